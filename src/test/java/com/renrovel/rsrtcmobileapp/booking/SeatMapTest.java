/*
 * Drives the booking flow in Robolectric from a service's route stops, through the seat map, to
 * the boarding screen. A fresh RsrtcServer runs on its default port for each test and is stopped
 * afterwards. Each screen is built by Screens.next from the intent the previous screen started, so
 * steps must run in the order the app starts them. The assertions check the stop, table-row and
 * seat counts that the server's data yields, the six-seat limit, a reserved seat that cannot be
 * taken, and the selection the seat screen hands on.
 */
package com.renrovel.rsrtcmobileapp.booking;

import static com.renrovel.rsrtcmobileapp.booking.Screens.click;
import static com.renrovel.rsrtcmobileapp.booking.Screens.rows;
import static com.renrovel.rsrtcmobileapp.booking.Screens.tapSeat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.BoardingTab;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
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
public class SeatMapTest {
    @Before
    public void start() throws Exception {
        // startServer retries on BindException, 300 ms apart for up to 201 tries, so a port still
        // held by another run delays this test instead of failing it.
        Screens.startServer();
    }

    @After
    public void stop() {
        // Stopping after every test frees the port for the next test's startServer.
        RsrtcServer.stop();
    }

    @Test
    public void routeStopsThenSeatsPickedAndOnToBoarding() throws Exception {
        // Screens.route searches from the home screen, clicks the first service and returns once
        // the route list has a row.
        ActivityServiceRoutes route = Screens.route();
        assertEquals(4, rows(route.findViewById(R.id.rv_routes)));
        assertEquals("", ((TextView) Screens.row(route.findViewById(R.id.rv_routes), 0).findViewById(R.id.codeTextView)).getText().toString());
        click(route.findViewById(R.id.btn_proceed));
        SeatActivity seats = Screens.next(route, SeatActivity.class);
        // Waiting for exactly four table rows, rather than any, makes sure the whole map is drawn
        // before tapping; tapSeat throws an AssertionError for a number it cannot find.
        Screens.waitFor("seat map", () -> ((android.widget.TableLayout) seats.findViewById(R.id.tblSeatLayout)).getChildCount() == 4);
        assertEquals("Jaipur - Delhi", seats.getTitle().toString());
        assertFalse(seats.findViewById(R.id.btnNext).isShown());
        tapSeat(seats, 10);
        // Seat 10 is tapped before seat 1, yet the label below reads "1,10", so the label lists
        // seats in ascending order rather than in tap order.
        tapSeat(seats, 1);
        assertTrue(seats.findViewById(R.id.btnNext).isShown());
        assertEquals("Seat no : 1,10", ((TextView) seats.findViewById(R.id.txtTotalSeats)).getText().toString());
        // Next hands the selection on through the Globalclass singleton and shared preferences:
        // each seat paired with its type, the bare list, and the count as the string "2".
        click(seats.findViewById(R.id.btnNext));
        Globalclass global = Globalclass.getInstance();
        assertEquals("1:Seater,10:Seater", global.getTotalseatnumbers());
        assertEquals("1,10", Sharedpref.getPreferences(seats, "seatNostemp"));
        assertEquals("2", global.getTotalseatsize());
        Screens.next(seats, BoardingTab.class);
    }

    @Test
    public void aSixColumnBusHidesItsEmptyAisleAndShowsEverySeat() throws Exception {
        // A second search whose first service has a six-column seat layout, with two route stops
        // and two table rows.
        ServiceActivity2 services = Screens.services("udai", "ajm");
        Screens.clickRow(services.findViewById(R.id.recyclerView), 0, R.id.card_view);
        ActivityServiceRoutes route = Screens.next(services, ActivityServiceRoutes.class);
        Screens.waitFor("route stops", () -> rows(route.findViewById(R.id.rv_routes)) == 2);
        click(route.findViewById(R.id.btn_proceed));
        SeatActivity seats = Screens.next(route, SeatActivity.class);
        TableLayout table = seats.findViewById(R.id.tblSeatLayout);
        Screens.waitFor("seat map", () -> table.getChildCount() == 2);
        // In the first table row, child 1 stays visible while the empty aisle column at index 2 is
        // removed from the layout.
        TableRow row = (TableRow) table.getChildAt(0);
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());  // seat 2
        assertEquals(View.GONE, row.getChildAt(2).getVisibility());  // the aisle
    }

    @Test
    public void atMostSixSeatsAndReservedSeatsStayFree() throws Exception {
        SeatActivity seats = Screens.seats();
        // Seven taps, on seats 5 to 11, but only six seats are held, so the tap on 11 is refused.
        for (int seat = 5; seat <= 11; seat++) tapSeat(seats, seat);
        tapSeat(seats, 4);  // CONDUCTOR quota
        // Seat 4 is missing from the label because the quota seat could not be picked.
        assertEquals("Seat no : 5,6,7,8,9,10", ((TextView) seats.findViewById(R.id.txtTotalSeats)).getText().toString());
        int fare = Integer.parseInt(Globalclass.getInstance().getTemp_fare());
        // The button shows six times the per-seat fare as a float, e.g. a fare of 100 gives "Fare
        // : 600.0".
        assertEquals("Fare : " + 6 * fare + ".0", ((Button) seats.findViewById(R.id.btnNext)).getText().toString());
        // Freeing seat 5 makes room, so the later tap on 11 is accepted and the label becomes 6 to
        // 11.
        tapSeat(seats, 5);
        tapSeat(seats, 11);
        assertEquals("Seat no : 6,7,8,9,10,11", ((TextView) seats.findViewById(R.id.txtTotalSeats)).getText().toString());
    }
}
