package com.telvoro.fitness.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device's GPS location provider is switched on.
 */
public class IsGpsWork {

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
