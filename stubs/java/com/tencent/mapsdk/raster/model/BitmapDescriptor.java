// Stand-in for Tencent raster map SDK's com.tencent.mapsdk.raster.model.BitmapDescriptor (not served by any registry).
package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
