/*
 * Exercises the help desk as a user and as the help-desk admin, the login prompt for guests, the
 * help-desk list when the server is down, and picking a nearest stop as the home search's source.
 * Server start and stop, booking and screen opening come from a TicketsTest instance and its
 * static helpers. Drawer picks, login and looper idling come from MenuTest. After each help-desk
 * action, the server-side status is read back through the app's own Retrofit client with query, so
 * the assertions check what was stored rather than what the screen shows.
 */
package com.renrovel.rsrtcmobileapp.menu;

import static com.renrovel.rsrtcmobileapp.menu.MenuTest.context;
import static com.renrovel.rsrtcmobileapp.menu.MenuTest.idle;
import static com.renrovel.rsrtcmobileapp.menu.MenuTest.login;
import static com.renrovel.rsrtcmobileapp.menu.MenuTest.pick;
import static com.renrovel.rsrtcmobileapp.menu.TicketsTest.MOBILE;
import static com.renrovel.rsrtcmobileapp.menu.TicketsTest.await;
import static com.renrovel.rsrtcmobileapp.menu.TicketsTest.book;
import static com.renrovel.rsrtcmobileapp.menu.TicketsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskAdminPanel;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskGet;
import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MyHelp;
import com.renrovel.rsrtcmobileapp.NearestStopActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bottomsheet.BottomSheetDialogGuestuser;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;


