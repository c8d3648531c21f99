/*
 * Stores, from each connectivity broadcast received, whether a connection exists, and other code
 * reads that flag statically.
 */
package com.renrovel.rsrtcmobileapp.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Keeps the last connectivity state that a CONNECTIVITY_ACTION broadcast told of.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    /**
     * Starts true, so the device counts as connected until the first broadcast arrives.
     */
    private static boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    }

    public static boolean isConnected() {
        return connected;
    }
}
