/*
 * Shows an animated splash screen and then routes the user on. The splash library calls initSplash
 * to configure the reveal, logo, path and title animations. When they end it calls
 * animationsFinished, which runs checkFirstOpen. checkFirstOpen reads a first-run flag and the
 * stored login state to choose between HelpDeskAdminPanel and MainActivity.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.Context;
import android.content.Intent;

import com.daimajia.androidanimations.library.Techniques;
import com.renrovel.rsrtcmobileapp.HelpDesk.HelpDeskAdminPanel;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class SplashScreen extends AwesomeSplash {

    private void checkFirstOpen() {

        // Defaults to false when the key is absent, so despite the name, a true value means the
        // app has opened before.
        boolean isFirstOpen = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", false);

        if (isFirstOpen) {
            // Only a stored login marker equal to Sharedpref.DONE leads to the user-specific
            // screens. Otherwise MainActivity opens with "from" set to "splash".
            if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.DONE)) {
                // A stored user name of "HELPDESK", in any case, goes to the admin panel, and
                // every other logged-in user goes to MainActivity.
                if (Sharedpref.getPreferences(getApplicationContext(), "userName").equalsIgnoreCase("HELPDESK")) {

                    Intent in = new Intent(getApplicationContext(), HelpDeskAdminPanel.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "splash");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }

        } else {

            // On the first launch the flag is written before leaving, so later launches take the
            // branch above. apply saves it asynchronously.
            getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                    .edit().putBoolean("isFirstRun", true).apply();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    @Override
    public void initSplash(ConfigSplash configSplash) {

        //Customize Circular Reveal
        configSplash.setBackgroundColor(R.color.colorPrimary); //any color you want form colors.xml
        configSplash.setAnimCircularRevealDuration(2000); //int ms
        configSplash.setRevealFlagX(3);

        configSplash.setRevealFlagY(1);

        //Customize Logo
        configSplash.setLogoSplash(R.drawable.logo); //or any other drawable
        configSplash.setAnimLogoSplashDuration(2000); //int ms
        configSplash.setAnimLogoSplashTechnique(Techniques.ZoomInDown); //choose one form Techniques
        configSplash.setOriginalHeight(400); //in relation to your svg (path) resource
        configSplash.setOriginalWidth(400); //in relation to your svg (path) resource

        //Customize Path
        configSplash.setAnimPathStrokeDrawingDuration(3000);
        configSplash.setPathSplashStrokeSize(5);
        configSplash.setPathSplashStrokeColor(R.color.colorAccent); //any color you want form colors.xml
        configSplash.setAnimPathFillingDuration(3000);
        configSplash.setPathSplashFillColor(R.color.colorPrimary); //path object filling color


        //Customize Title
        configSplash.setTitleSplash("EXAMPLE TRANSIT ONLINE BUS BOOKING");
        configSplash.setTitleTextColor(R.color.white);
        configSplash.setTitleTextSize(15f); //float value
        configSplash.setAnimTitleDuration(3000);
        configSplash.setAnimTitleTechnique(Techniques.Landing);
        configSplash.setTitleFont("fonts/Roboto.ttf"); //provide string to your font located in assets/fonts/

    }

    @Override
    public void animationsFinished() {

        // Routing waits until the splash animations finish, so the splash stays visible for the
        // full animation time.
        checkFirstOpen();
    }
}
