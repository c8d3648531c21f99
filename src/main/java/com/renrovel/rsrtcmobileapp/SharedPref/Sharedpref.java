/*
 * Wraps the app's default SharedPreferences file: static helpers store, read and remove string
 * values under the public key constants, and two instance methods track a first-launch flag. Every
 * call reopens the default preferences for the given Context, so the class itself holds no state.
 * String writes use apply, which returns before the value reaches disk, while setFirstTimeLaunch
 * uses commit, which writes synchronously.
 */
package com.renrovel.rsrtcmobileapp.SharedPref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Sharedpref {

    /**
     * Private key, so the first-launch flag can only be read or written through isFirstTimeLaunch
     * and setFirstTimeLaunch.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public static String date = "date";
    public static String DONE = "done";
    public static String USERNAME = "username";
    public static String CONTACTNO = "CONTACTNO";
    public static String EMAILID = "EMAILID";
    public static String GUESTCHECK = "GUESTCHECK";
    public static String LOGINCHECKDONEOTNOT = "LOGINCHECKDONEOTNOT";
    public static String GUEST="guest";
    public static String GUESTCHECKED = "guestchecked";
    public static String FLAG="flag";

    public static String SAVEANDRESTORE_from="SAVEANDRESTORE_from";
    public static String SAVEANDRESTORE_to="SAVEANDRESTORE_to";
    public static String SAVEANDRESTORE_fromcode="SAVEANDRESTORE_fromcode";
    public static String SAVEANDRESTORE_tocode="SAVEANDRESTORE_tocode";

    public Sharedpref() {
    }

    public static void savePreferences(Context context,String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getPreferences(Context context,String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields the empty string rather than null, so callers cannot tell an unset
        // key from one saved as empty.
        return sharedPreferences.getString(key, "");
    }

    public static void removeSharedPreferences(Context context,String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key).apply();
    }

    public boolean isFirstTimeLaunch(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so a fresh install, or cleared preferences, reports a first launch
        // until setFirstTimeLaunch stores false.
        return preferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(Context context, boolean isFirstTime) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
}
