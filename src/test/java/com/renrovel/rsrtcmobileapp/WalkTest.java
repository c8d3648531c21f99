/*
 * Walks the app by touch on a 360 by 740 dp phone: splash to home, a stop-to-stop search, the
 * service list, the routes screen, recent searches, every drawer page, then login and every drawer
 * page again as a logged-in user. touch() guards each step: it scrolls the control into view,
 * asserts it is shown, sized and wholly inside the root view, and only then sends a tap to its
 * centre. next() turns each intent the app started into a built activity, so each step must
 * consume the intent left by the step before. A TicketsTest server is started before the test and
 * stopped after it.
 */
package com.renrovel.rsrtcmobileapp;

import static com.renrovel.rsrtcmobileapp.booking.Screens.waitFor;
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

import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.menu.TicketsTest;
import com.renrovel.rsrtcmobileapp.ServiceRoutes.ActivityServiceRoutes;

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

/** From the start on a phone of 360 by 740 dp, by touch: each control touched is on screen, has a size and takes the touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WalkTest {
    /**
     * The application shadow collects the intents started by every activity, and next() takes them
     * from it in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TicketsTest server = new TicketsTest();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        // Runs everything due on the main looper within half a second of virtual time, so posted
        // clicks, layout passes and short transitions settle between steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the control into its window as a finger would, checks it has a size and lies on screen, and touches its middle. */
    private static void touch(View control) {
        idle();
        // A control without an id is named by its toString() in failure messages.
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        // With immediate set to true, scrolling parents move at once instead of animating, so the
        // idle that follows sees the final position.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idle();
        View root = control.getRootView();
        Rect seen = new Rect();
        // The visible rectangle must equal the whole control. A 300 by 120 px button with only 300
        // by 80 px visible, clipped by a parent or pushed past the root view's edge, fails here.
        assertTrue(name + " is off the screen", control.getGlobalVisibleRect(seen)
                && seen.width() == control.getWidth() && seen.height() == control.getHeight()
                && seen.bottom <= root.getHeight() && seen.right <= root.getWidth());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The tap is sent to the root view so that parents and overlays can intercept it, as they
        // would a finger. For a 200 by 60 px control at (100, 400) in the window, the touch lands
        // at (200, 430).
        touchAt(root, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
    }

    private static void touchAt(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down and up events share one down time. The up comes 80 ms later, which is short
        // enough to count as a tap and not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Touches away the tips that a screen lays over itself the first time. */
    private static void tipsAway(Activity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // A second child of the decor is taken as an overlay, and each touch lands near the top
        // centre to dismiss it. The loop stops after five touches so that an overlay that never
        // goes away cannot hang the walk.
        for (int i = 0; i < 5 && decor.getChildCount() > 1; i++) touchAt(decor, decor.getWidth() / 2f, 10);
    }

    /** Draws the screen for a second, as the display would: sliding views move as they are drawn. */
    private static void draw(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The bitmap only gives draw() a target; its pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms make about one second. Each frame advances the looper before it
        // draws, so animations that step while drawing reach their end.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Activity.class accepts whatever was started; any other type must match the class named
        // in the intent.
        assertTrue("expected " + type.getSimpleName() + ", got " + intent, intent != null && (type == Activity.class || type.getName().equals(intent.getComponent().getClassName())));
        try {
            // The class is loaded from the intent so the built activity is the one actually
            // started, even when the caller asked only for Activity.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(EditText field, String text) {
        // The field is touched first so it must be on screen and take the tap; the text is then
        // set directly rather than typed key by key.
        touch(field);
        field.setText(text);
    }

    /** Opens each entry of the drawer but the first by touch, and closes the screen it starts. */
    private void everyPage(MainActivity home) {
        Toolbar bar = home.findViewById(R.id.toolbar);
        // The drawer's option list is taken as the second child of the footer text's parent. The
        // loop starts at 1, so the first entry is never opened.
        ListView options = (ListView) ((ViewGroup) home.findViewById(R.id.duo_view_footer_text).getParent()).getChildAt(1);
        for (int page = 1; page < options.getCount(); page++) {
            // Child 1 of the toolbar is touched to open the drawer, and draw() lets it slide in
            // before an option is touched.
            touch(bar.getChildAt(1));
            draw(home);
            while (shadowOf(app).getNextStartedActivity() != null) ;  // what the last page started, such as a permission request
            touch(options.getChildAt(page));
            // An entry that starts no activity is left as it is, and the next round opens the
            // drawer again.
            if (shadowOf(app).peekNextStartedActivity() == null) continue;
            Activity shown = next(Activity.class);
            tipsAway(shown);
            View close = shown.findViewById(R.id.close_);  // some screens show it once their list has loaded
            // Waits up to 100 idles, about 50 s of looper time, for the close control to appear; a
            // screen without one is simply left open.
            for (int i = 0; i < 100 && close != null && !close.isShown(); i++) idle();
            if (close != null && close.isShown()) touch(close);
        }
    }

    @Test
    public void walkFromTheStart() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The splash must have started MainActivity, and the walk goes on in that activity.
        MainActivity home = next(MainActivity.class);
        tipsAway(home);

        Toolbar bar = home.findViewById(R.id.toolbar);
        RecyclerView sources = home.findViewById(R.id.lstSource);
        // Typing part of a name is expected to fill the source list. The first row is touched only
        // once the list has children.
        type(home.findViewById(R.id.cityName1), "jai");
        waitFor("stops", () -> sources.getChildCount() > 0);
        touch(sources.getChildAt(0));
        RecyclerView destinations = home.findViewById(R.id.lstDestination);
        type(home.findViewById(R.id.cityName2), "delh");
        waitFor("stops", () -> destinations.getChildCount() > 0);
        touch(destinations.getChildAt(0));
        touch(home.findViewById(R.id.lineartoday));
        touch(home.findViewById(R.id.btnsearch));
        // The search must open ServiceActivity2. Its list is awaited before any tips are
        // dismissed, since they are laid over the loaded screen.
        ServiceActivity2 services = next(ServiceActivity2.class);
        RecyclerView list = services.findViewById(R.id.recyclerView);
        waitFor("services", () -> list.getChildCount() > 0);
        tipsAway(services);
        touch(list.getChildAt(0));
        // The routes screen is only built. The walk goes back to the home activity, which stays
        // live, and goes on using its views.
        next(ActivityServiceRoutes.class);

        View recentHeader = home.findViewById(R.id.imagebtn_bottom);
        // The recent-searches header is expected to appear once a search has been made.
        waitFor("recent searches", recentHeader::isShown);
        touch(recentHeader);  // opens, closes and opens the recent searches
        touch(recentHeader);
        touch(recentHeader);
        RecyclerView recent = home.findViewById(R.id.recyclerView_recentsearches);
        // Touching the first recent search must run that search again and open ServiceActivity2.
        touch(recent.getChildAt(0).findViewById(R.id.recent_search_label));
        next(ServiceActivity2.class);
        everyPage(home);

        touch(bar.getChildAt(1));
        draw(home);  // the drawer slides in as the screen draws
        // With nobody logged in, the drawer footer must lead to Login_Activity.
        touch(home.findViewById(R.id.duo_view_footer_text));
        Login_Activity login = next(Login_Activity.class);
        touch(login.findViewById(R.id.text_create));
        // Whatever create-account starts is built and then left; the walk goes on in the login
        // activity.
        next(Activity.class);
        touch(login.findViewById(R.id.changepas));
        // Change password opens a dialog, and its close image must be visible and take the tap.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.closeimage_changepass));
        type(login.findViewById(R.id.et_username_login), "ravi");
        type(login.findViewById(R.id.et_password_login), "ravi@123");
        touch(login.findViewById(R.id.checkpass));
        touch(login.findViewById(R.id.btn_login));
        // Login starts the next screen only after its reply arrives, so the test waits until an
        // intent is queued.
        waitFor("home", () -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity mine = next(MainActivity.class);
        tipsAway(mine);
        // The drawer is walked again, because a logged-in user reaches pages from its entries that
        // a guest does not.
        everyPage(mine);
    }
}
