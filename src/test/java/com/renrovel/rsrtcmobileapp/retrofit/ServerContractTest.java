/*
 * Calls the app's request classes directly, without screens, against RsrtcServer and checks the
 * reply of each. Each listener pushes its result as a string onto one queue, with failures
 * prefixed "failed" or "error", and next takes one reply at a time while idling the main looper
 * where the callbacks arrive. hold, confirm and book build a one-seat temporary booking from the
 * seat-availability fares and then confirm it. The mail, cashback and help-desk tests reuse book
 * to get a paid ticket.
 */
package com.renrovel.rsrtcmobileapp.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.HelpDesk.IHelpDesk;
import com.renrovel.rsrtcmobileapp.ILoginResponseListner;
import com.renrovel.rsrtcmobileapp.Login.guestuser.Iotp_get;
import com.renrovel.rsrtcmobileapp.Login.guestuser.RequestNResponse;
import com.renrovel.rsrtcmobileapp.RequestnResponse.CashbackReqnResponse;
import com.renrovel.rsrtcmobileapp.RequestnResponse.ForgetReqNResp;
import com.renrovel.rsrtcmobileapp.RequestnResponse.IForgetforgetListener;
import com.renrovel.rsrtcmobileapp.RequestnResponse.IchangePass;
import com.renrovel.rsrtcmobileapp.RequestnResponse.LoginReqnResponse;
import com.renrovel.rsrtcmobileapp.RequestnResponse.RoutesReqnResponse;
import com.renrovel.rsrtcmobileapp.RequestnResponse.ServicesRequestNResponse;
import com.renrovel.rsrtcmobileapp.Service.Iservices;
import com.renrovel.rsrtcmobileapp.Service.ServiceData;
import com.renrovel.rsrtcmobileapp.ServiceRoutes.IRoutesResponseListener;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.SignUp.SignUpReqResp;
import com.renrovel.rsrtcmobileapp.TempBooking.DoConfirmBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.DoTemoBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.IconfirmBookingListener;
import com.renrovel.rsrtcmobileapp.TempBooking.ItempReponseListener;
import com.renrovel.rsrtcmobileapp.cashback.ICashbackResponseListener;
import com.renrovel.rsrtcmobileapp.paytm.PayTmDoConfirm;
import com.renrovel.rsrtcmobileapp.sendticket.ISendTicket;
import com.renrovel.rsrtcmobileapp.sendticket.SendTicketReqNResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rsrtcserver.RsrtcServer;

