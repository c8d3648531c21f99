/*
 * Checks the service list shown after a search: switching between list and grid, moving the date
 * strip to tomorrow, filtering by bus type, picking a service, and placing night services under a
 * caption. Each test starts a fresh RsrtcServer and stops it afterwards. The search itself runs
 * through Screens.services, which drives the home screen and waits until the list has rows.
 * Picking a service is checked through the values it leaves in Globalclass and shared preferences,
 * and through the route screen it starts.
 */
package com.renrovel.rsrtcmobileapp.booking;

import static com.renrovel.rsrtcmobileapp.booking.Screens.click;
import static com.renrovel.rsrtcmobileapp.booking.Screens.rows;
import static com.renrovel.rsrtcmobileapp.booking.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renrovel.rsrtcmobileapp.MyFabFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.ServiceRoutes.ActivityServiceRoutes;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rsrtcserver.RsrtcServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {
    @Before
    public void start() throws Exception {
        Screens.startServer();
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    @Test
    public void servicesListGridAndPickOpenTheRoute() throws Exception {
        ServiceActivity2 services = Screens.services();
        RecyclerView list = services.findViewById(R.id.recyclerView), grid = services.findViewById(R.id.recyclerViewgrid);
        // The same button toggles the view, so the second click at 351 brings the list back before
        // the later steps click rows in it.
        click(services.findViewById(R.id.fab_listgrid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // List and grid are fed from the same search, so their adapters hold the same count.
        assertEquals(rows(list), rows(grid));
        click(services.findViewById(R.id.fab_listgrid));

        click(services.findViewById(R.id.fab_calender));  // the date strip: tomorrow
        ViewGroup strip = services.findViewById(R.id.calendarView);
        // Child 1 of the strip's first group is the day after today, which the next line checks
        // against LocalDate.now() plus one day, formatted as dd/MM/yyyy.
        click(((ViewGroup) strip.getChildAt(0)).getChildAt(1));
        assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), Globalclass.getInstance().getDate());
        // A new date sends a new request, and this waits for its reply to refill the list.
        waitFor("tomorrow's services", () -> rows(list) > 0);

        click(services.findViewById(R.id.fab));  // the filter: bus type EXPRESS
        MyFabFragment filter = services.fabFragment;
        CheckBox express = null;
        // The filter's checkboxes are found by scanning the dialog window's touchable views; if
        // none reads EXPRESS, express stays null and the click below throws a
        // NullPointerException.
        for (View box : filter.getDialog().getWindow().getDecorView().getTouchables())
            if (box instanceof CheckBox && ((CheckBox) box).getText().toString().equals("EXPRESS")) express = (CheckBox) box;
        click(express);
        click(filter.getDialog().findViewById(R.id.imgbtn_apply));
        // With EXPRESS applied, one service is left.
        assertEquals("TOTAL SERVICES :1", ((TextView) services.findViewById(R.id.totalservices)).getText().toString());
        Screens.clickRow(list, 0, R.id.card_view);
        // The click stores the service id in Globalclass and the service's code under the "code"
        // preference, before the route screen is started.
        assertEquals("112240", Globalclass.getInstance().getServiceid());
        assertEquals("F2X2", Sharedpref.getPreferences(services, "code"));
        Screens.next(services, ActivityServiceRoutes.class);
    }

    @Test
    public void nightServicesStandUnderTheirCaption() throws Exception {
        RecyclerView list = Screens.services("delh", "jai").findViewById(R.id.recyclerView);
        // In the reverse search the list begins with a separator row, so the service is at adapter
        // position 1.
        View separator = Screens.row(list, 0), service = Screens.row(list, 1);  // the 21:00 service leaves at night
        // The separator shows only the caption and the service row shows only its title; each row
        // type hides the other's view.
        assertEquals("Night services", ((TextView) separator.findViewById(R.id.night_title)).getText().toString());
        assertFalse(separator.findViewById(R.id.tv_title).isShown());
        assertTrue(service.findViewById(R.id.tv_title).isShown());
        assertFalse(service.findViewById(R.id.night_title).isShown());
    }
}
