// Stand-in for the AMap location SDK (a device GPS service, not usable here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
