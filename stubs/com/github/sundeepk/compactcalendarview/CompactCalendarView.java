// Stand-in for CompactCalendarView (com.github.sundeepk:compact-calendar-view, served, but every
// version on Maven Central is built on the old support library: android.support.v4.view.
// GestureDetectorCompat): a month grid under a row of weekday names. Touching a day calls
// onDayClick; showNextMonth/showPreviousMonth turn the month and call onMonthScroll with its
// first day. It holds no events, so removeAllEvents has nothing to clear.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Here the grid is rows of TextViews, rebuilt on each change, and the month turns only through
 * showNextMonth or showPreviousMonth, whereas the library's single drawn view also turns it on a
 * horizontal swipe.
 */
public class CompactCalendarView extends LinearLayout {

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private final Calendar month = Calendar.getInstance();
    private Date selected = month.getTime();
    private boolean threeLetters;
    private CompactCalendarViewListener listener;

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        draw();
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void setCurrentDate(Date date) {
        selected = date;
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        draw();
    }

    public void setUseThreeLetterAbbreviation(boolean use) {
        threeLetters = use;
        draw();
    }

    public void removeAllEvents() {
    }

    /**
     * Here the calendar only becomes visible, with none of the library's opening animation.
     */
    public void showCalendarWithAnimation() {
        setVisibility(VISIBLE);
    }

    public void showNextMonth() {
        scroll(1);
    }

    public void showPreviousMonth() {
        scroll(-1);
    }

    private void scroll(int months) {
        month.add(Calendar.MONTH, months);
        draw();
        if (listener != null) {
            listener.onMonthScroll(month.getTime());
        }
    }

    private void draw() {
        removeAllViews();
        LinearLayout names = row();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        for (int i = 0; i < 7; i++) {
            String name = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            cell(names, threeLetters ? name : name.substring(0, 1), Color.GRAY);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        day = (Calendar) month.clone();
        int blanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(selected);
        LinearLayout week = row();
        for (int i = 0; i < blanks; i++) {
            cell(week, "", Color.BLACK);
        }
        while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
            if (week.getChildCount() == 7) {
                week = row();
            }
            final Date date = day.getTime();
            TextView t = cell(week, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), Color.BLACK);
            if (day.get(Calendar.YEAR) == chosen.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == chosen.get(Calendar.DAY_OF_YEAR)) {
                t.setBackgroundColor(0xFFBBDEFB);
            }
            t.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = date;
                    if (listener != null) {
                        listener.onDayClick(date);
                    }
                }
            });
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        while (week.getChildCount() < 7) {
            cell(week, "", Color.BLACK);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text, int color) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 24, 0, 24);
        row.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return t;
    }
}
