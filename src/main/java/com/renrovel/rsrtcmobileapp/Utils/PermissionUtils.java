package com.renrovel.rsrtcmobileapp.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells a "never ask again" denial apart: Android then gives no rationale, although the app was
 * denied before (which setShouldShowStatus records).
 */
public class PermissionUtils {
    private static final String PREFS = "permissions";

    public static boolean neverAskAgainSelected(Activity activity, String permission) {
        boolean deniedBefore = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
        return deniedBefore
                && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void setShouldShowStatus(Context context, String permission) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
    }
}
