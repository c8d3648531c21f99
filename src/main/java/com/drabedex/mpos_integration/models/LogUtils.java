/*
 * Thin gate over android.util.Log: each method forwards to the matching Log call only when
 * LOG_ENABLED equals "true", so one flag silences every call site.
 */
package com.drabedex.mpos_integration.models;

import android.util.Log;

/*
 * Log Utils
 */
public class LogUtils {

    public static String debugMode = "true";
    /**
     * Copied from debugMode once, when the class initializes; assigning debugMode later does not
     * change it, so the gate stays fixed for the process.
     */
    public static final String LOG_ENABLED = debugMode;

    // Verbose
    public static void v(String TAG, String message) {
        if (LOG_ENABLED.equals("true")) {
            Log.v(TAG, message);
        }
    }

    // Debug
    public static void d(String TAG, String message) {
        if (LOG_ENABLED.equals("true")) {
            Log.d(TAG, message);
        }
    }

    // Info
    public static void i(String TAG, String message) {
        if (LOG_ENABLED.equals("true")) {
            Log.i(TAG, message);
        }
    }

    // Error
    public static void e(String TAG, String message) {
        if (LOG_ENABLED.equals("true")) {
            Log.e(TAG, message);
        }
    }

    // Warn
    public static void w(String TAG, String message) {
        if (LOG_ENABLED.equals("true")) {
            Log.w(TAG, message);
        }
    }

    // Error, second entry point
    public static void e1(String TAG, String message) {
        if (LOG_ENABLED.equals("true")) {
            Log.e(TAG, message);
        }
    }

    // isLoggable
    public static void isLoggable(String TAG, int level) {
        if (LOG_ENABLED.equals("true")) {
            // The boolean from Log.isLoggable is discarded, so this reports nothing to the caller.
            Log.isLoggable(TAG, level);
        }
    }

    // getStackTraceString
    public static String getStackTraceString(Throwable tr) {
        if (LOG_ENABLED.equals("true")) {
            return Log.getStackTraceString(tr);
        }
        // Callers get an empty string, not null, when logging is off.
        return "";
    }

}
