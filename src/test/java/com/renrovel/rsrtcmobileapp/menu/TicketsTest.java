/*
 * Exercises the ticket screens of a signed-in user and a guest's ticket lookup against
 * RsrtcServer, which is started on the fixed port before each test and stopped after it. book
 * makes a paid ticket straight through APIInterface, so each screen test starts from one known
 * ticket. openFromHistory then walks from MainActivity into the ticket list and returns the intent
 * that the list row starts, which the tests open as MyTicketHistoryView. RecentSearchesTest reuses
 * the static await.
 */
package com.renrovel.rsrtcmobileapp.menu;

import static com.renrovel.rsrtcmobileapp.menu.MenuTest.context;
import static com.renrovel.rsrtcmobileapp.menu.MenuTest.idle;
import static com.renrovel.rsrtcmobileapp.menu.MenuTest.login;
import static com.renrovel.rsrtcmobileapp.menu.MenuTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.MyViewTicket;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MyCashbackActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MyTicketActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MyTicketHistoryView;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bottomsheet.BottomSheetDialog;
import com.renrovel.rsrtcmobileapp.booking.Screens;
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
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import rsrtcserver.RsrtcServer;

/** Ticket history, one ticket with cancel/send/share, a guest's ticket search, cashback: against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    /**
     * Contact number given to each of the five passengers in book, and the number the guest test
     * types to find its ticket.
     */
    static final String MOBILE = "9876543210";

    @Before
    public void start() throws Exception {
        for (int i = 0; ; i++) {  // other builds on this machine may hold the port for a while
            try {
                RsrtcServer.start(RsrtcServer.DEFAULT_PORT);
                return;
            } catch (java.net.BindException e) {
                // Up to 300 retries one second apart, about five minutes, before the last
                // BindException is thrown again. Any other exception ends the loop at once.
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    /**
     * Checks done up to 500 times, idling the main looper and sleeping 20 ms between checks, so a
     * reply has roughly ten seconds before the "no reply" assertion fails. Idling is what lets
     * callbacks queued on the main thread run at all.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    /** A paid ticket for seats 5 to 9 from Jaipur to Delhi tomorrow, booked by user (or a guest when ""): {pnr,ticketNo,...}. */
    static JSONObject book(String user, String password) throws Exception {
        APIInterface api = APIClient.getClient(context()).create(APIInterface.class);
        // user and password are pasted into the JSON without escaping, so neither may contain a
        // quote or a backslash. An empty pair gives the guest booking that
        // guestFindsSendsAndCancelsATicket uses.
        String auth = "\"authentication\":[{\"uName\":\"" + user + "\",\"pwd\":\"" + password + "\",\"usertype\":\"0\"}]";
        String passenger = "{\"passengerName\":\"Ravi\",\"age\":\"34\",\"sex\":\"M\",\"contactNo\":\"" + MOBILE + "\",\"email\":\"ravi@example.com\",\"seatNo\":\"";
        // Holds five seats on service 112240 for tomorrow, in dd/MM/yyyy form, and keeps only the
        // blockKey from the reply. passenger leaves the seat number's string open, and each piece
        // closes it, giving seats "5" to "9".
        String blockKey = new JSONObject(api.gettempbooking("{" + auth + ",\"serviceid\":\"112240\",\"fromstop\":\"jpr\",\"tostop\":\"dlh\",\"jdate\":\""
                + LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "\",\"passengerDetails\":["
                + passenger + "5\"}," + passenger + "6\"}," + passenger + "7\"}," + passenger + "8\"}," + passenger + "9\"}]}").execute().body()).getString("blockKey");
        // Marks the hold as paid on the server. A confirm sent before this returns PAYMENT_PENDING
        // instead of a ticket, as ServerContractTest shows.
        RsrtcServer.payForTest(blockKey);
        // The confirm reply becomes the returned object, whose pnr and ticketNo the tests compare
        // with what the screens show.
        return new JSONObject(api.doConfirmBooking("{" + auth + ",\"blockKey\":\"" + blockKey + "\"}").execute().body());
    }

    static <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The ticket view's intent, as tapping the only ticket in My Tickets starts it. */
    private static Intent openFromHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyTicketActivity history = open(MyTicketActivity.class, pick(main, 2));
        // The list fills asynchronously, so its row count is polled. One row matches the single
        // ticket booked just before.
        RecyclerView list = history.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.linearclick).performClick();
        // peekNextStartedActivity waits without taking the intent off the queue. The get below
        // then removes it, so the caller receives it once.
        await(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent shown = shadowOf(history).getNextStartedActivity();
        return shown;
    }

    @Test
    public void historyOneTicketSendShareAndCancel() throws Exception {
        login();
        JSONObject ticket = book("ravi", "ravi@123");
        Intent shown = openFromHistory();
        // seat_l carries the first of the booked seats 5 to 9.
        assertEquals("5", shown.getStringExtra("seat_l"));
        MyTicketHistoryView view = open(MyTicketHistoryView.class, shown);
        assertEquals("PNR  :" + ticket.getString("pnr"), ((TextView) view.findViewById(R.id.txt_pnr)).getText().toString());

        view.findViewById(R.id.sendticket).performClick();
        // The progress bar going to GONE is the sign that the send request has finished.
        await(() -> view.findViewById(R.id.progress_barsendticket).getVisibility() == View.GONE);
        Screens.forgetFileRoots();
        view.findViewById(R.id.shareimage).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose stream is a content Uri. Reading one byte
        // shows the image was written and can be opened through the ContentResolver.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertTrue(view.getContentResolver().openInputStream(image).read() != -1);

        view.findViewById(R.id.textViewcancel).performClick();
        // Idling lets the fragment transaction commit, so the cancel sheet is the first fragment
        // in the manager.
        idle();
        DialogFragment sheet = (DialogFragment) view.getSupportFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(R.id.buttoncancel).performClick();
        // After a cancel the signed-in user is sent back to MyTicketActivity. The server's history
        // then gives the ticket the requestType "C".
        await(() -> shadowOf(view).peekNextStartedActivity() != null);
        assertEquals(MyTicketActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertEquals("C", new JSONArray(APIClient.getClient(context()).create(APIInterface.class)
                .getTicketHistory("{\"uName\":\"ravi\",\"pwd\":\"ravi@123\",\"usertype\":\"0\"}").execute().body()).getJSONObject(0).getString("requestType"));
    }

    @Test
    public void cancelSheetOpenDuringARotationClosesWithoutACrash() throws Exception {
        login();
        book("ravi", "ravi@123");
        // The ActivityController is kept so that recreate can replay a configuration change on the
        // same screen while the sheet is open.
        ActivityController<MyTicketHistoryView> view = Robolectric.buildActivity(MyTicketHistoryView.class, openFromHistory()).setup();
        view.get().findViewById(R.id.textViewcancel).performClick();
        idle();
        view.recreate();
        idle();
        // Passing means recreate ran without a crash and no BottomSheetDialog was restored on the
        // new instance.
        assertTrue(view.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof BottomSheetDialog));
    }

    @Test
    public void ticketWithABoardingPointWithoutACodeStillShows() throws Exception {
        login();
        JSONObject ticket = book("ravi", "ravi@123");
        Intent shown = openFromHistory();
        // The server names a boarding point as a stop name followed by its code in brackets, as
        // ServerContractTest checks. Replacing it with a bare name tests a point that has no code.
        shown.putExtra("jsonObject", new JSONObject(shown.getStringExtra("jsonObject")).put("passengerBorPoint", "Sindhi Camp").toString());
        MyTicketHistoryView view = open(MyTicketHistoryView.class, shown);
        assertEquals("PNR  :" + ticket.getString("pnr"), ((TextView) view.findViewById(R.id.txt_pnr)).getText().toString());
    }

    @Test
    public void guestFindsSendsAndCancelsATicket() throws Exception {
        // The session is marked GUEST and the ticket is booked with an empty user, so it can be
        // found only by mobile and ticket number.
        Sharedpref.savePreferences(context(), Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.GUEST);
        JSONObject ticket = book("", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // pick(main, 1) leads to MyViewTicket, where the guest enters the lookup fields.
        MyViewTicket find = open(MyViewTicket.class, pick(main, 1));
        ((EditText) find.findViewById(R.id.edt_mblno)).setText(MOBILE);
        ((EditText) find.findViewById(R.id.edt_tktno)).setText(ticket.getString("ticketNo"));
        find.findViewById(R.id.button).performClick();
        await(() -> find.findViewById(R.id.linearlayout_tickethistory).getVisibility() == View.VISIBLE);
        assertEquals("TICKET No :" + ticket.getString("ticketNo"), ((TextView) find.findViewById(R.id.txt_ticketno)).getText().toString());

        find.findViewById(R.id.sendticket).performClick();
        await(() -> find.findViewById(R.id.progress_barsendticket).getVisibility() == View.GONE);
        find.findViewById(R.id.textViewcancel).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) find.getSupportFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(R.id.buttoncancel).performClick();
        await(() -> shadowOf(find).peekNextStartedActivity() != null);
        // Unlike the signed-in flow, a cancel made by the guest returns to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashbackOfABookedTicket() throws Exception {
        login();
        book("ravi", "ravi@123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCashbackActivity cashback = open(MyCashbackActivity.class, pick(main, 3));
        RecyclerView list = cashback.findViewById(R.id.recyclerView);
        // One row matches the single booking. Only the prefix of the balance label is checked, not
        // its amount.
        await(() -> list.getChildCount() == 1);
        assertTrue(((TextView) cashback.findViewById(R.id.tv_available_balance)).getText().toString().startsWith("Available Balance Point : "));
        assertNotNull(((TextView) list.getChildAt(0).findViewById(R.id.tv_ticketNo)).getText());
    }
}
