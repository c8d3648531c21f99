// Stand-in for StepperIndicator (com.badoualy:stepper-indicator, not served): a row of step
// circles joined by lines, optionally labelled, that follows its ViewPager's page: steps before
// the page are filled, the page's step is ringed, later ones are grey. A label wider than its step
// is drawn smaller.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Here the marks jump to the new step as soon as the page changes, whereas the library's
 * StepperIndicator animates the move from one step to the next.
 */
public class StepperIndicator extends View {

    private static final int DONE = 0xFF3F51B5;
    private static final int NEXT = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float textSize;
    private int stepCount = 2;
    private int current;
    private CharSequence[] labels;
    private boolean showLabels;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    public void setLabels(CharSequence[] labels) {
        this.labels = labels;
        requestLayout();
    }

    public void showLabels(boolean show) {
        showLabels = show;
        requestLayout();
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager.getAdapter().getCount());
    }

    public void setViewPager(ViewPager pager, int stepCount) {
        setStepCount(stepCount);
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius * 3 + (showLabels ? textSize * 2 : 0)) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / stepCount;
        float cy = getPaddingTop() + radius * 1.5f;
        for (int i = 0; i < stepCount; i++) {
            float cx = cell * i + cell / 2;
            paint.setStyle(Paint.Style.FILL);
            if (i + 1 < stepCount) {
                paint.setColor(i < current ? DONE : NEXT);
                canvas.drawRect(cx + radius, cy - 1, cx + cell - radius, cy + 1, paint);
            }
            paint.setColor(i < current ? DONE : i == current ? Color.WHITE : NEXT);
            canvas.drawCircle(cx, cy, radius, paint);
            if (i == current) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius / 3);
                paint.setColor(DONE);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            if (showLabels && labels != null && i < labels.length) {
                paint.setColor(Color.DKGRAY);
                String label = labels[i].toString();
                paint.setTextSize(textSize);
                float wide = paint.measureText(label);
                if (wide > cell - 2) paint.setTextSize(textSize * (cell - 2) / wide);  // each label keeps to its own step
                canvas.drawText(label, cx, cy + radius + textSize * 1.5f, paint);
            }
        }
    }
}