/** The app's request classes through APIClient/APIInterface against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServerContractTest {
    /**
     * The mobile number of the booked passenger, also used to look up OTPs, the mailed ticket and
     * help-desk queries.
     */
    private static final String MOBILE = "9876543210";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Queue of the listeners' results in arrival order. Each call to next removes one entry, so a
     * request that produced two replies would shift every later check by one.
     */
    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    /**
     * Tomorrow, in dd/MM/yyyy form, used for the service search, the route, the seat availability
     * and the hold.
     */
    private final String date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    private final Globalclass global = Globalclass.getInstance();
    /**
     * Created in start only after the server is listening.
     */
    private APIInterface api;

    /**
     * Shared by confirm and the help-desk calls made through DoConfirmBookingRequestParams. A
     * failure is queued with a prefix, so parsing it as JSON fails at once.
     */
    private final IconfirmBookingListener confirmListener = new IconfirmBookingListener() {
        public void fnBookingSuccess(String response) { replies.add(response); }
        public void fnBookingFailed(String message) { replies.add("failed " + message); }
    };

    @Before
    public void start() throws Exception {
        // the port is the one in res/values/server.xml: wait while another run holds it
        for (int i = 0; ; i++) {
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
        api = APIClient.getClient(context).create(APIInterface.class);
        // Stored as a signed-in user. The help-desk test later swaps these for the help-desk
        // account before its admin calls.
        Sharedpref.savePreferences(context, "userName", "ravi");
        Sharedpref.savePreferences(context, "password", "ravi@123");
        Sharedpref.savePreferences(context, Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.DONE);
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    private String next() throws InterruptedException {
        String reply = null;
        for (int i = 0; i < 200 && reply == null; i++) {  // the callbacks come on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            // Each round waits up to 50 ms, so a reply has about ten seconds in all.
            reply = replies.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no reply", reply);
        return reply;
    }

    @Test
    public void stopsServicesAndRoute() throws Exception {
        Iservices services = new Iservices() {
            public void rtnServiceData(int i, ServiceData data) {
                // The reply is the code followed by the first service id, or the code alone when
                // the list is empty: "0 112240" for Jaipur to Delhi.
                replies.add(i + " " + (data.getAllservices().isEmpty() ? "" : data.getAllservices().get(0).getServiceId()));
            }
            public void rtnServiceErrorcode(String errorcode) { replies.add(errorcode); }
            public void Failed(int error, String message) { replies.add(message); }
        };
        new ServicesRequestNResponse(context, services, global).services(date, "jpr", "dlh");
        assertEquals("0 112240", next());
        // A pair with no service gives code 1 and an empty list, hence "1 ".
        new ServicesRequestNResponse(context, services, global).services(date, "udr", "jpr");
        assertEquals("1 ", next());

        new RoutesReqnResponse(context, new IRoutesResponseListener() {
            public void routesAvailableSuccess(int code, String message) { replies.add(message); }
            public void routesAvailableFailed(int code, String message) { replies.add("failed"); }
            public void routesAvailablEerrorCode(int code, String message) { replies.add("error"); }
        }).getRouteDeatials("112240", date);
        // The route comes back as a JSON array of stops: four stops, with Delhi last at index 3.
        JSONArray route = new JSONArray(next());
        assertEquals(4, route.length());
        assertEquals("Delhi", route.getJSONObject(3).getString("busStopName"));
    }

    private JSONObject availability(String from, String to) throws Exception {
        // The request is built as a string. Its reply carries the fare fields that hold copies
        // into Globalclass.
        return new JSONObject(api.getSeatAvailability("{\"serviceid\":\"112240\",\"fromstop\":\"" + from
                + "\",\"tostop\":\"" + to + "\",\"jdate\":\"" + date + "\"}").execute().body());
    }

    /** The temporary booking of seat 5 for ravi, as DoTemoBookingRequestParams builds it. */
    private String hold(JSONObject fares) throws Exception {
        // Fills Globalclass as the booking screens would for one adult in seat 5, and
        // DoTemoBookingRequestParams builds the hold from it.
        global.setServiceid("112240");
        global.setFromstopcode("jpr");
        global.setTostopcode("dlh");
        global.setDate(date);
        global.setBr_datetime(date);
        global.setDr_datetime(date);
        global.setBoardingtime("06:00:00");
        global.setDroppingtime("11:30:00");
        global.setBoardingcode_("jprsc");
        global.setAligntingcode_("dlhbh");
        global.setTotalseatsize("1");
        global.setSeat1("5");
        global.setSetseattype1("GENERAL");
        global.setName("Ravi");
        global.setAge("34");
        global.setGender("M");
        global.setMobile(MOBILE);
        global.setEmail("ravi@example.com");
        global.setConcessionCD_1("");
        global.setConcessionProof_1("");
        // Tax and fares are copied from the availability reply rather than fixed.
        global.setTempservicetax(fares.getString("serviceTax"));
        global.setTemp_adultFaregst(fares.getString("adultFaregst"));
        global.setTemp_baseFareAdult(fares.getString("baseFareAdult"));
        new DoTemoBookingRequestParams(context, new ItempReponseListener() {
            public void fnSuccess(String tag, String body) { replies.add(body); }
            public void fnFailed(String msg) { replies.add("failed " + msg); }
            public void fnErrorcode(String msg) { replies.add("error " + msg); }
        }, global).doTempBooking();
        // A "failed" or "error" reply is not JSON, so the test ends here with a parse error.
        JSONObject held = new JSONObject(next());
        assertEquals("SUCCESS", held.getString("status"));
        return held.getString("blockKey");
    }

    private JSONObject confirm(String blockKey) throws Exception {
        global.setBlockKey(blockKey);
        // The block key goes through Globalclass, which the request class is given. The payment
        // response and the transaction id are fixed strings.
        new DoConfirmBookingRequestParams(context, confirmListener, global).doConfirmParams("BILLDESK|RESPONSE", "TXN1");
        return new JSONObject(next());
    }

    /** A paid booking of seat 5 from Jaipur to Delhi. */
    private JSONObject book() throws Exception {
        String blockKey = hold(availability("jpr", "dlh"));
        RsrtcServer.payForTest(blockKey);
        return confirm(blockKey);
    }

    @Test
    public void seatsHoldAndConfirmOnlyOncePaid() throws Exception {
        String blockKey = hold(availability("jpr", "dlh"));
        // A confirm sent before the server has the hold paid gives PAYMENT_PENDING, not a ticket.
        assertEquals("PAYMENT_PENDING", confirm(blockKey).getString("status"));

        RsrtcServer.payForTest(blockKey);
        JSONObject ticket = confirm(blockKey);
        assertEquals("SUCCESS", ticket.getString("status"));
        // A second confirm of the same paid hold returns the same pnr rather than a new ticket.
        assertEquals(ticket.getString("pnr"), confirm(blockKey).getString("pnr"));
        // The boarding point comes back as the stop name with its code in brackets, the form that
        // TicketsTest's boarding-point test departs from.
        assertEquals("Jaipur (JPR)", ticket.getJSONObject("viewTicketResponse").getString("passengerBorPoint"));
    }

    @Test
    public void paytmConfirmOnlyOncePaid() throws Exception {
        String blockKey = hold(availability("jpr", "dlh"));
        APIInterface paytm = APIClient.getPayTmClient(context).create(APIInterface.class);
        // The token request for order ORD1 goes through the separate Paytm client, and its reply
        // is not checked.
        paytm.getpayTmToken("{\"MID\":\"YOUR_MERCHANT_ID\",\"ORDER_ID\":\"ORD1\",\"TXN_AMOUNT\":\"379.00\"}").execute();

        PayTmDoConfirm request = new PayTmDoConfirm();
        request.setBlockKey(blockKey);
        // PayTmResponse and Authentication are inner classes, so they are created through the
        // request instance.
        PayTmDoConfirm.PayTmResponse response = request.new PayTmResponse();
        response.setOrderId("ORD1");
        request.setpaytmResponse(response);
        PayTmDoConfirm.Authentication auth = request.new Authentication();
        auth.setUserName("ravi");
        request.setauthentication(auth);
        com.renrovel.rsrtcmobileapp.paytm.DoConfirmBookingRequestParams confirm = new com.renrovel.rsrtcmobileapp.paytm.DoConfirmBookingRequestParams(
                context, new com.renrovel.rsrtcmobileapp.paytm.IconfirmBookingListener() {
                    public void fnBookingSuccess(String body) { replies.add(body); }
                    public void fnBookingFailed(String t) { replies.add("failed " + t); }
                }, global);
        confirm.ConfirmB("{}", request);
        // The same request is sent twice: it is pending here, and it succeeds after the payment is
        // marked.
        assertEquals("PAYMENT_PENDING", new JSONObject(next()).getString("status"));

        // Here the payment is marked by the order id ORD1, not by the block key.
        RsrtcServer.payForTest("ORD1");
        confirm.ConfirmB("{}", request);
        assertEquals("SUCCESS", new JSONObject(next()).getString("status"));
    }

    @Test
    public void guestOtpForgotAndChangePassword() throws Exception {
        Iotp_get otp = new Iotp_get() {
            public void success(String tag, String message) { replies.add(message); }
            public void error(String tag, String message) { replies.add("error " + message); }
            public void failed(String tag, String message) { replies.add("failed " + message); }
        };
        RequestNResponse guest = new RequestNResponse(context, otp);
        guest.getGuestusercheck("guest@example.com", "9123456789");
        String message = new JSONObject(next()).getString("message");
        // The guest check replies with "Success-" followed by the OTP the server last issued for
        // that number.
        assertEquals("Success-" + RsrtcServer.lastOtp("9123456789"), message);
        // Posts whichever of 000000 and 111111 differs from the issued OTP, so the code is wrong
        // whatever the OTP is. For example, an issued 000000 leads to 111111 being posted.
        guest.postGuestuser("000000".equals(RsrtcServer.lastOtp("9123456789")) ? "111111" : "000000", "9123456789");
        assertTrue(new JSONObject(next()).getString("message").contains("failed"));

        new ForgetReqNResp(context, new IForgetforgetListener() {
            public void fn_forgetsuccess(String tag, String response) { replies.add(response); }
            public void fn_forgetfalied(String tag, String msg) { replies.add("failed"); }
            public void fn_forgeterrorcode(String tag, String code) { replies.add("error"); }
        }).ForgetAPiCall("ravi@example.com");
        String mobile = new JSONObject(next()).getString("mobile");
        // The forgot-password call issues an OTP for the account's mobile and reports it as the
        // mobile, a dash, then the OTP.
        assertEquals(MOBILE + "-" + RsrtcServer.lastOtp(MOBILE), mobile);
        // The same OTP posted back through the guest endpoint is accepted before the new password
        // is set.
        guest.postGuestuser(RsrtcServer.lastOtp(MOBILE), MOBILE);
        assertEquals("Success", new JSONObject(next()).getString("message"));
        new ForgetReqNResp(context, new IForgetforgetListener() {
            public void fn_forgetsuccess(String tag, String response) { replies.add(response); }
            public void fn_forgetfalied(String tag, String msg) { replies.add("failed"); }
            public void fn_forgeterrorcode(String tag, String code) { replies.add("error"); }
        }).ForgetAPiCall_create("new@123", "new@123", "ravi@example.com");
        // Setting the new password returns the account's username.
        assertEquals("ravi", new JSONObject(next()).getString("username"));

        new ForgetReqNResp(context, new IchangePass() {
            public void fn_changepass_success(String tag, String response) { replies.add(response); }
            public void fn_changepass_falied(String tag, String msg) { replies.add("failed"); }
            public void fn_changepass_errorcode(String tag, String code) { replies.add("error"); }
        }).ChangePass("ravi", "new@123", "0", "other@1", "other@1");
        assertEquals("Password Update Succesfully", new JSONObject(next()).getString("message"));
        new LoginReqnResponse(context, new ILoginResponseListner() {
            public void fnloginsuccess(String tag, String body, SpinKitView bar, AlertDialog pass, AlertDialog expiry) { replies.add(body); }
            public void fnloginfalied(String tag, String message, SpinKitView bar) { replies.add("failed"); }
            public void errorcode(String code) { replies.add("error"); }
        }, global).getlogin("ravi", "other@1", "0", "login", null, null, null);
        JSONObject login = new JSONObject(next());
        assertEquals("Success", login.getString("status"));
        // The login reply carries the mobile stored for the account.
        assertEquals(MOBILE, login.getString("mobileno"));
    }

    @Test
    public void ticketMailAndCashback() throws Exception {
        JSONObject ticket = book();

        new SendTicketReqNResp(context, new ISendTicket() {
            public void sendTSuccess(String response) { replies.add(response); }
            public void sendTFailed(String response) { replies.add("failed"); }
            public void sendTerror(String error) { replies.add("error"); }
        }, global).printticketparams(ticket.getString("ticketNo"), MOBILE);
        // printticketparams sends the ticket by its number and mobile.
        assertTrue(new JSONObject(next()).getString("message").contains("Success"));

        new CashbackReqnResponse(context, new ICashbackResponseListener() {
            public void cashbackAvailableSuccess(String response) { replies.add(response); }
            public void cashbackAvailableFailed(String message) { replies.add("failed"); }
            public void cashbackAvailablEerrorCode(String statuscode) { replies.add("error"); }
        }).getCashbackSummary("ravi");
        // One booking earns 3 cashback points, the same amount that PaymentTest redeems.
        assertEquals("3", new JSONObject(next()).getString("balancePoint"));
    }

    @Test
    public void helpDeskPostAnswerAndClose() throws Exception {
        JSONObject ticket = book();
        String pnr = ticket.getString("pnr"), ticketNo = ticket.getString("ticketNo");
        DoConfirmBookingRequestParams helpDesk = new DoConfirmBookingRequestParams(context, confirmListener, global);
        // The help-desk query is posted with the booked ticket's pnr and ticketNo.
        helpDesk.posthelpdesk(pnr, ticketNo, MOBILE, "AC not working");
        assertEquals("Success", new JSONObject(next()).getString("message"));

        SignUpReqResp user = new SignUpReqResp(context, new IHelpDesk() {
            public void getSuccess(String s) { replies.add(s); }
            public void getErrorcode(String s) { replies.add("error"); }
            public void getFailed(String t) { replies.add("failed"); }
        }, new ArrayList<>());
        user.getHelpDesk("{\"mobile\":\"" + MOBILE + "\"}");
        // A new query is listed by mobile with the status OPEN.
        assertEquals("OPEN", new JSONArray(next()).getJSONObject(0).getString("status"));

        // Admin updates go out under the help-desk account, so the stored credentials are switched
        // first.
        Sharedpref.savePreferences(context, "userName", "HELPDESK");
        Sharedpref.savePreferences(context, "password", "YOUR_HELPDESK_PASSWORD");
        helpDesk.updateFeedbackadmin(pnr, "Fixed at depot", "RESOLVED");
        assertEquals("Success", new JSONObject(next()).getString("message"));
        // Reopening with the status CLOSED and a remark closes the query. The listing then shows
        // CLOSED together with the admin's solution.
        helpDesk.reopenhelpdesk(pnr, MOBILE, ticketNo, "CLOSED", "Thanks");
        assertEquals("Success", new JSONObject(next()).getString("message"));
        user.getHelpDesk("{\"mobile\":\"" + MOBILE + "\"}");
        JSONObject query = new JSONArray(next()).getJSONObject(0);
        assertEquals("CLOSED", query.getString("status"));
        assertEquals("Fixed at depot", query.getString("solution"));
        user.getHelpDesk("{\"mobile\":\"9000000001\"}");
        // An unknown mobile gets a JSON object whose message is "null", not an array.
        assertEquals("null", new JSONObject(next()).getString("message"));
    }
}
