// Stand-in for HorizontalCalendarListener of Horizontal-Calendar (devs.mulham, not served).
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);
}
