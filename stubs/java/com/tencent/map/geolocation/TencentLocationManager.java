// Stand-in for Tencent location SDK's com.tencent.map.geolocation.TencentLocationManager (not served by any registry).
// No device: delivers once, a second after the request as a real fix takes a while, the position given by the system property
// tencent.location = "lat,lng,city,address"; without the property nothing is delivered.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        String value = System.getProperty("tencent.location");
        if (value == null || listener == null) {
            return 0;
        }
        String[] parts = value.split(",", 4);
        final Location location = new Location(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts.length > 2 ? parts[2] : "", parts.length > 3 ? parts[3] : "");
        // the listener is the token, so removeUpdates (or a new request) drops a pending delivery
        handler.removeCallbacksAndMessages(listener);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
            }
        }, listener, SystemClock.uptimeMillis() + 1000);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (listener != null) {
            handler.removeCallbacksAndMessages(listener);
        }
    }

    private static class Location implements TencentLocation {

        private final double latitude;
        private final double longitude;
        private final String city;
        private final String address;

        Location(double latitude, double longitude, String city, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
            this.address = address;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public String getAddress() {
            return address;
        }
    }
}
