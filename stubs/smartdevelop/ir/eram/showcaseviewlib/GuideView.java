// Stand-in for GuideView of the GuideView library (smartdevelop.ir.eram:showcaseviewlib, not served):
// dims the activity, shows its title (and text) centred under its target view (above it when there
// is no room), and on a touch that its DismissType accepts closes and calls onDismiss(target).
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Builds a full-window translucent overlay that is added to the activity's decor view and holds
 * one text box with the title, plus the content text on a new line. Layout places the box centred
 * under the target, clamped to the overlay's width, or above the target when it would run past the
 * bottom. Every touch is consumed, and a release that the dismiss type accepts removes the overlay
 * and then passes the target to the listener.
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final TextView message;
    private final DismissType dismissType;
    private final GuideListener listener;

    private GuideView(Context context, Builder builder) {
        super(context);
        target = builder.target;
        dismissType = builder.dismissType;
        listener = builder.listener;
        setBackgroundColor(0x99000000);
        message = new TextView(context);
        String text = builder.title == null ? "" : builder.title;
        if (builder.contentText != null && !builder.contentText.isEmpty()) {
            text += "\n" + builder.contentText;
        }
        message.setText(text);
        message.setTextColor(Color.BLACK);
        message.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        message.setPadding(pad, pad, pad, pad);
        if (builder.titleTextSize > 0) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
        }
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] at = new int[2];
        int[] self = new int[2];
        target.getLocationInWindow(at);
        getLocationInWindow(self);
        int w = message.getMeasuredWidth();
        int h = message.getMeasuredHeight();
        int left = Math.max(0, Math.min(at[0] - self[0] + (target.getWidth() - w) / 2, getWidth() - w));
        int top = at[1] - self[1] + target.getHeight();
        if (top + h > getHeight()) {
            top = Math.max(0, at[1] - self[1] - h);
        }
        message.layout(left, top, left + w, top + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean onMessage = event.getX() >= message.getLeft() && event.getX() < message.getRight()
                    && event.getY() >= message.getTop() && event.getY() < message.getBottom();
            if (dismissType == DismissType.anywhere || !onMessage) {
                dismiss();
            }
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String title;
        private String contentText;
        private int titleTextSize;
        private DismissType dismissType = DismissType.outside;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            target = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        /**
         * The gravity is ignored in this stub, so placement stays centred on the target, whereas
         * the library uses it to choose between centred and automatic placement.
         */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, this);
        }
    }
}
