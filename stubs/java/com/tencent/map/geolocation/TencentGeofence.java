// Stand-in for Tencent location SDK's com.tencent.map.geolocation.TencentGeofence (not served by any registry).
package com.tencent.map.geolocation;

public interface TencentGeofence {

    String getTag();

    double getLatitude();

    double getLongitude();
}
