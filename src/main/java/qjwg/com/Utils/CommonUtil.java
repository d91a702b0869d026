/*
 * Static helpers for navigation and short messages: start an activity and optionally finish the
 * caller, or show a short toast through the application context.
 */
package qjwg.com.Utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import qjwg.com.activity.AppApplication;

/**
 * 页面跳转和提示
 */
public class CommonUtil {

    public static void jumpToOtherAcitvity(boolean finishThis, Activity activity, Intent intent) {
        activity.startActivity(intent);
        if (finishThis) {
            activity.finish();
        }
    }

    public static void showTextToast(String text) {
        Toast.makeText(AppApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
