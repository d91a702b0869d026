// Stand-in for Tencent raster map SDK's com.tencent.mapsdk.raster.model.GeoPoint (not served by any registry).
package com.tencent.mapsdk.raster.model;

public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
