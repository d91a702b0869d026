/*
 * Caches the signed-in user's token, id, phone, nickname, avatar address and several profile flags
 * in the app-wide ACache, keyed by MyConstant names. Setters store a value with an optional
 * lifetime. Getters turn a missing entry into an empty string, so callers never see null. isLogin
 * decides whether a user is signed in from the token alone and sends them to the login screen if
 * not.
 */
package qjwg.com.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import qjwg.com.activity.AppApplication;
import qjwg.com.activity.LoginActivity;

/**
 * 用户信息的本地缓存工具类，通过ACache存取用户数据
 */

public class UserInfoUtil {

    /**
     * Both static fields are read from AppApplication once, when this class first loads, so later
     * changes there are not seen here.
     */
    private static Context context = AppApplication.getContext();
    private static ACache aCache = AppApplication.getAcache();
    /**
     * Created on the first getInstance call. The object has no state of its own, and every method
     * works on the static cache.
     */
    private static UserInfoUtil userInfo = null;

    // 单例实现
    public static UserInfoUtil getInstance() {
        if (null == userInfo) {
            userInfo = new UserInfoUtil();
        }
        return userInfo;
    }

    // 让所有的用户信息统一的清除


    public void clearUserInfo() {
        // Removes every entry of the shared cache instance, not only the keys this class writes.
        aCache.clear();
    }

    public String getUserToken() {
        String userToken = aCache.getAsString(MyConstant.Token);
        // A null entry and an empty string both become "", so callers can compare the result
        // without a null check.
        return TextUtils.isEmpty(userToken) ? "" : userToken;

    }


    public boolean isLogin(Activity activity) {
        // An empty token counts as logged out. The activity is sent to LoginActivity, and false
        // tells the caller that the jump happened.
        if (TextUtils.isEmpty(getUserToken())) {
            // The Intent is built with the application context, but the given activity starts it.
            Intent mIntent = new Intent(context, LoginActivity.class); // 未登录时跳转到登录界面
            CommonUtil.jumpToOtherAcitvity(false, activity, mIntent);
            return false;
        }
        return true;
    }

    public String getUserId() {
        String userId = aCache.getAsString(MyConstant.userId);
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public String getUserTel() {
        String tel = aCache.getAsString(MyConstant.tel);
        return TextUtils.isEmpty(tel) ? "" : tel;
    }


    public String getNickname() {
        String nickname = aCache.getAsString(MyConstant.Nickname);
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

/***********************************************设置部分**********************************************************************/

    public void setUserToken(String userToken, int time) {
        // A positive time is passed to ACache as the entry's lifetime. Zero or a negative value
        // stores the entry with no lifetime, so it stays until the cache is cleared.
        if (time > 0) {
            aCache.put(MyConstant.Token, userToken, time);
        } else {
            aCache.put(MyConstant.Token, userToken);
        }
    }


    public void setUserId(String userId, int time) {
        if (time > 0) {
            aCache.put(MyConstant.userId, userId, time);
        } else {
            aCache.put(MyConstant.userId, userId);
        }
    }


    public void setTel(String tel, int time) {
        if (time > 0) {
            aCache.put(MyConstant.tel, tel, time);
        } else {
            aCache.put(MyConstant.tel, tel);
        }
    }


    /**
     * 设置NickName
     */
    public void setNickname(String nickname, int time) {
        if (time > 0) {
            aCache.put(MyConstant.Nickname, nickname, time);
        } else {
            aCache.put(MyConstant.Nickname, nickname);
        }
    }

    /***********************************************************************************************************************************************************/
    /**
     * 用户头像的设置
     */
    public void setUserFaceUrl(String url, int time) {
        if (time > 0) {
            aCache.put(MyConstant.FaceUrl, url, time);
        } else {
            aCache.put(MyConstant.FaceUrl, url);
        }
    }

    public String getUserFaceUrl() {
        String FaceURL = aCache.getAsString(MyConstant.FaceUrl);
        return TextUtils.isEmpty(FaceURL) ? "" : FaceURL;
    }

    /**
     * 个人中心卡片部分的信息显示
     */


    public void setStatus(String status, int time) {
        // This setter and the ones after it have no matching getter in this class.
        if (time > 0) {
            aCache.put(MyConstant.status, status, time);
        } else {
            aCache.put(MyConstant.status, status);
        }
    }

    public void setIsads(String isads, int time) {
        if (time > 0) {
            aCache.put(MyConstant.isads, isads, time);
        } else {
            aCache.put(MyConstant.isads, isads);
        }
    }

    public void setIsadz(String isadz, int time) {
        if (time > 0) {
            aCache.put(MyConstant.isadz, isadz, time);
        } else {
            aCache.put(MyConstant.isadz, isadz);
        }
    }

    public void setPanonum(String panonum, int time) {
        if (time > 0) {
            aCache.put(MyConstant.panonum, panonum, time);
        } else {
            aCache.put(MyConstant.panonum, panonum);
        }
    }

    public void setIntegral(String integral, int time) {
        if (time > 0) {
            aCache.put(MyConstant.integral, integral, time);
        } else {
            aCache.put(MyConstant.integral, integral);
        }
    }


}
