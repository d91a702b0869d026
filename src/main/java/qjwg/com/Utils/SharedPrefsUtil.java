/*
 * Static helpers that store and read int, boolean and String values in a single private
 * preferences file named by SETTING. Each call opens the file through the given Context, and each
 * write commits synchronously, so the value is written before putValue returns.
 */
package qjwg.com.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

    /**
     * Every method uses this one file, so keys from different parts of the app share one
     * namespace.
     */
    public static final String SETTING = "Setting";

    // 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
    public static void putValue(Context context, String key, int data) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, data);
        // commit blocks until the write finishes, and its success flag is ignored. Calling this on
        // the main thread puts disk I/O there.
        editor.commit();
    }

    public static void putValue(Context context, String key, boolean data) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    public static void putValue(Context context, String key, String data) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, data);
        editor.commit();
    }

    // 获取数据的方法，由调用者传入默认值
    //获取SharePreference中的值
    public static int getValue(Context context, String key, int defValue) {
        // defValue comes back when the key is absent. A key stored under another type, such as a
        // String read as an int, throws ClassCastException instead.
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

}
