/*
 * Takes one snapshot of the last known location at construction, preferring GPS and falling back
 * to the network provider. The getters read only that snapshot and never refresh it, and
 * showSettingsAlert offers to open the location settings.
 */
package com.renrovel.rsrtcmobileapp.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * The device's last known position, from GPS or else the network provider.
 */
public class GPSTracker {
    private final Context context;
    private Location location;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        this.context = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing permission or an absent provider leaves no location, so canGetLocation
            // returns false.
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Without a location both getters give 0.0, which is a real coordinate, so check
        // canGetLocation first.
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        // The context must be able to show an AppCompat dialog, so pass an activity rather than
        // the application.
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not available. Open the settings?")
                .setPositiveButton("Settings", (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
