package briritec.reader.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.mpos_integration.R;

/**
 * Progress dialog on one of the layouts layout_custom_dialog, layout_custom_progress or
 * layout_custom_update_progress: an image (customDialogImage) and a message (customDialogMessage).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setLayout(layout);
    }

    public void setLayout(int layout) {
        setContentView(layout);
    }

    public void setMessage(String message) {
        TextView text = findViewById(R.id.customDialogMessage);
        if (text != null) text.setText(message);
    }

    public void setImage(int drawable) {
        ImageView image = findViewById(R.id.customDialogImage);
        if (image != null) image.setImageResource(drawable);
    }

    public void startAnimation() {
        ImageView image = findViewById(R.id.customDialogImage);
        if (image != null && image.getDrawable() instanceof Animatable)
            ((Animatable) image.getDrawable()).start();
    }
}
