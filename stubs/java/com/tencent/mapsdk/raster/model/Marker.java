// Stand-in for Tencent raster map SDK's com.tencent.mapsdk.raster.model.Marker (not served by any registry).
package com.tencent.mapsdk.raster.model;

public class Marker {

    private final LatLng position;
    private final String title;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
