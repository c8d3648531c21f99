// Stand-in for SimpleTooltip of androidSimpleTooltip (io.github.douglasjunior, not served):
// a popup under its anchor view with its text on backgroundColor and an arrow pointing up at the
// anchor; a touch outside it or dismiss() closes it. Gravity, overlay, highlight, offset,
// padding and animation settings are taken and not used: it always shows below, unanimated.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final PopupWindow popup;
    private final View anchor;

    private SimpleTooltip(Builder b) {
        anchor = b.anchor;
        LinearLayout content = new LinearLayout(b.context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (b.showArrow) {
            content.addView(new Arrow(b.context, b.arrowColor),
                    new LinearLayout.LayoutParams((int) b.arrowWidth, (int) b.arrowHeight));
        }
        TextView text = new TextView(b.context);
        text.setText(b.text);
        text.setTextColor(b.textColor);
        text.setBackgroundColor(b.backgroundColor);
        int pad = (int) SimpleTooltipUtils.pxFromDp(8);
        text.setPadding(pad, pad, pad, pad);
        content.addView(text);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
    }

    /** Shows once the anchor is in a window. */
    public void show() {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() != null) {
                    popup.showAsDropDown(anchor);
                }
            }
        });
    }

    public void dismiss() {
        popup.dismiss();
    }

    private static class Arrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Arrow(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private CharSequence text = "";
        private int arrowColor = Color.BLACK;
        private int backgroundColor = Color.BLACK;
        private int textColor = Color.WHITE;
        private float arrowHeight = SimpleTooltipUtils.pxFromDp(10);
        private float arrowWidth = SimpleTooltipUtils.pxFromDp(20);
        private boolean showArrow = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            return this;
        }

        public Builder arrowColor(int color) {
            arrowColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder transparentOverlay(boolean transparent) {
            return this;
        }

        public Builder highlightShape(int shape) {
            return this;
        }

        public Builder animated(boolean animated) {
            return this;
        }

        public Builder overlayOffset(float offset) {
            return this;
        }

        public Builder animationPadding(float padding) {
            return this;
        }

        public Builder arrowHeight(float height) {
            arrowHeight = height;
            return this;
        }

        public Builder arrowWidth(float width) {
            arrowWidth = width;
            return this;
        }

        public Builder showArrow(boolean show) {
            showArrow = show;
            return this;
        }

        /**
         * Unlike the library, whose build() throws IllegalArgumentException when no context or
         * anchor view has been set, this stub builds without any check, so a missing anchorView
         * only shows up later, when show() calls post on it.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
