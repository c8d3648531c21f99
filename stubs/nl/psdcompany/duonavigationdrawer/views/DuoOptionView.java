// Stand-in for DuoOptionView of DuoNavigationDrawer (nl.psdcompany, not served): one menu entry,
// an icon and a title; the selected entry shows bold on a lighter band.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DuoOptionView extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public DuoOptionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(icon);
        addView(title);
    }

    /**
     * selectorDrawable is ignored in this stub, unlike the library, which shows it as the marker
     * of the selected entry; here setSelected below draws the selected look itself.
     */
    public void bind(String text, Drawable iconDrawable, Drawable selectorDrawable) {
        title.setText(text);
        icon.setImageDrawable(iconDrawable);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        setBackgroundColor(selected ? 0x33FFFFFF : Color.TRANSPARENT);
    }
}
