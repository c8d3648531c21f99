// Stand-in for HorizontalCalendarView of Horizontal-Calendar (devs.mulham, not served): the
// scrolling row that a HorizontalCalendar fills with its dates.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalCalendarView extends HorizontalScrollView {

    final LinearLayout row;
    int datesOnScreen = 5;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    /** Each date cell takes 1/datesOnScreen of the width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = MeasureSpec.getSize(widthMeasureSpec) / datesOnScreen;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).getLayoutParams().width = cell;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
