/*
 * Holds the application context and a shared ACache as statics assigned in onCreate; getContext
 * returns null before then, and getAcache builds the cache on first use if the field is still
 * null.
 */
package qjwg.com.activity;

import android.app.Application;
import android.content.Context;

import qjwg.com.Utils.ACache;

public class AppApplication extends Application {
    private static Context mContext;
    private static ACache aCache;

    public static Context getContext() {

        return mContext;
    }

    // 得到ACache
    public static ACache getAcache() {
        if (aCache == null) {
            aCache = ACache.get(mContext);
        }
        return aCache;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        aCache = ACache.get(mContext);
    }
}
