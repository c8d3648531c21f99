/*
 * Drives the account tasks through the app's own screens: login and its failures, help-desk
 * routing, guest OTP checks, registration, forgotten and changed passwords, the profile and
 * logout. Before each test RsrtcServer is bound to its fixed default port, retrying while another
 * run holds it, and it is stopped after. The helpers chain together: loginScreen() goes from the
 * splash to home to login, and open() asserts the started intent names the expected class before
 * building it. waitFor() alternates looper idles with real sleeps, so replies from the local
 * server can arrive and their callbacks run. Tests assert on view errors and texts, stored
 * preferences and the last OTP the server holds for a mobile number.
 */
package com.renrovel.rsrtcmobileapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.BoardingDetails.BoardingTab;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskAdminPanel;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskGet;
import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.FragmentProfile;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.SignUp.RegisterActivity;
import com.renrovel.rsrtcmobileapp.SplashScreen;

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

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import rsrtcserver.RsrtcServer;

/** The account jobs from the app's start, through its own screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The Robolectric application, whose shared preferences the tests seed and read. Robolectric
     * gives each test a fresh one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A start step that may throw, so that both RsrtcServer.start and HttpServer.bind can be
     * passed to bind().
     */
    interface Bind { void run() throws Exception; }

    /** The port is fixed: waits while another run holds it. */
    static void bind(Bind server) throws Exception {
        // Makes up to 201 attempts 300 ms apart, about a minute in all, and retries only on
        // BindException. When i reaches 200 the last BindException is rethrown, and any other
        // exception passes out at once.
        for (int i = 0; ; i++) {
            try {
                server.run();
                return;
            } catch (BindException e) {
                if (i == 200) throw e;
                Thread.sleep(300);
            }
        }
    }

    @Before
    public void start() throws Exception {
        Globalclass.getInstance().setFrom("");  // the app's singleton outlives a test
        bind(() -> RsrtcServer.start(RsrtcServer.DEFAULT_PORT));
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    /** Idles the main looper (where the replies come) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds of real time. Each round runs what
        // is queued on the main looper and then sleeps, so the network has real time to answer.
        // The assert checks once more after the loop, so a condition met during the last round
        // still passes.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with a plain message when nothing was started, rather than a NullPointerException
        // on getComponent().
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Splash to the home screen, then its menu footer to the login screen. */
    Login_Activity loginScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Lets the splash's delayed work run so that it has started MainActivity before that
        // intent is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // The footer click must lead to Login_Activity, which open() asserts.
        main.findViewById(R.id.duo_view_footer_text).performClick();
        return open(Login_Activity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Clicks, then idles: ButterKnife's click listeners take one click a frame. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks entry n of the side menu. */
    static void menu(MainActivity main, int n) {
        // The option list is child 1 of the DuoDrawerLayout's menu view.
        ListView options = (ListView) ((ViewGroup) ((DuoDrawerLayout) main.findViewById(R.id.drawer)).getMenuView()).getChildAt(1);
        // Passes n as both position and id. The row view is null, so only the list's item listener
        // sees the click.
        options.performItemClick(null, n, n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen after ravi has logged in. */
    MainActivity loggedIn() throws Exception {
        Login_Activity login = loginScreen();
        type(login, R.id.et_username_login, "ravi");
        type(login, R.id.et_password_login, "ravi@123");
        click(login, R.id.btn_login);
        // peek leaves the intent queued, so open() can still take it with getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return open(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets text inside any view tree, such as a dialog or sheet. The Activity overload searches
     * the activity's window. Neither focuses the field or sends keys.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logIn() throws Exception {
        Login_Activity login = loginScreen();
        // With both fields empty, the first click must set the username error. The password error
        // must appear only once a username is filled in.
        click(login, R.id.btn_login);
        assertEquals("EnterUsername", ((EditText) login.findViewById(R.id.et_username_login)).getError().toString());
        type(login, R.id.et_username_login, "ravi");
        click(login, R.id.btn_login);
        assertEquals("EnterPassword", ((EditText) login.findViewById(R.id.et_password_login)).getError().toString());
        type(login, R.id.et_password_login, "ravi@123");
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        // A successful login must store the DONE marker and the first name from the server's
        // reply.
        assertEquals(Sharedpref.DONE, Sharedpref.getPreferences(context, Sharedpref.LOGINCHECKDONEOTNOT));
        assertEquals("Ravi", Sharedpref.getPreferences(context, "fname"));
    }

    @Test
    public void loginHttpErrorGivesTheScreenBack() throws Exception {
        // Frees the fixed port so that a server answering every request with status 500 and no
        // body can take it; -1 means no response body.
        RsrtcServer.stop();
        HttpServer failing = HttpServer.create();
        failing.createContext("/", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        // The port may not be released at once, so the bind retries as any server start does.
        bind(() -> failing.bind(new InetSocketAddress("127.0.0.1", RsrtcServer.DEFAULT_PORT), 0));
        failing.start();
        try {
            Login_Activity login = loginScreen();
            type(login, R.id.et_username_login, "ravi");
            type(login, R.id.et_password_login, "ravi@123");
            click(login, R.id.btn_login);
            // After the failure the spinner must be hidden and the window must take touches again,
            // which the cleared FLAG_NOT_TOUCHABLE bit shows.
            waitFor(() -> login.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
            assertEquals(0, login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void loginRoutesHelpdeskToAdminPanelAndHelpBackToHelpDesk() throws Exception {
        Login_Activity login = loginScreen();
        type(login, R.id.et_username_login, "HELPDESK");
        type(login, R.id.et_password_login, "YOUR_HELPDESK_PASSWORD");
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        open(HelpDeskAdminPanel.class, shadowOf(login).getNextStartedActivity());

        // Blanking the login marker and the mobile number makes the freshly built home screen
        // treat the user as logged out.
        Sharedpref.savePreferences(context, Sharedpref.LOGINCHECKDONEOTNOT, "");
        Sharedpref.savePreferences(context, "mobileno", "");
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        // Menu entry 3 is expected to open HelpDeskGet, and its login button to open
        // Login_Activity.
        menu(main, 3);
        HelpDeskGet help = open(HelpDeskGet.class, shadowOf(main).getNextStartedActivity());
        help.findViewById(R.id.loginbtn).performClick();
        Login_Activity again = open(Login_Activity.class, shadowOf(help).getNextStartedActivity());
        type(again, R.id.et_username_login, "ravi");
        type(again, R.id.et_password_login, "wrong");
        click(again, R.id.btn_login);
        waitFor(() -> again.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        // A wrong password must leave the user on the login screen: once the spinner is hidden,
        // nothing has been started.
        assertNull(shadowOf(again).getNextStartedActivity());
        type(again, R.id.et_password_login, "ravi@123");
        click(again, R.id.btn_login);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        // A login begun from the help desk must return to HelpDeskGet rather than to the home
        // screen.
        open(HelpDeskGet.class, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void guestSkipsThenVerifiesEmailAndMobileWithOtp() throws Exception {
        Login_Activity login = loginScreen();
        click(login, R.id.skiptext);
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        // Skipping login must store the GUEST marker.
        assertEquals(Sharedpref.GUEST, Sharedpref.getPreferences(context, Sharedpref.LOGINCHECKDONEOTNOT));
        menu(main, 3);
        HelpDeskGet help = open(HelpDeskGet.class, shadowOf(main).getNextStartedActivity());
        help.findViewById(R.id.guestbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // guestSheet is a field of HelpDeskGet, and it is read only after the idle that lets the
        // sheet's view be created.
        View sheet = help.guestSheet.getView();
        assertEquals("SEND OTP", text(sheet, R.id.nextBT));
        type(sheet, R.id.edtemailid, "guest@example.com");
        // A five-digit mobile number must be refused on the spot: the progress bar is still GONE
        // right after the click.
        type(sheet, R.id.edtMobileNumber, "98765");
        sheet.findViewById(R.id.nextBT).performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.progressbar_main).getVisibility());
        type(sheet, R.id.edtMobileNumber, "9123456789");
        sheet.findViewById(R.id.nextBT).performClick();
        // A valid number starts a countdown that begins in the second minute. The OTP view must
        // not show the code the server issued.
        waitFor(() -> text(sheet, R.id.txttimer).startsWith("Otp expire in : 2:"));
        assertFalse(text(sheet, R.id.otp).contains(RsrtcServer.lastOtp("9123456789")));

        // Three minutes of looper time outlast the countdown, which must then read OTP EXPIRED.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals("OTP EXPIRED", text(sheet, R.id.txttimer));
        String first = RsrtcServer.lastOtp("9123456789");
        sheet.findViewById(R.id.resendguestuser).performClick();
        // Resending must give the server a new code for the number and restart the timer text.
        waitFor(() -> !first.equals(RsrtcServer.lastOtp("9123456789")) && text(sheet, R.id.txttimer).startsWith("Otp expire in"));
        assertFalse(text(sheet, R.id.otp).contains(RsrtcServer.lastOtp("9123456789")));
        // Ten seconds later the timer must still be in "2:". A restarted timer reads about 2:5x,
        // while one left over from before would already have expired.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(text(sheet, R.id.txttimer).startsWith("Otp expire in : 2:"));

        // Typing the right code into the pin view is enough to verify. The number is then stored
        // as CONTACTNO and HelpDeskGet is started again under the guest title.
        type(sheet, R.id.pinview1, RsrtcServer.lastOtp("9123456789"));
        waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        assertEquals("9123456789", Sharedpref.getPreferences(context, Sharedpref.CONTACTNO));
        HelpDeskGet guest = open(HelpDeskGet.class, shadowOf(help).getNextStartedActivity());
        assertEquals("HelpDesk/GuestUser", text(guest.getWindow().getDecorView(), R.id.toolbartext));
    }

    /** Fills the registration form for user with the given mobile number. */
    static void fill(RegisterActivity reg, String user, String mobile) {
        type(reg, R.id.reg_fullname, "Asha");
        type(reg, R.id.reg_lastname, "Meena");
        click(reg, R.id.reg_female);
        reg.findViewById(R.id.reg_dob).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 0 with 15 sets 15 January 1995 before OK is pressed.
        dob.updateDate(1995, 0, 15);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(reg, R.id.reg_mobileno, mobile);
        ((Spinner) reg.findViewById(R.id.stateSpinner)).setSelection(1);
        type(reg, R.id.reg_city, "Kota");
        // The e-mail, its confirmation and both passwords are built from the user name, so each
        // test user gets distinct, matching values.
        type(reg, R.id.reg_username, user);
        type(reg, R.id.reg_email, user + "@example.com");
        type(reg, R.id.reg_cemail, user + "@example.com");
        type(reg, R.id.reg_password, user + "@123");
        type(reg, R.id.reg_cpassword, user + "@123");
        type(reg, R.id.reg_answer, "Kota");
    }

    /** Sends the form and activates the account with the OTP that the sheet asks for. */
    static void activate(RegisterActivity reg, String mobile) throws Exception {
        click(reg, R.id.btnRegister);
        // Waits until RegisterActivity has created and shown its otpDialog, which happens only
        // after the form is sent.
        waitFor(() -> reg.otpDialog != null && reg.otpDialog.isShowing());
        // The code for this mobile number is read from the server, entered in the dialog's pin
        // view and submitted with its button.
        reg.otpDialog.pinView.setText(RsrtcServer.lastOtp(mobile));
        reg.otpDialog.circleButton.performClick();
        // Activation is taken as done once the register activity is finishing.
        waitFor(reg::isFinishing);
    }

    @Test
    public void register() throws Exception {
        Login_Activity login = loginScreen();
        click(login, R.id.text_create);
        RegisterActivity reg = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        fill(reg, "asha", "9988776655");
        // A confirmation one character off must be caught before sending, with the error set on
        // the confirmation field.
        type(reg, R.id.reg_cpassword, "asha@124");
        click(reg, R.id.btnRegister);
        assertEquals("Passwords do not match", ((EditText) reg.findViewById(R.id.reg_cpassword)).getError().toString());
        type(reg, R.id.reg_cpassword, "asha@123");
        activate(reg, "9988776655");
        Login_Activity back = open(Login_Activity.class, shadowOf(reg).getNextStartedActivity());
        // The login screen that follows registration must be prefilled with the new user name.
        assertEquals("asha", text(back.getWindow().getDecorView(), R.id.et_username_login));
        type(back, R.id.et_password_login, "asha@123");
        click(back, R.id.btn_login);
        waitFor(() -> shadowOf(back).peekNextStartedActivity() != null);
        // The city entered at registration must be stored once the new user logs in.
        assertEquals("Kota", Sharedpref.getPreferences(context, "city"));
    }

    @Test
    public void registerFromTheBookingPopupGoesBackToIt() throws Exception {
        BoardingTab booking = Robolectric.buildActivity(BoardingTab.class).setup().get();
        // Building BoardingTab shows a dialog at once. Its templogin control opens another dialog,
        // whose btn_create starts registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.templogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_create).performClick();
        RegisterActivity reg = open(RegisterActivity.class, shadowOf(booking).getNextStartedActivity());
        fill(reg, "vikram", "9812345678");
        activate(reg, "9812345678");
        // Registration started from the booking popup must finish without starting login, which
        // leaves the booking screen on top.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void forgotPassword() throws Exception {
        Login_Activity login = loginScreen();
        click(login, R.id.forgotpass);
        View forget = ShadowDialog.getLatestDialog().findViewById(R.id.coordinatorLayoutforget);
        type(forget, R.id.forget_email, "ravi@example.com");
        // The pin view stays hidden until the server has accepted the e-mail.
        assertFalse(forget.findViewById(R.id.pinview1).isShown());
        forget.findViewById(R.id.btnForget).performClick();
        waitFor(() -> forget.findViewById(R.id.pinview1).isShown());
        // The code must appear neither in the otpshow text nor in a toast.
        assertFalse(text(forget, R.id.otpshow).contains(RsrtcServer.lastOtp("9876543210")));
        assertFalse(ShadowToast.showedToast(RsrtcServer.lastOtp("9876543210")));
        type(forget, R.id.pinview1, RsrtcServer.lastOtp("9876543210"));
        // A correct code must replace the dialog with one holding the new-password fields.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.newpass) != null);
        View reset = ShadowDialog.getLatestDialog().findViewById(R.id.coordinatorLayoutforgetcreate);
        type(reset, R.id.newpass, "ravi@456");
        type(reset, R.id.cnewpass, "ravi@456");
        reset.findViewById(R.id.btn_create).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // After the reset the login screen is started again, and the new password must log in.
        Login_Activity again = open(Login_Activity.class, shadowOf(login).getNextStartedActivity());
        type(again, R.id.et_password_login, "ravi@456");
        click(again, R.id.btn_login);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(Sharedpref.DONE, Sharedpref.getPreferences(context, Sharedpref.LOGINCHECKDONEOTNOT));
    }

    @Test
    public void changePassword() throws Exception {
        Login_Activity login = loginScreen();
        click(login, R.id.changepas);
        View change = ShadowDialog.getLatestDialog().findViewById(R.id.coordinatorLayoutchangepass);
        type(change, R.id.username_change, "ravi");
        type(change, R.id.password_change, "ravi@123");
        type(change, R.id.newpass_change, "ravi@789");
        type(change, R.id.cnewpass_change, "ravi@789");
        change.findViewById(R.id.btn_create_change).performClick();
        // The change-password dialog must close once the server accepts the change.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The user name from the dialog must be carried into the login field, so only the new
        // password is typed.
        assertEquals("ravi", text(login.getWindow().getDecorView(), R.id.et_username_login));
        type(login, R.id.et_password_login, "ravi@789");
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void profileShowsTheStoredLogin() throws Exception {
        MainActivity main = loggedIn();
        // Menu entry 0 must put FragmentProfile into the container, filled from the stored login.
        menu(main, 0);
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(profile instanceof FragmentProfile);
        assertEquals("Ravi Kumar", text(profile.getView(), R.id.fname));
        assertEquals("GENDER : MALE", text(profile.getView(), R.id.fgender));
        assertEquals("DATE OF BIRTH :12/05/1990", text(profile.getView(), R.id.fdob));
    }

    @Test
    public void logOut() throws Exception {
        MainActivity main = loggedIn();
        // A logged-in home screen labels the footer SIGNOUT, and clicking it asks for
        // confirmation.
        assertEquals("SIGNOUT", text(main.getWindow().getDecorView(), R.id.duo_view_footer_text));
        main.findViewById(R.id.duo_view_footer_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        open(Login_Activity.class, shadowOf(main).getNextStartedActivity());
        // Logging out must blank both the login marker and the stored user name.
        assertEquals("", Sharedpref.getPreferences(context, Sharedpref.LOGINCHECKDONEOTNOT));
        assertEquals("", Sharedpref.getPreferences(context, "userName"));
    }
}
