// Stand-in for StepView (com.shuhart.stepview, not served): a row of numbered step circles joined
// by lines, with each step's label under it. Steps before the current one (all of them once
// done(true)) are filled green, the current one is ringed, later ones are grey. Animation
// settings are taken and not used.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StepView extends View {

    private static final int DONE = 0xFF4CAF50;
    private static final int NEXT = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final State state = new State();
    private List<String> steps = new ArrayList<>();
    private int stepCount;
    private int current;
    private boolean done;

    /**
     * The XML attributes go only to View in this stub, so no sv_ styling from a layout file takes
     * effect, unlike the library, which reads them.
     */
    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public State getState() {
        return state;
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * The animate flag is ignored in this stub, which only moves the current step and redraws; the
     * library's StepView animates the change when it is true.
     */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < stepCount) {
            current = step;
            invalidate();
        }
    }

    public void done(boolean isDone) {
        done = isDone;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = state.radius * 2 + state.lineWidth + (int) (state.textSize * 2) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepCount == 0) {
            return;
        }
        float cell = (float) getWidth() / stepCount;
        float cy = getPaddingTop() + state.radius + state.lineWidth;
        for (int i = 0; i < stepCount; i++) {
            float cx = cell * i + cell / 2;
            boolean passed = done || i < current;
            if (i + 1 < stepCount) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(done || i + 1 <= current ? DONE : NEXT);
                canvas.drawRect(cx + state.radius, cy - state.lineWidth / 2f, cx + cell - state.radius, cy + state.lineWidth / 2f + 1, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(passed ? DONE : i == current ? Color.WHITE : NEXT);
            canvas.drawCircle(cx, cy, state.radius, paint);
            if (!passed && i == current) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(2, state.lineWidth));
                paint.setColor(DONE);
                canvas.drawCircle(cx, cy, state.radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(state.numberTextSize);
            paint.setColor(!passed && i == current ? state.selectedNumberColor : Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            if (i < steps.size()) {
                paint.setTextSize(state.textSize);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(steps.get(i), cx, cy + state.radius + state.textSize * 1.5f, paint);
            }
        }
    }

    public class State {
        private int radius = dp(12);
        private int selectedNumberColor = Color.BLACK;
        private int stepsNumber;
        private int lineWidth = dp(1);
        private float textSize = dp(12);
        private float numberTextSize = dp(12);
        private List<String> stepLabels;

        private int dp(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        }

        /**
         * The animation type is dropped in this stub; the library's StepView uses it to choose how
         * a step change is animated.
         */
        public State animationType(int type) {
            return this;
        }

        public State selectedCircleRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public State selectedStepNumberColor(int color) {
            selectedNumberColor = color;
            return this;
        }

        public State stepsNumber(int number) {
            stepsNumber = number;
            return this;
        }

        public State animationDuration(int ms) {
            return this;
        }

        public State stepLineWidth(int width) {
            lineWidth = width;
            return this;
        }

        public State textSize(int size) {
            textSize = size;
            return this;
        }

        public State stepNumberTextSize(int size) {
            numberTextSize = size;
            return this;
        }

        public State steps(List<String> labels) {
            stepLabels = labels;
            return this;
        }

        /** The labels, when given, set the number of steps. */
        public void commit() {
            steps = stepLabels == null ? new ArrayList<String>() : new ArrayList<>(stepLabels);
            stepCount = stepLabels == null ? stepsNumber : stepLabels.size();
            current = Math.min(current, Math.max(0, stepCount - 1));
            requestLayout();
            invalidate();
        }
    }
}
