// Stand-in for HorizontalCalendar of Horizontal-Calendar (devs.mulham, not served): fills the
// activity's HorizontalCalendarView with one cell per day of its range (top, middle and bottom
// text in the given date formats); touching a cell selects it and calls onDateSelected.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {

    private final Builder b;
    private final List<Calendar> dates = new ArrayList<>();
    private final List<TextView[]> cells = new ArrayList<>();
    private HorizontalCalendarListener listener;
    private int selected = -1;

    private HorizontalCalendar(Builder b) {
        this.b = b;
        HorizontalCalendarView view = b.activity.findViewById(b.viewId);
        view.datesOnScreen = b.datesOnScreen;
        view.row.removeAllViews();
        Calendar day = (Calendar) b.start.clone();
        while (!day.after(b.end)) {
            final int position = dates.size();
            dates.add((Calendar) day.clone());
            LinearLayout cell = new LinearLayout(b.activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            TextView[] texts = {
                    text(cell, b.formatTop, day, b.showTop),
                    text(cell, b.formatMiddle, day, true),
                    text(cell, b.formatBottom, day, b.showBottom)};
            texts[1].setTextSize(20);
            cells.add(texts);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting here only recolours the cells in this stub; the library's calendar
                    // also scrolls the chosen date to the centre.
                    select(position);
                    if (listener != null) {
                        listener.onDateSelected((Calendar) dates.get(position).clone(), position);
                    }
                }
            });
            view.row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The default date is only coloured as selected in this stub and is not scrolled into
        // view, unlike the library, which centres it.
        if (b.defaultSelected != null) {
            for (int i = 0; i < dates.size(); i++) {
                if (sameDay(dates.get(i), b.defaultSelected)) {
                    select(i);
                }
            }
        }
    }

    private TextView text(LinearLayout cell, String format, Calendar day, boolean show) {
        TextView t = new TextView(cell.getContext());
        t.setText(DateFormat.format(format, day));
        t.setGravity(Gravity.CENTER);
        t.setVisibility(show ? View.VISIBLE : View.GONE);
        cell.addView(t);
        return t;
    }

    private static boolean sameDay(Calendar a, Calendar c) {
        return a.get(Calendar.YEAR) == c.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /** Colours: index 0 of each pair for the other dates, 1 for the selected one. */
    private void select(int position) {
        selected = position;
        for (int i = 0; i < cells.size(); i++) {
            int k = i == selected ? 1 : 0;
            cells.get(i)[0].setTextColor(b.textColor[k]);
            cells.get(i)[1].setTextColor(b.middleColor[k]);
            cells.get(i)[2].setTextColor(b.bottomColor[k]);
        }
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar start;
        private Calendar end;
        private int datesOnScreen = 5;
        private Calendar defaultSelected;
        private String formatTop = "MMM";
        private String formatMiddle = "dd";
        private String formatBottom = "EEE";
        private boolean showTop = true;
        private boolean showBottom = true;
        private int[] textColor = {0xFF888888, 0xFF000000};
        private int[] middleColor = textColor;
        private int[] bottomColor = textColor;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            datesOnScreen = count;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public Builder defaultSelectedDate(Calendar date) {
            defaultSelected = date;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    public static class ConfigBuilder {
        private final Builder b;

        ConfigBuilder(Builder b) {
            this.b = b;
        }

        public ConfigBuilder formatTopText(String format) {
            b.formatTop = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            b.formatMiddle = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            b.formatBottom = format;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            b.showTop = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            b.showBottom = show;
            return this;
        }

        public ConfigBuilder textColor(int color, int selectedColor) {
            b.textColor = new int[]{color, selectedColor};
            b.middleColor = b.textColor;
            b.bottomColor = b.textColor;
            return this;
        }

        public ConfigBuilder colorTextMiddle(int color, int selectedColor) {
            b.middleColor = new int[]{color, selectedColor};
            return this;
        }

        public ConfigBuilder colorTextBottom(int color, int selectedColor) {
            b.bottomColor = new int[]{color, selectedColor};
            return this;
        }

        public Builder end() {
            return b;
        }
    }
}
