/*
 * Robolectric tests for picking boarding and dropping stops, each run against a local RsrtcServer
 * that is started before the test and stopped after it. The first test goes from the seat layout
 * through the login popup, where it chooses guest. It then picks a boarding row and a dropping row
 * and moves on to the passenger screen. Each pick is checked through the Globalclass singleton and
 * shared preferences. The second test opens the boarding screen for a service the server has no
 * stops for.
 */
package com.renrovel.rsrtcmobileapp.booking;

import static com.renrovel.rsrtcmobileapp.booking.Screens.click;
import static com.renrovel.rsrtcmobileapp.booking.Screens.clickRow;
import static com.renrovel.rsrtcmobileapp.booking.Screens.rows;
import static com.renrovel.rsrtcmobileapp.booking.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.BoardingTab;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.PassInfo.PassInfo;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import rsrtcserver.RsrtcServer;

@RunWith(RobolectricTestRunner.class)
public class BoardingTest {
    /**
     * A fresh server for each test, so replies from one test never reach the next.
     */
    @Before
    public void start() throws Exception {
        Screens.startServer();
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    @Test
    public void guestPicksBoardingThenDroppingAndGoesOnToPassengers() throws Exception {
        SeatActivity seats = Screens.seats();
        Screens.tapSeat(seats, 5);
        click(seats.findViewById(R.id.btnNext));
        BoardingTab tab = Screens.next(seats, BoardingTab.class);
        Dialog popup = ShadowDialog.getLatestDialog();  // neither guest nor logged in
        click(popup.findViewById(R.id.temp_guestuser));
        // Choosing guest in the popup stores GUESTCHECKED under the login-check key, read back
        // here through the tab's preferences.
        assertEquals(Sharedpref.GUESTCHECKED, Sharedpref.getPreferences(tab, Sharedpref.LOGINCHECKDONEOTNOT));

        RecyclerView boarding = tab.findViewById(R.id.recycler_boarding), dropping = tab.findViewById(R.id.recycler_dropping);
        // Both lists must have their two rows before a row can be clicked.
        waitFor("boarding points", () -> rows(boarding) == 2 && rows(dropping) == 2);
        // Clicks the second row (index 1) on its linearLayout child.
        clickRow(boarding, 1, R.id.linearLayout);
        Globalclass global = Globalclass.getInstance();
        // The name, code and time of the picked boarding stop are joined by spaces and compared
        // with the second row's values.
        assertEquals("Narayan Vihar jprnh 06:15:00", global.getBoardingname() + " " + global.getBoardingcode_() + " " + global.getBoardingtime());
        // After a boarding pick, the pager moves by itself to page 1, the dropping list.
        Screens.waitFor("dropping tab", () -> ((androidx.viewpager.widget.ViewPager) tab.findViewById(R.id.pager)).getCurrentItem() == 1);
        for (int i = 0; i < 2; i++)  // the boarding pick marks no dropping point
            assertEquals(View.GONE, Screens.row(dropping, i).findViewById(R.id.imageviewselected).getVisibility());
        clickRow(dropping, 1, R.id.linearLayout);
        // The dropping pick fills name, alighting code and time in the same singleton.
        assertEquals("Bikaner House dlhbh 11:30:00", global.getDroppingname() + " " + global.getAligntingcode_() + " " + global.getDroppingtime());
        Screens.next(tab, PassInfo.class);
    }

    @Test
    public void aServiceWithoutStopsShowsNoDataAndStopsBothSpinners() throws Exception {
        Globalclass.getInstance().setServiceid("NO-SUCH-SERVICE");  // the server answers "[]" for both lists
        BoardingTab tab = Robolectric.buildActivity(BoardingTab.class).setup().get();
        List<Fragment> lists = tab.getSupportFragmentManager().getFragments();
        // Each list is one fragment, so exactly two are expected.
        assertEquals(2, lists.size());
        // Both fragments must hide their spinner and the tab must show its no-data text, so the
        // empty reply is handled for each list.
        waitFor("both lists answered", () -> tab.findViewById(R.id.txtnodata).getVisibility() == View.VISIBLE
                && lists.stream().allMatch(f -> f.getView().findViewById(R.id.spin_kit).getVisibility() == View.GONE));
    }
}
