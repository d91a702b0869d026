// Stand-in for Tencent raster map SDK's com.tencent.mapsdk.raster.model.BitmapDescriptorFactory (not served by any registry).
package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
