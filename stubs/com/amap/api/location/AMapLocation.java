// Stand-in for the AMap location SDK: one location fix, or an error (errorCode != 0).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation {

    /** getLocationType() of a GPS fix; a network fix is LOCATION_TYPE_NETWORK. */
    static final int LOCATION_TYPE_GPS = 1;
    static final int LOCATION_TYPE_NETWORK = 6;
    /** Error codes: the location permission is missing; no fix is available. */
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_LOCATION = 13;

    private final int errorCode;
    private final String errorInfo;
    private final int locationType;
    private final double latitude;
    private final double longitude;
    private final float accuracy;

    AMapLocation(Location location, int locationType) {
        this.errorCode = 0;
        this.errorInfo = "success";
        this.locationType = locationType;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationType = 0;
        this.latitude = 0;
        this.longitude = 0;
        this.accuracy = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
