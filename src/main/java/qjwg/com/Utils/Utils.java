/*
 * Converts Tencent map locations between degree doubles and the microdegree integers that GeoPoint
 * takes, formats locations and geofences as text, and measures screen size and status bar height.
 * Screen size and status bar height live in static fields, so their values carry over from one
 * call to the next.
 */
package qjwg.com.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.map.geolocation.TencentGeofence;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mapsdk.raster.model.GeoPoint;

import java.lang.reflect.Field;

/**
 * 腾讯地图定位及屏幕相关的工具类
 */
public class Utils {

    public static GeoPoint of(TencentLocation tencentLocation) {
        // Degrees times one million, truncated toward zero: latitude 39.9042 becomes 39904200.
        return new GeoPoint((int) (tencentLocation.getLatitude() * 1E6), (int) (tencentLocation.getLongitude() * 1E6));
    }

    public static GeoPoint of(double latitude, double longitude) {
        return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
    }

    public static double fmt(double latlng) {
        // Truncates to six decimal places: 116.4073975 becomes 116.407397, and -1.23456789 becomes
        // -1.234567 because the cast rounds toward zero.
        return (long) (latlng * 1E6) / 1E6;
    }

    public static String toString(TencentGeofence geofence) {
        return geofence.getTag() + " " + geofence.getLatitude() + "," + geofence.getLongitude();
    }

    public static String toString(Location location) {
        return location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * Shared and returned directly, so every caller gets the same mutable Point. It starts at 0,0,
     * which is also what a null activity receives before any measurement.
     */
    private static final Point size = new Point();

    public static Point getScreenSize(Activity activity) {
        if (activity == null) {
            return size;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
                int realWidth = dm.widthPixels;
                int realHeight = dm.heightPixels;
                // Readings with zero area are ignored. A reading replaces the stored size only if
                // one side grows: after 1080x1920 is stored, a rotated 1920x1080 reading updates
                // it because its width is larger.
                if (realWidth * realHeight > 0 && (realWidth > size.x || realHeight > size.y)) {
                    size.set(realWidth, realHeight);
                }
            }
        }

        return size;
    }

    private static int statusBarHeight = 0;

    public static int getStatusBarHeight(Context context) {

        // The context is cast to Activity while the height is still unknown. The top of the
        // window's visible display frame is taken as the status bar height.
        if (statusBarHeight <= 0) {

            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }

        // Fallback for when the frame gave 0: reflection on the platform's internal dimen class
        // yields the status_bar_height resource id, which is then resolved to pixels. Any failure
        // is printed and 0 is returned, and the next call tries again.
        if (statusBarHeight <= 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");

                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

    public void jpushJSON() {

    }

    public static boolean isEqual(final String s1, final String s2) {
        if (s1 == null && s2 == null) {
            // Two nulls count as unequal, unlike Objects.equals. If exactly one is null the result
            // is false; otherwise the same reference or String.equals decides.
            return false;
        }

        return s1 == s2
                || (s1 != null && s1.equals(s2));

    }
}
