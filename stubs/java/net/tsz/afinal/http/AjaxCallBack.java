// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (not served by any registry).
package net.tsz.afinal.http;

/**
 * 请求回调, 每个方法默认什么都不做
 */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
