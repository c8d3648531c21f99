/*
 * Shows a month calendar and sends the day the user taps back to the calling screen as an activity
 * result with code 2. onCreate runs init to bind the views and show today, then valid to load the
 * saved user id and type, then calendarlistener to handle day taps and month scrolls, then Setdate
 * to keep today as a yyyy-MM-dd string. The arrow buttons page the calendar. The today label
 * relaunches the screen and forwards the pending result to the new copy. Back returns the same
 * result keys filled with placeholder text.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Calender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity implements Icalenderdata {
    /**
     * Name of the private preferences file that getUserID and getUserType read.
     */
    private static final String MY_PREFS_NAME = "constact";
    public CompactCalendarView calendarView;
    public TextView monthTitle;
    public TextView todayText;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public LinearLayout detailLayout;
    public ImageButton backButton;
    /**
     * Shared dd/MM/yyyy formatter used for the tapped day, the month title and the FULL_DATE
     * extra, so all three use one text format.
     */
    private SimpleDateFormat DateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    public String[] items = {
    };
    /**
     * When set, gets the same formatted day string as FULL_DATE on every day tap; the null check
     * in onDayClick covers the case where it is not set.
     */
    public Icalenderdata icalenderdata;
    public String userType;
    public int userId;
    public TextView itemText;
    public Date currentDate;
    public SimpleDateFormat isoFormat;
    public String isoDate;

    /**
     * Static accessor that lets the anonymous listeners reach the private formatter through the
     * activity instance.
     */
    public static SimpleDateFormat getDateFormat(CalendarActivity calendarActivity) {

        return calendarActivity.DateFormat;
    }

    /**
     * Captures the current moment once and keeps both the Date and its yyyy-MM-dd text in fields.
     */
    public void Setdate() {
        currentDate = Calendar.getInstance().getTime();
        isoFormat = new SimpleDateFormat("yyyy-MM-dd");
        isoDate = isoFormat.format(currentDate);

    }

    //Calender Listner
    public void calendarlistener() {
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Shows the picked day in the detail text before the screen closes.
                itemText.setText(getDateFormat(CalendarActivity.this).format(dateClicked));

                Intent intent = new Intent();
                // The caller gets the day both as one dd/MM/yyyy string and split into parts by
                // CommonMethods, under the same keys onBackPressed uses.
                intent.putExtra("FULL_DATE", getDateFormat(CalendarActivity.this).format(dateClicked));
                intent.putExtra("DAY", CommonMethods.getday(dateClicked));
                intent.putExtra("MONTH", CommonMethods.getmonth(dateClicked));
                intent.putExtra("YEAR", CommonMethods.getyear(dateClicked));
                intent.putExtra("DATE", CommonMethods.getdate(dateClicked));
                // Result code 2 marks this screen's answer; the caller must check for 2, because
                // back sends the same code.
                setResult(2, intent);
                finish();
                // Uses the application context, which stays valid for the toast after finish has
                // been called.
                TastyToast.makeText(getApplicationContext(), getDateFormat(CalendarActivity.this).format(dateClicked), TastyToast.LENGTH_SHORT, TastyToast.INFO);

                if (icalenderdata != null) {
                    icalenderdata.ondate(getDateFormat(CalendarActivity.this).format(dateClicked));
                }

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Clears the event markers on each month change; the title then shows the first
                // day of the new month in dd/MM/yyyy form, not a month name.
                calendarView.removeAllEvents();
                calendarView.showCalendarWithAnimation();
                monthTitle.setText(getDateFormat(CalendarActivity.this).format(firstDayOfNewMonth));
            }
        });
    }

    //Local variable Initial
    public void init() {
        calendarView = findViewById(R.id.compactcalendar_view);
        monthTitle = findViewById(R.id.text);
        leftButton = findViewById(R.id.layout_left);
        rightButton = findViewById(R.id.layout_right);
        backButton = findViewById(R.id.image_back);
        todayText = findViewById(R.id.text_today);
        detailLayout = findViewById(R.id.layout_detail);
        // Opens the calendar on the month that contains today.
        calendarView.setCurrentDate(Calendar.getInstance().getTime());
        monthTitle.setText(DateFormat.format(Calendar.getInstance().getTime()));
        calendarView.setUseThreeLetterAbbreviation(true);
        itemText = findViewById(R.id.text_item);

    }

    @Override
    public void ondate(String date) {

    }

    @Override
    public void onBackPressed() {
        // Back sends the same five keys with placeholder words and an empty FULL_DATE, so a caller
        // can tell a cancel from a pick by the empty string.
        Intent intent = new Intent();
        intent.putExtra("FULL_DATE", "");
        intent.putExtra("DAY", "day");
        intent.putExtra("MONTH", "month");
        intent.putExtra("YEAR", "year");
        intent.putExtra("DATE", "date");
        setResult(2, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // init must run before calendarlistener and the click wiring, because both use the views
        // that init binds.
        init();
        valid();
        calendarlistener();
        Setdate();
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.showCalendarWithAnimation();
                calendarView.showNextMonth();
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                calendarView.showCalendarWithAnimation();
                calendarView.showPreviousMonth();
            }
        });
        todayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Relaunches this screen so it reopens on the current month, then closes this
                // instance; the new one answers the caller in its place.
                Intent intent = new Intent(CalendarActivity.this, CalendarActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void valid() {
        // Loads the stored user id and type into fields; neither is read again in this activity.
        userId = getUserID();
        userType = getUserType();
    }

    private int getUserID() {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Gives 0 when no id has been saved.
        return prefs.getInt("User_id", 0);
    }

    private String getUserType() {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Gives null when no user type has been saved.
        return prefs.getString("User_type", null);
    }
}
