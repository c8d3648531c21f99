/*
 * Robolectric tests of the home search form on MainActivity, each run against a local RsrtcServer.
 * The form is filled in three ways: typed stop suggestions, the tourist-place spinner, and the
 * top-cities and calendar screens. For those two screens the test builds the started activity from
 * the recorded Intent and hands its result back to the home screen with answer. The Globalclass
 * singleton holds the chosen stop codes and date, which the tests check after the search opens
 * ServiceActivity2. Other tests check that only the newest suggestion reply is shown and that
 * search starts nothing until source, destination and date are all set.
 */
package com.renrovel.rsrtcmobileapp.booking;

import static com.renrovel.rsrtcmobileapp.booking.Screens.click;
import static com.renrovel.rsrtcmobileapp.booking.Screens.clickRow;
import static com.renrovel.rsrtcmobileapp.booking.Screens.pickStop;
import static com.renrovel.rsrtcmobileapp.booking.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Calender.CalendarActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops.ListRoutesStopActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import rsrtcserver.RsrtcServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    /**
     * Today as dd/MM/yyyy, the form in which the chosen date is compared with
     * Globalclass.getDate().
     */
    private final String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    private MainActivity main;

    @Before
    public void start() throws Exception {
        Screens.startServer();
        // Built only after the server is up, so any request the home screen makes reaches it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    /** Hands the started activity's result back to the home screen, as Android does when it finishes. */
    private void answer(Activity started, Intent request) {
        // Reads the result code and Intent that the started activity set and delivers them to main
        // under the original request, so the started activity must have set its result first.
        shadowOf(main).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** A day cell of the calendar (the first one with the given day of month). */
    private View day(ViewGroup calendar, int dayOfMonth) {
        // Skips the calendar's first child row and matches whole text, so day 5 matches a cell
        // reading "5" and never one reading "15".
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++)
                if (((TextView) week.getChildAt(c)).getText().toString().equals(String.valueOf(dayOfMonth))) return week.getChildAt(c);
        }
        // Fails the test when no cell shows that day.
        throw new AssertionError("no day " + dayOfMonth);
    }

    @Test
    public void touristPlaceTypedStopSwapAndCalendarDateSearch() throws Exception {
        click(main.findViewById(R.id.fromTouristCheckBox));
        Spinner places = main.findViewById(R.id.fromTouristSpinner);
        waitFor("tourist places", () -> places.getAdapter() != null);
        // Item 1 of the loaded places must be Amber Fort; item 0 is not checked.
        assertEquals("Amber Fort", places.getAdapter().getItem(1));
        // Calls the listener directly with position and id 1 and no view, as a selection would.
        places.getOnItemSelectedListener().onItemSelected(places, null, 1, 1);
        pickStop(main.findViewById(R.id.cityName2), main.findViewById(R.id.lstDestination), "delh");

        click(main.findViewById(R.id.fromTouristCheckBox));  // back to typing: the swap works on typed names
        EditText from = main.findViewById(R.id.cityName1), to = main.findViewById(R.id.cityName2);
        pickStop(from, main.findViewById(R.id.lstSource), "jai");
        // Swapping exchanges the two typed names: Jaipur and Delhi trade places.
        click(main.findViewById(R.id.swap));
        assertEquals("Delhi", from.getText().toString());
        assertEquals("Jaipur", to.getText().toString());
        Screens.settle();  // the swap starts no stop search: the form stays
        assertEquals(View.VISIBLE, main.findViewById(R.id.centerLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lstDestination).getVisibility());
        // Swapping back restores Jaipur to Delhi, the order the final check expects as "jpr dlh".
        click(main.findViewById(R.id.swap));

        click(main.findViewById(R.id.dateSelectLayout));
        // The recorded calendar request is used twice: to build CalendarActivity and to deliver
        // its result back.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, request).setup().get();
        // Tapping today's cell sets the date that answer then carries to the home screen.
        click(day(calendar.findViewById(R.id.compactcalendar_view), LocalDate.now().getDayOfMonth()));
        answer(calendar, request);

        click(main.findViewById(R.id.btnsearch));
        Screens.next(main, ServiceActivity2.class);
        Globalclass global = Globalclass.getInstance();
        // Source and destination codes and the date, joined by spaces.
        assertEquals("jpr dlh " + today, global.getFromstopcode() + " " + global.getTostopcode() + " " + global.getDate());
    }

    @Test
    public void touristPlacePickedAfterTheDestinationGivesItsOwnStop() throws Exception {
        click(main.findViewById(R.id.fromTouristCheckBox));
        Spinner places = main.findViewById(R.id.fromTouristSpinner);
        waitFor("tourist places", () -> places.getAdapter() != null);
        pickStop(main.findViewById(R.id.cityName2), main.findViewById(R.id.lstDestination), "delh");
        // The place is chosen only after the destination, and must still set the source code to
        // jpr.
        places.getOnItemSelectedListener().onItemSelected(places, null, 1, 1);  // Amber Fort
        // The today shortcut supplies the date that search needs.
        click(main.findViewById(R.id.lineartoday));
        click(main.findViewById(R.id.btnsearch));
        Screens.next(main, ServiceActivity2.class);
        Globalclass global = Globalclass.getInstance();
        assertEquals("jpr dlh", global.getFromstopcode() + " " + global.getTostopcode());
    }

    @Test
    public void suggestionsComeOnlyFromTheLatestTypedText() throws Exception {
        EditText from = main.findViewById(R.id.cityName1);
        RecyclerView stops = main.findViewById(R.id.lstSource);
        // Two searches are started; replies may come in either order.
        from.setText("jai");
        from.setText("jaip");
        waitFor("stops", () -> Screens.rows(stops) > 0);
        Screens.settle();  // the reply to "jai" too
        // Only the "jaip" reply's single row remains, even after the "jai" reply has arrived.
        assertEquals(1, Screens.rows(stops));
    }

    @Test
    public void searchNeedsSourceDestinationAndDate() throws Exception {
        click(main.findViewById(R.id.btnsearch));
        // getNextStartedActivity returns null here, so the search click started nothing without a
        // source.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pickStop(main.findViewById(R.id.cityName1), main.findViewById(R.id.lstSource), "jai");
        click(main.findViewById(R.id.btnsearch));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pickStop(main.findViewById(R.id.cityName2), main.findViewById(R.id.lstDestination), "delh");

        click(main.findViewById(R.id.dateSelectLayout));  // the calendar left with back: no date
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, request).setup().get();
        // Back from the calendar leaves no date set, so the next search must still start nothing.
        calendar.onBackPressed();
        answer(calendar, request);
        click(main.findViewById(R.id.btnsearch));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(main.findViewById(R.id.lineartoday));
        click(main.findViewById(R.id.btnsearch));
        // With all three set, search moves on to the service list.
        Screens.next(main, ServiceActivity2.class);
    }

    @Test
    public void topCitiesPickerFillsTheSource() throws Exception {
        click(main.findViewById(R.id.city1SelectLayout));
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker is asked with request code "0", the source field.
        assertEquals("0", request.getStringExtra("requestcode"));
        ListRoutesStopActivity picker = Robolectric.buildActivity(ListRoutesStopActivity.class, request).setup().get();
        RecyclerView cities = picker.findViewById(R.id.route_recycler_view);
        // Row 9 is Jaipur, checked by the resource its image was made from.
        ImageView jaipur = Screens.row(cities, 9).findViewById(R.id.imagetopcities);
        assertEquals(R.mipmap.jaipur, shadowOf(jaipur.getDrawable()).getCreatedFromResId());
        clickRow(cities, 9, R.id.linearclick);
        answer(picker, request);
        // The picked city fills the source field in capitals and sets the source code jpr.
        assertEquals("JAIPUR", ((EditText) main.findViewById(R.id.cityName1)).getText().toString());
        assertEquals("jpr", Globalclass.getInstance().getFromstopcode());
        Screens.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.centerLayout).getVisibility());  // no suggestions over the form
    }
}
