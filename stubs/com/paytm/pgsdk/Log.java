// Stand-in for the Paytm payment SDK's Log (com.paytm.pgsdk, not served): writes to the platform log.
package com.paytm.pgsdk;

public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
