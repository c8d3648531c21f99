// Stand-in for SpotlightView of the Spotlight library (com.wooplr:Spotlight, not served): covers
// the activity with maskColor, leaves its target uncovered and writes the heading and sub-heading
// under it (above it in the lower half). A touch (dismissOnTouch) or Back (dismissOnBackPress)
// closes it, then clicks the target when performClick is set. With a usageId it shows only once.
// Animation, line and arc settings are taken and not used.
package com.wooplr.spotlight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends FrameLayout {

    private final Builder b;
    private final LinearLayout texts;
    private final Rect hole = new Rect();
    private final Paint clear = new Paint();

    private SpotlightView(Builder b) {
        super(b.activity);
        this.b = b;
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        texts = new LinearLayout(b.activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(b.headingText, b.headingColor, b.headingSize));
        texts.addView(text(b.subHeadingText, b.subHeadingColor, b.subHeadingSize));
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String s, int color, int sp) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return t;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int[] at = new int[2];
        int[] self = new int[2];
        b.target.getLocationInWindow(at);
        getLocationInWindow(self);
        hole.set(at[0] - self[0], at[1] - self[1], at[0] - self[0] + b.target.getWidth(), at[1] - self[1] + b.target.getHeight());
        int w = texts.getMeasuredWidth();
        int h = texts.getMeasuredHeight();
        int left = Math.max(0, Math.min(hole.left, getWidth() - w));
        int top = hole.centerY() < getHeight() / 2 ? hole.bottom : Math.max(0, hole.top - h);
        texts.layout(left, top, left + w, top + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(b.maskColor);
        // The uncovered area is the target's bounding rectangle in this stub; the library draws a
        // circular spotlight around the target.
        canvas.drawRect(hole, clear);
        canvas.restoreToCount(save);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (b.dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (b.dismissOnBackPress && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (b.performClick) {
            b.target.performClick();
        }
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private String headingText = "";
        private String subHeadingText = "";
        private int headingColor = 0xFFFFFFFF;
        private int subHeadingColor = 0xFFFFFFFF;
        private int headingSize = 24;
        private int subHeadingSize = 16;
        private int maskColor = 0xDC000000;
        private boolean performClick;
        private boolean dismissOnTouch;
        private boolean dismissOnBackPress;
        private String usageId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The duration is ignored in this stub, which shows the overlay at once; the library
         * animates its intro for this long.
         */
        public Builder introAnimationDuration(long ms) {
            return this;
        }

        public Builder enableRevealAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            this.performClick = performClick;
            return this;
        }

        public Builder fadeinTextDuration(long ms) {
            return this;
        }

        public Builder headingTvColor(int color) {
            headingColor = color;
            return this;
        }

        public Builder headingTvSize(int sp) {
            headingSize = sp;
            return this;
        }

        public Builder headingTvText(String text) {
            headingText = text;
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            subHeadingColor = color;
            return this;
        }

        public Builder subHeadingTvSize(int sp) {
            subHeadingSize = sp;
            return this;
        }

        public Builder subHeadingTvText(String text) {
            subHeadingText = text;
            return this;
        }

        public Builder maskColor(int color) {
            maskColor = color;
            return this;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder lineAnimDuration(long ms) {
            return this;
        }

        public Builder lineAndArcColor(int color) {
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            dismissOnBackPress = dismiss;
            return this;
        }

        /**
         * Ignored in this stub, where a touch or Back can close the overlay right away; the
         * library can hold dismissal until the intro has finished.
         */
        public Builder enableDismissAfterShown(boolean enable) {
            return this;
        }

        public Builder showTargetArc(boolean show) {
            return this;
        }

        public Builder usageId(String id) {
            usageId = id;
            return this;
        }

        public SpotlightView show() {
            SpotlightView view = new SpotlightView(this);
            if (usageId != null) {
                android.content.SharedPreferences shown = activity.getSharedPreferences("spotlight", Activity.MODE_PRIVATE);
                if (shown.getBoolean(usageId, false)) {
                    return view;
                }
                shown.edit().putBoolean(usageId, true).apply();
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.requestFocus();
            return view;
        }
    }
}
