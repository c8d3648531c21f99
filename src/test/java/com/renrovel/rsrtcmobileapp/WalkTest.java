package com.renrovel.rsrtcmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.BoardingTab;
import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.PassInfo.BePartnerStepOneFragment;
import com.renrovel.rsrtcmobileapp.PassInfo.BePartnerStepZeroFragment;
import com.renrovel.rsrtcmobileapp.PassInfo.PassInfo;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.ServiceRoutes.ActivityServiceRoutes;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rsrtcserver.RsrtcServer;

/** From the start on a phone of 360 by 740 dp, by touch: each control touched is on screen, has a size and takes the touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WalkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        for (int i = 0; ; i++) {  // the port is fixed: wait while another run holds it
            try {
                RsrtcServer.start(RsrtcServer.DEFAULT_PORT);
                return;
            } catch (java.net.BindException e) {
                if (i == 200) throw e;
                Thread.sleep(300);
            }
        }
    }

    @After
    public void stop() {
        RsrtcServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("no " + what, done.getAsBoolean());
    }

    /** Scrolls the control into its window as a finger would, checks it has a size and lies on screen, and touches its middle. */
    private static void touch(View control) {
        idle();
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        View hidden = control;
        while (hidden.getParent() instanceof View && hidden.getVisibility() == View.VISIBLE) hidden = (View) hidden.getParent();
        assertTrue(name + " is not shown: " + hidden, control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idle();
        View root = control.getRootView();
        Rect seen = new Rect();
        assertTrue(name + " is off the screen", control.getGlobalVisibleRect(seen)
                && seen.width() == control.getWidth() && seen.height() == control.getHeight()
                && seen.bottom <= root.getHeight() && seen.right <= root.getWidth());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        touchAt(root, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
    }

    private static void touchAt(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Touches away the tips that a screen lays over itself the first time. */
    private static void tipsAway(Activity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = 0; i < 5 && decor.getChildCount() > 1; i++) touchAt(decor, decor.getWidth() / 2f, 10);
    }

    /** Draws the screen for a second, as the display would: sliding views move as they are drawn. */
    private static void draw(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent, intent != null && (type == Activity.class || type.getName().equals(intent.getComponent().getClassName())));
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View in(PassInfo screen, Class<?> step, int id) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments())
            if (step.isInstance(f)) return f.getView().findViewById(id);
        throw new AssertionError("no " + step.getSimpleName());
    }

    private static void type(EditText field, String text) {
        touch(field);
        field.setText(text);
    }

    /** Opens each entry of the drawer but the first by touch, and closes the screen it starts. */
    private void everyPage(MainActivity home) {
        Toolbar bar = home.findViewById(R.id.toolbar);
        ListView options = (ListView) ((ViewGroup) home.findViewById(R.id.duo_view_footer_text).getParent()).getChildAt(1);
        for (int page = 1; page < options.getCount(); page++) {
            touch(bar.getChildAt(1));
            draw(home);
            touch(options.getChildAt(page));
            Intent started = shadowOf(app).peekNextStartedActivity();
            if (started == null) continue;
            Activity shown = next(Activity.class);
            tipsAway(shown);
            if (shown.findViewById(R.id.close_) != null) touch(shown.findViewById(R.id.close_));
        }
    }

    @Test
    public void walkFromTheStart() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        MainActivity home = next(MainActivity.class);
        idle();
        tipsAway(home);

        Toolbar bar = home.findViewById(R.id.toolbar);
        RecyclerView sources = home.findViewById(R.id.lstSource);
        type(home.findViewById(R.id.cityName1), "jai");
        await("stops", () -> sources.getAdapter() != null && sources.getChildCount() > 0);
        idle();
        touch(sources.getChildAt(0));
        RecyclerView destinations = home.findViewById(R.id.lstDestination);
        type(home.findViewById(R.id.cityName2), "delh");
        await("stops", () -> destinations.getAdapter() != null && destinations.getChildCount() > 0);
        idle();
        touch(destinations.getChildAt(0));
        touch(home.findViewById(R.id.lineartoday));
        touch(home.findViewById(R.id.btnsearch));
        ServiceActivity2 services = next(ServiceActivity2.class);
        RecyclerView list = services.findViewById(R.id.recyclerView);
        await("services", () -> list.getChildCount() > 0);
        tipsAway(services);
        touch(list.getChildAt(0));
        ActivityServiceRoutes route = next(ActivityServiceRoutes.class);
        RecyclerView stops = route.findViewById(R.id.rv_routes);
        await("route", () -> stops.getChildCount() > 0);
        tipsAway(route);
        touch(route.findViewById(R.id.btn_proceed));
        SeatActivity seats = next(SeatActivity.class);
        android.widget.TableLayout table = seats.findViewById(R.id.tblSeatLayout);
        await("seats", () -> table.getChildCount() > 0);
        idle();
        tipsAway(seats);
        touch(((ViewGroup) table.getChildAt(1)).getChildAt(0).findViewById(R.id.seatImg));
        touch(seats.findViewById(R.id.btnNext));
        BoardingTab tab = next(BoardingTab.class);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.temp_guestuser));
        RecyclerView boarding = tab.findViewById(R.id.recycler_boarding);
        await("boarding points", () -> boarding.getChildCount() > 0);
        tipsAway(tab);
        touch(boarding.getChildAt(0));
        draw(tab);
        RecyclerView dropping = tab.findViewById(R.id.recycler_dropping);
        await("dropping points", () -> dropping.getChildCount() > 0);
        touch(dropping.getChildAt(0));
        PassInfo pass = next(PassInfo.class);
        tipsAway(pass);
        type(pass.findViewById(R.id.edtemailid), "guest@example.com");
        type(pass.findViewById(R.id.edtMobileNumber), "9876543210");
        touch(in(pass, BePartnerStepZeroFragment.class, R.id.nextBT));
        await("otp", () -> pass.findViewById(R.id.pinview1).isShown());
        type(pass.findViewById(R.id.pinview1), RsrtcServer.lastOtp("9876543210"));
        await("step one", () -> pass.findViewById(R.id.edtName1) != null && pass.findViewById(R.id.edtName1).isShown());
        draw(pass);
        type(pass.findViewById(R.id.edtName1), "Ravi");
        type(pass.findViewById(R.id.edtAge1), "34");
        touch(pass.findViewById(R.id.male1));
        android.widget.Spinner concessions = pass.findViewById(R.id.spinner_concession_1);
        await("concessions", () -> concessions.getAdapter() != null && concessions.getAdapter().getCount() > 1);
        draw(pass);
        touch(pass.findViewById(R.id.rfid1));
        View next = in(pass, BePartnerStepOneFragment.class, R.id.nextBT);
        await("next", next::isShown);
        touch(next);
        DoTempB hold = next(DoTempB.class);
        await("hold", () -> hold.findViewById(R.id.paybutton).isShown());
        tipsAway(hold);
        touch(hold.findViewById(R.id.paybutton));
        touch(hold.findViewById(R.id.rb_bill_desk));
        touch(hold.findViewById(R.id.cb_agree));
        touch(hold.findViewById(R.id.btn_paynow));
        assertEquals(com.billdesk.sdk.PaymentOptions.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        View recentHeader = home.findViewById(R.id.imagebtn_bottom);
        await("recent searches", recentHeader::isShown);
        touch(recentHeader);  // opens, closes and opens the recent searches
        touch(recentHeader);
        touch(recentHeader);
        RecyclerView recent = home.findViewById(R.id.recyclerView_recentsearches);
        touch(recent.getChildAt(0).findViewById(R.id.recent_search_label));
        next(ServiceActivity2.class);
        everyPage(home);

        touch(bar.getChildAt(1));
        draw(home);  // the drawer slides in as the screen draws
        touch(home.findViewById(R.id.duo_view_footer_text));
        Login_Activity login = next(Login_Activity.class);
        touch(login.findViewById(R.id.text_create));
        Activity register = next(Activity.class);
        tipsAway(register);
        touch(register.findViewById(R.id.reg_male));
        touch(register.findViewById(R.id.btnRegister));
        touch(register.findViewById(R.id.link_to_login));
        login = next(Login_Activity.class);
        touch(login.findViewById(R.id.changepas));
        View change = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(change.findViewById(R.id.username_change), "ravi");
        type(change.findViewById(R.id.cnewpass_change), "ravi@789");
        touch(change.findViewById(R.id.closeimage_changepass));
        touch(login.findViewById(R.id.forgotpass));
        View forget = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(forget.findViewById(R.id.forget_email), "ravi@example.com");
        touch(forget.findViewById(R.id.btnForget));
        await("otp", () -> forget.findViewById(R.id.pinview1).isShown());
        type(forget.findViewById(R.id.pinview1), RsrtcServer.lastOtp("9876543210"));
        await("new password", () -> ShadowDialog.getLatestDialog().findViewById(R.id.newpass) != null);
        View reset = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(reset.findViewById(R.id.newpass), "ravi@123");
        type(reset.findViewById(R.id.cnewpass), "ravi@123");
        touch(reset.findViewById(R.id.btn_create));
        await("login again", () -> shadowOf(app).peekNextStartedActivity() != null);
        login = next(Login_Activity.class);
        type(login.findViewById(R.id.et_username_login), "ravi");
        type(login.findViewById(R.id.et_password_login), "ravi@123");
        touch(login.findViewById(R.id.checkpass));
        touch(login.findViewById(R.id.btn_login));
        await("home", () -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity mine = next(MainActivity.class);
        tipsAway(mine);
        everyPage(mine);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