/** Help desk (user and admin), nearest stops into the home search, recent searches: against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndStopsTest {
    /**
     * Held only so this class can reuse TicketsTest's server start and stop around each test.
     */
    private final TicketsTest server = new TicketsTest();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Calls getHelpDeskData synchronously with execute for the MOBILE number and returns the
     * status of the first entry; getJSONObject(0) throws when the reply holds no entry.
     */
    private static String query() throws Exception {
        return new JSONArray(APIClient.getClient(context()).create(APIInterface.class)
                .getHelpDeskData("{\"mobile\":\"" + MOBILE + "\"}").execute().body()).getJSONObject(0).getString("status");
    }

    /** Picks an entry of the three-dot menu of the first row of a help-desk list. */
    private static void rowMenu(RecyclerView list, int item) {
        // getChildAt(0) is the first laid-out row, so callers first await a child count of at
        // least one.
        list.getChildAt(0).findViewById(R.id.threedots).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the menu item, because the popup is never actually
        // shown or tapped.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void helpDeskRaiseAnswerAndClose() throws Exception {
        // A logged-in user with a booked ticket, whose ticket number and PNR drive the raise form
        // below.
        login();
        JSONObject ticket = book("ravi", "ravi@123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HelpDeskGet desk = open(HelpDeskGet.class, pick(main, 5));
        // Before any query is raised, the list is empty and the nodata view shows.
        await(() -> desk.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        desk.findViewById(R.id.floating_action_button).performClick();
        MyHelp raise = open(MyHelp.class, shadowOf(desk).getNextStartedActivity());
        ListView tickets = raise.findViewById(R.id.list_item);
        // The adapter is set first; typing the ticket number then fills it with matching tickets,
        // so the two waits come in this order.
        await(() -> tickets.getAdapter() != null);
        ((EditText) raise.findViewById(R.id.autoTextViewCustom)).setText(ticket.getString("ticketNo"));
        await(() -> tickets.getAdapter().getCount() > 0);
        // The row view is built from the adapter and clicked, which copies the ticket's PNR into
        // the form.
        tickets.getAdapter().getView(0, null, tickets).performClick();
        assertEquals(ticket.getString("pnr"), ((EditText) raise.findViewById(R.id.etpnr)).getText().toString());
        ((EditText) raise.findViewById(R.id.etdescr)).setText("AC not working");
        raise.findViewById(R.id.btn_sub).performClick();
        // Submitting starts HelpDeskGet only after the server replies, so this polls until an
        // activity has been started.
        await(() -> shadowOf(raise).peekNextStartedActivity() != null);
        assertEquals(HelpDeskGet.class.getName(), shadowOf(raise).getNextStartedActivity().getComponent().getClassName());
        assertEquals("OPEN", query());

        // These stored credentials make the admin panel built next load every user's query.
        Sharedpref.savePreferences(context(), "userName", "HELPDESK");
        Sharedpref.savePreferences(context(), "password", "YOUR_HELPDESK_PASSWORD");
        HelpDeskAdminPanel admin = Robolectric.buildActivity(HelpDeskAdminPanel.class).setup().get();
        RecyclerView queries = admin.findViewById(R.id.floating_action_button_recycler_view);
        // Exactly one query: the one raised above.
        await(() -> queries.getChildCount() == 1);
        // menu1 opens the row's reply box, the answer is typed, and menu2 sends it, which the
        // server records as RESOLVED.
        rowMenu(queries, R.id.menu1);
        ((EditText) queries.getChildAt(0).findViewById(R.id.edittextdesc)).setText("Fixed at depot");
        rowMenu(queries, R.id.menu2);
        await(() -> shadowOf(admin).peekNextStartedActivity() != null);
        assertEquals("RESOLVED", query());

        // Logging in again replaces the admin credentials stored at 489 with the user's.
        login();
        HelpDeskGet mine = Robolectric.buildActivity(HelpDeskGet.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.floating_action_button_recycler_view);
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The send button stays hidden until menu1 opens the reply box.
        assertFalse(row.findViewById(R.id.buttonsend).isShown());
        rowMenu(list, R.id.menu1);
        assertTrue(row.findViewById(R.id.edittextdesc).isShown());
        // The header toggles the description: shown on the first click, hidden again on the
        // second.
        row.findViewById(R.id.headerlinear).performClick();
        assertTrue(row.findViewById(R.id.discreption).isShown());
        row.findViewById(R.id.headerlinear).performClick();
        assertFalse(row.findViewById(R.id.discreption).isShown());
        // For the user, menu2 closes the query instead of resolving it.
        rowMenu(list, R.id.menu2);
        await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals("CLOSED", query());
    }

    @Test
    public void helpDeskAsksAGuestWithoutANumberToLogIn() {
        // A guest with no saved mobile number; the help desk then offers a login button.
        Sharedpref.savePreferences(context(), Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.GUEST);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HelpDeskGet desk = open(HelpDeskGet.class, pick(main, 3));
        assertTrue(desk.findViewById(R.id.loginbtn).isShown());
        desk.findViewById(R.id.loginbtn).performClick();
        assertEquals(Login_Activity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestSheetOpenDuringARotationClosesWithoutACrash() {
        Sharedpref.savePreferences(context(), Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.GUEST);
        // The guest sheet is added under BottomSheetDialogGuestuser.TAG to the framework fragment
        // manager, so that is the manager searched here.
        ActivityController<HelpDeskGet> desk = Robolectric.buildActivity(HelpDeskGet.class).setup();
        desk.get().findViewById(R.id.guestbtn).performClick();
        idle();
        assertNotNull(desk.get().getFragmentManager().findFragmentByTag(BottomSheetDialogGuestuser.TAG));
        // After recreation the sheet is gone, and the test passes only if recreating while the
        // sheet is open raises nothing.
        desk.recreate();
        idle();
        assertNull(desk.get().getFragmentManager().findFragmentByTag(BottomSheetDialogGuestuser.TAG));
    }

    @Test
    public void helpDeskListStopsLoadingWhenTheServerIsDown() throws Exception {
        // A number is saved but the server is down, so the request fails; the wait times out
        // unless the shimmer hides and nodata shows.
        Sharedpref.savePreferences(context(), "mobileno", MOBILE);
        server.stop();
        HelpDeskGet desk = Robolectric.buildActivity(HelpDeskGet.class).setup().get();
        await(() -> desk.findViewById(R.id.shimmer_layout).getVisibility() == View.GONE
                && desk.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nearestStopBecomesTheSearchSource() throws Exception {
        // Permission, an enabled GPS provider and a simulated fix must all be in place before
        // NearestStopActivity is built, since it reads the location when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = context().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.92);
        here.setLongitude(75.80);
        shadowOf(locations).simulateLocation(here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drawer entry 2 on the default, not logged-in home screen starts the nearest-stop screen.
        NearestStopActivity near = Robolectric.buildActivity(NearestStopActivity.class, pick(main, 2)).setup().get();
        RecyclerView stops = near.findViewById(R.id.datatRecyclerView);
        await(() -> stops.getChildCount() > 0);
        // Submit stays hidden until a stop is chosen.
        assertFalse(near.findViewById(R.id.submitTextView).isShown());
        stops.getChildAt(0).performClick();
        // Confirming the dialog starts the home screen with the chosen stop in its intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(near).getNextStartedActivity()).setup().get();
        // The home screen built from that intent shows the stop in the source field.
        assertEquals("Jaipur", ((TextView) home.findViewById(R.id.cityName1)).getText().toString());
    }
}
