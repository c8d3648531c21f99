/*
 * Tests the home screen's drawer for a logged-in user and for a guest, covering its header, footer
 * and logout, the toolbar's guest item, and leaving with back twice. It also checks the static
 * pages and the update dialog, all without a server. The class also supplies static helpers that
 * the other menu tests import: the application context, login writing a user's state into shared
 * preferences, idling the main looper, and pick clicking a drawer entry. Activities built after
 * login read that stored state, so login must run before an activity is built.
 */
package com.renrovel.rsrtcmobileapp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.MyViewTicket;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.FragmentProfile;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MyAbout;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MyTicketActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;

/** The drawer, its header and footer, the toolbar menu, back to exit, the static pages and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Preferences written through this context are the ones that activities built later in the
     * same test read.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes the login flag, both user-name keys, the password and the mobile number; calling it
     * again overwrites any credentials stored in between.
     */
    static void login() {
        Sharedpref.savePreferences(context(), Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.DONE);
        Sharedpref.savePreferences(context(), Sharedpref.USERNAME, "ravi");
        Sharedpref.savePreferences(context(), "userName", "ravi");
        Sharedpref.savePreferences(context(), "password", "ravi@123");
        Sharedpref.savePreferences(context(), "mobileno", "9876543210");
    }

    /**
     * Runs only the tasks already queued on the main looper, without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks drawer entry position and returns the screen it starts (null when it only swaps the fragment). */
    static Intent pick(MainActivity main, int position) {
        // The drawer's list is found as the second child of the header title's grandparent, so
        // this breaks if the drawer layout's nesting changes.
        ListView options = (ListView) ((android.view.ViewGroup) main.findViewById(R.id.duo_view_header_text_title).getParent().getParent()).getChildAt(1);
        // The click passes no view and uses the position as the item id.
        options.performItemClick(null, position, position);
        idle();
        // getNextStartedActivity consumes the intent, so each pick sees only starts made since the
        // previous one, and null when none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerOfAUser() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ravi", ((TextView) main.findViewById(R.id.duo_view_header_text_title)).getText().toString());
        assertEquals("SIGNOUT", ((TextView) main.findViewById(R.id.duo_view_footer_text)).getText().toString());
        assertEquals(MyTicketActivity.class.getName(), pick(main, 2).getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), pick(main, 10).getComponent().getClassName());
        // Entry 0 starts no activity; it swaps the container fragment for the profile.
        pick(main, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentProfile);
        // Passes only if logoutItem exists and is visible.
        assertFalse(main.logoutItem == null || !main.logoutItem.isVisible());
        main.findViewById(R.id.duo_view_footer_text).performClick();
        // Confirming logout starts the login screen and clears userName to "".
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(Login_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Sharedpref.getPreferences(context(), "userName"));

        // The first back press does not finish; the second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOfAGuest() {
        Sharedpref.savePreferences(context(), Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.GUEST);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("GUEST USER", ((TextView) main.findViewById(R.id.duo_view_header_text_title)).getText().toString());
        assertEquals(MyViewTicket.class.getName(), pick(main, 1).getComponent().getClassName());
        // A guest's footer starts login without a confirmation dialog.
        main.findViewById(R.id.duo_view_footer_text).performClick();
        assertEquals(Login_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The toolbar's guest item also starts login and clears the login flag.
        shadowOf(main).clickMenuItem(R.id.guestUser);
        assertEquals(Login_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Sharedpref.getPreferences(context(), Sharedpref.LOGINCHECKDONEOTNOT));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pagesOpenAndClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entries 4 to 7 each start a page that has a close_ button which finishes it.
        for (int position = 4; position <= 7; position++) {
            Intent page = pick(main, position);
            // The page class is loaded from the intent's component name and built with that
            // intent.
            Activity shown = Robolectric.buildActivity((Class<Activity>) Class.forName(page.getComponent().getClassName()), page).setup().get();
            shown.findViewById(R.id.close_).performClick();
            assertTrue(shown.isFinishing());
            if (shown instanceof MyAbout)
                assertEquals("Version No 4.7 - stagging", ((TextView) shown.findViewById(R.id.versionno)).getText().toString());
        }
        WebView web = Robolectric.buildActivity(WebViewActivity.class).setup().get().findViewById(R.id.myWebView);
        // base_url is looked up by name at runtime, and the web view must load exactly that
        // string.
        assertEquals(context().getString(context().getResources().getIdentifier("base_url", "string", context().getPackageName())), shadowOf(web).getLastLoadedUrl());
    }

    /** The start compares the app's version with the store's: the dialog only for an older app. */
    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // No alert dialog is showing right after startup.
        assertTrue(ShadowAlertDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.AlertDialog && d.isShowing()));
        // GetLatestVersion is an inner class, so its constructor takes the MainActivity;
        // setAccessible lets the test call it.
        Constructor<MainActivity.GetLatestVersion> check = MainActivity.GetLatestVersion.class.getDeclaredConstructor(MainActivity.class);
        check.setAccessible(true);
        MainActivity.GetLatestVersion task = check.newInstance(main);
        task.onPreExecute();
        // With storeVersion and the posted result both "4.8", onPostExecute finds the store
        // version newer than the app's and shows the dialog.
        main.storeVersion = "4.8";
        task.onPostExecute("4.8");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
