// Stand-in for Tencent raster map SDK's map controller, returned by MapView.getController() (not served by any registry).
// Only keeps the centre; nothing is drawn.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {

    private GeoPoint center;

    MapController() {
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public void setCenter(GeoPoint point) {
        center = point;
    }
}
