// Stand-in for Tencent raster map SDK's com.tencent.mapsdk.raster.model.MarkerOptions (not served by any registry).
package com.tencent.mapsdk.raster.model;

// The stand-in map shows a marker as a row with its title, so icon and draggable are not kept.
public class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
