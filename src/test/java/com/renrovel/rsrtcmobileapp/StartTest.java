/*
 * Checks where the splash screen sends the app at start. Each test builds SplashScreen, lets its
 * timed work run, and reads the one activity it asked to start. With fresh preferences the target
 * is MainActivity with FragmentHome in its container. With the preferences a logged-in help-desk
 * user leaves behind, the target is HelpDeskAdminPanel.
 */
package com.renrovel.rsrtcmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskAdminPanel;
import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.FragmentHome;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent splashGoesTo() {
        // setup() takes the activity through create, start and resume, so whatever the splash
        // posts in those steps is queued on the main looper.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Ten seconds of looper time let any delayed post from the splash run before the started
        // intent is read; a null result means nothing was started.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsHome() {
        Intent next = splashGoesTo();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentHome);
    }

    @Test
    public void laterRunOfHelpdeskUserOpensAdminPanel() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the state of a later run before the splash is built, so it reads these values: the
        // isFirstRun flag in the PREFERENCE file, the login-done marker and the help-desk user
        // name.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", true).apply();
        Sharedpref.savePreferences(context, Sharedpref.LOGINCHECKDONEOTNOT, Sharedpref.DONE);
        Sharedpref.savePreferences(context, "userName", "HELPDESK");
        assertEquals(HelpDeskAdminPanel.class.getName(), splashGoesTo().getComponent().getClassName());
    }
}
