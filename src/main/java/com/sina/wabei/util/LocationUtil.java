package com.sina.wabei.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtil {

    /**
     * The most accurate of the providers' last known fixes, or null when there is none or the
     * location permission is not granted.
     */
    public static Location getBestLastKnownLocation(Context context) {
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }
}
