/*
 * Runs the booking screens from DoTempB through payment to StatusActivity against RsrtcServer.
 * @Before fills Globalclass as the earlier booking screens would leave it for one adult seat from
 * Jaipur to Delhi. held opens DoTempB and waits for the hold, pay and billDesk drive the payment
 * choice and the BillDesk activity, and status opens StatusActivity and waits for its lookup. Two
 * separate switches decide the outcome: PaymentOptions.setPaidForTests on the app side and
 * RsrtcServer.payForTest on the server side, and the tests set them apart to show each one's
 * effect.
 */
package com.renrovel.rsrtcmobileapp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;

import com.renrovel.rsrtcmobileapp.booking.Screens;
import com.renrovel.rsrtcmobileapp.DoTempB;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SampleCallBack;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.StatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rsrtcserver.RsrtcServer;

/** From DoTempB, with the state PassInfo hands it, through payment to the ticket, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Globalclass global = Globalclass.getInstance();

    @Before
    public void start() throws Exception {
        for (int i = 0; ; i++) {  // the port is fixed: wait while another run holds it
            try {
                RsrtcServer.start(RsrtcServer.DEFAULT_PORT);
                break;
            } catch (BindException e) {
                // Up to 200 retries 300 ms apart, about a minute, before the BindException is
                // thrown again.
                if (i == 200) throw e;
                Thread.sleep(300);
            }
        }
        // Tomorrow, in the dd/MM/yyyy form used for the journey date and for the boarding and
        // dropping dates below.
        String date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        Sharedpref.savePreferences(context, "userName", "ravi");
        Sharedpref.savePreferences(context, "password", "ravi@123");
        // Marks the session as signed in with these credentials, so the screens run as that user.
        Sharedpref.savePreferences(context, Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.DONE);
        // what FragmentHome, SeatActivity, the boarding tabs and PassInfo leave for one seat, Jaipur to Delhi
        global.setServiceid("112240");
        global.setFromstopname("Jaipur");
        global.setTostopname("Delhi");
        global.setFromstopcode("jpr");
        global.setTostopcode("dlh");
        global.setDate(date);
        global.setBoardingname("Sindhi Camp");
        global.setBoardingcode_("jprsc");
        global.setBoardingtime("06:00:00");
        global.setBr_datetime(date);
        global.setDroppingname("Bikaner House");
        global.setAligntingcode_("dlhbh");
        global.setDroppingtime("11:30:00");
        global.setDr_datetime(date);
        global.setTotalseatsize("1");
        global.setSeat1("5");
        global.setSetseattype1("Seater");
        global.setCheck1("true");
        global.setName("Ravi");
        global.setAge("34");
        global.setGender("M");
        global.setMobile("9876543210");
        global.setEmail("ravi@example.com");
        global.setConcessionCD_1("");
        global.setConcessionProof_1("");
        global.setConcessionRate_1("0.0");
        // Tax, fare with tax and base fare for the one adult seat. 379 is the total that BillDesk
        // restores in cashbackPointsLowerTheFare.
        global.setTempservicetax("18");
        global.setTemp_adultFaregst("379");
        global.setTemp_baseFareAdult("336");
    }

    @After
    public void stop() {
        // Clears the app-side paid switch, so a test that paid does not leave the next test paid.
        PaymentOptions.setPaidForTests(false);
        RsrtcServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, before "timed out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {  // server replies come on the main looper
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private DoTempB held() throws InterruptedException {
        DoTempB screen = Robolectric.buildActivity(DoTempB.class).setup().get();
        // linearvisible appears once the hold reply has been drawn. From then on Globalclass holds
        // the blockKey that the tests read.
        waitFor(() -> screen.findViewById(R.id.linearvisible).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pay now with the given way; returns the screen the app starts. */
    private Intent pay(DoTempB screen, int way) {
        // paybutton opens the payment choices. The chosen way and the agreement box are both
        // ticked, as a user would, before paying.
        screen.findViewById(R.id.paybutton).performClick();
        ((CompoundButton) screen.findViewById(way)).setChecked(true);
        ((CompoundButton) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.btn_paynow).performClick();
        // This is null when the chosen way starts no activity right away, as the Paytm test
        // expects.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** BillDesk answers through SampleCallBack; returns what it starts after the payment (null if nothing). */
    private Intent billDesk(DoTempB screen) {
        Intent billDesk = pay(screen, R.id.rb_bill_desk);
        // The msg extra handed to BillDesk carries the block key, which ties the payment to this
        // hold.
        assertTrue(billDesk.getStringExtra("msg").contains(global.getBlockKey()));
        PaymentOptions payment = Robolectric.buildActivity(PaymentOptions.class, billDesk).setup().get();
        // Lets PaymentOptions post its result before the activity it started is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(payment).getNextStartedActivity();
    }

    private StatusActivity status(Intent intent) throws InterruptedException {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        waitFor(() -> status.findViewById(R.id.linearprogress).getVisibility() == View.GONE);
        return status;
    }

    @Test
    public void tempBookingShowsPassengersFareAndTimer() throws Exception {
        // With a second passenger aged 8, the table shows two rows and the total of 582.0 covers
        // both seats.
        global.setTotalseatsize("2");  // a child as the second passenger pays the child fare
        global.setSeat2("6");
        global.setSetseattype2("Seater");
        global.setCheck2("true");
        global.setName2("Asha");
        global.setAge2("8");
        global.setGender2("F");
        global.setConcessionCD_2("");
        global.setConcessionRate_2("0.0");
        DoTempB screen = held();
        assertEquals(global.getBlockKey(), Sharedpref.getPreferences(context, "blockKey"));
        // strMsg holds the block key between pipes, in the same field layout that the BillDesk
        // message carries.
        assertTrue(Sharedpref.getPreferences(context, "strMsg").contains("|" + global.getBlockKey() + "|"));
        assertEquals("5,6", text(screen, R.id.txtseatno));
        assertEquals(2, ((TableLayout) screen.findViewById(R.id.table_main)).getChildCount());
        assertEquals(screen.getString(R.string.rupee) + " 582.0", text(screen, R.id.temp_totalfare));
        // The hold counts down from about ten minutes. Allowing 09 or 10 covers a tick between the
        // start of the screen and this check.
        assertTrue(text(screen, R.id.timer).matches("(09|10):\\d\\d"));

        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);  // the hold is over: no paying, block again
        assertEquals(View.GONE, screen.findViewById(R.id.paybutton).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refreshbtn).getVisibility());
    }

    @Test
    public void cashbackPointsLowerTheFare() throws Exception {
        DoTempB first = held();
        PaymentOptions.setPaidForTests(true);
        RsrtcServer.payForTest(global.getBlockKey());
        status(billDesk(first));  // the first ticket earns 3 points
        // Seat 5 now belongs to the first ticket, so the second hold takes seat 6.
        global.setSeat1("6");
        DoTempB screen = held();
        waitFor(() -> screen.findViewById(R.id.linearlayout_ridemiles).getVisibility() == View.VISIBLE);
        ((CompoundButton) screen.findViewById(R.id.cbox_ridemile)).setChecked(true);
        // Redeeming 3.0 points on the fare of 379 gives 376.0.
        assertEquals("3.0", text(screen, R.id.et_reedim_amt));
        assertEquals(screen.getString(R.string.rupee) + " 376.0", text(screen, R.id.temp_totalfare));
        ((CompoundButton) screen.findViewById(R.id.rb_bill_desk)).setChecked(true);  // BillDesk takes the full fare
        assertEquals(screen.getString(R.string.rupee) + " 379.0", text(screen, R.id.temp_totalfare));
    }

    @Test
    public void unpaidBillDeskShowsTheFailure() throws Exception {
        // Without the app-side switch, BillDesk starts nothing and the failure shows as a dialog
        // instead.
        assertEquals(null, billDesk(held()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid Authentication at bank", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void paidBillDeskConfirmsTheTicket() throws Exception {
        DoTempB screen = held();
        // Both switches are set: BillDesk reports success and the server has the hold paid, so
        // StatusActivity shows the confirmed ticket.
        PaymentOptions.setPaidForTests(true);
        RsrtcServer.payForTest(global.getBlockKey());
        StatusActivity status = status(billDesk(screen));
        assertEquals(View.VISIBLE, status.findViewById(R.id.linearvisiblestatus).getVisibility());
        assertTrue(text(status, R.id.txtpnr).startsWith("Pnr : P"));
        // The boarding point and both times come back exactly as @Before set them in Globalclass.
        assertEquals("Sindhi Camp", text(status, R.id.txt_board));
        assertEquals("06:00:00", text(status, R.id.txt_reportingtime));
        assertEquals("11:30:00", text(status, R.id.txt_departuretime));
        ViewGroup ticket = (ViewGroup) status.findViewById(R.id.txt_drop).getParent();  // each time under its own point
        assertTrue(ticket.indexOfChild(status.findViewById(R.id.txt_reportingtime)) < ticket.indexOfChild(status.findViewById(R.id.txt_drop)));
        assertTrue(ticket.indexOfChild(status.findViewById(R.id.txt_departuretime)) > ticket.indexOfChild(status.findViewById(R.id.txt_drop)));
    }

    @Test
    public void paidOnlyByTheAppIsNotConfirmed() throws Exception {
        // Only the app-side switch is set. The server still holds the seat unpaid, so the status
        // screen hides the ticket and sends the user back to seat choice.
        PaymentOptions.setPaidForTests(true);
        StatusActivity status = status(billDesk(held()));
        assertEquals(View.GONE, status.findViewById(R.id.linearvisiblestatus).getVisibility());
        assertEquals(SeatActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billDeskReplyWithEmptyFieldsKeepsTheirPlaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reply fields are separated by pipes, and the second and second-to-last fields are empty.
        // Counted with the empty fields kept, the third field is TX9, so a split that dropped
        // empty fields would shift the transaction id.
        new SampleCallBack().paymentStatus("MERCHANT||TX9|NA|379.00|NA|NA|NA|INR|NA|NA|NA|NA|NA|0300|NA|NA|NA|NA|NA|NA|NA|NA|NA||CHK", activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TX9", next.getStringExtra("transactionid"));
    }

    @Test
    public void paytmUnpaidFailsThenRefreshConfirmsOncePaid() throws Exception {
        DoTempB screen = held();
        Intent paytm = pay(screen, R.id.rb_payTm);
        // The Paytm path starts nothing right away. StatusActivity is started only after a later
        // reply, hence the wait.
        assertEquals(null, paytm);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        StatusActivity status = status(shadowOf(screen).getNextStartedActivity());
        // The hold is unpaid on the server, so the status check fails with a toast and offers
        // refresh.
        assertEquals("Transaction status failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, status.findViewById(R.id.refreshbtn).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.linearvisiblestatus).getVisibility());

        // Paying on the server and then refreshing the same StatusActivity confirms the ticket
        // without leaving the screen.
        RsrtcServer.payForTest(global.getBlockKey());
        status.findViewById(R.id.refreshbtn).performClick();
        waitFor(() -> status.findViewById(R.id.linearvisiblestatus).getVisibility() == View.VISIBLE);
        assertTrue(text(status, R.id.txtticketno).startsWith("Ticket No : T"));
    }

    @Test
    public void ticketIsSentAndShared() throws Exception {
        DoTempB screen = held();
        PaymentOptions.setPaidForTests(true);
        RsrtcServer.payForTest(global.getBlockKey());
        StatusActivity status = status(billDesk(screen));
        status.findViewById(R.id.sendticket).performClick();
        // The snackbar view exists only once the send reply has arrived, so its presence is the
        // signal.
        waitFor(() -> status.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Ticket Sent to : ravi@example.com", text(status, com.google.android.material.R.id.snackbar_text));
        Screens.forgetFileRoots();
        status.findViewById(R.id.shareimage).performClick();
        // The chooser's EXTRA_INTENT is the share intent, which carries both the text with the PNR
        // and the image Uri.
        Intent share = shadowOf(status).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PNR NO -P"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertTrue(status.getContentResolver().openInputStream(image).read() != -1);
    }
}
