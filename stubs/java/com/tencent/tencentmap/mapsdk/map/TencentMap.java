// Stand-in for Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.TencentMap (not served by any registry).
// Each marker is a row (TextView with its title) in the MapView; tapping a row calls the info-window listener.
package com.tencent.tencentmap.mapsdk.map;

import android.view.View;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

public class TencentMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mapView;
    private OnInfoWindowClickListener infoWindowClickListener;
    private int zoom;
    private LatLng center;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /**
     * Here a marker is only a TextView row in the MapView, and tapping it calls the info-window
     * listener, whereas the Tencent SDK draws it on the map.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView row = new TextView(mapView.getContext());
        row.setText(marker.getTitle());
        row.setPadding(10, 10, 10, 10);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mapView.addView(row);
        return marker;
    }

    public void clearAllOverlays() {
        mapView.removeAllViews();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }
}
