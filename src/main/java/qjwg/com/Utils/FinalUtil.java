/*
 * Wraps one FinalHttp client so callers can make POST and GET requests and download files without
 * handling FinalHttp callbacks themselves. Request results go back through the GetDataListener
 * given to the constructor, tagged with the caller's type string so one listener can tell its
 * requests apart. POST progress can also go to an optional GetLoadingListener set later with
 * setLoadingListener. Each download takes its own DownloadBmpInterface and reports either the
 * saved file or null.
 */
package qjwg.com.Utils;

import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import qjwg.com.activity.AppApplication;

/**
 * FinalHttp解析具体使用
 * 获取数据通过回调
 */
@SuppressWarnings("UnusedDeclaration")
public class FinalUtil {

    /**
     * Created once in the constructor and reused for every request this instance makes.
     */
    private FinalHttp finalHttp;
    /**
     * Receives both response bodies and failure messages; when it is null, results are only
     * logged.
     */
    private GetDataListener listener;
    /**
     * Optional. The callbacks read this field each time a progress event fires, so setting it
     * after a POST has started still applies to that POST's later events.
     */
    private GetLoadingListener loadingListener;

    /**
     * 服务器的数据返回接口
     */
    public FinalUtil(GetDataListener listener) {
        finalHttp = new FinalHttp();
        this.listener = listener;
    }

    /**
     * 请求返回进度等
     */
    public void setLoadingListener(GetLoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Post请求
     */
    public void HttpPostRequest(final String url, final AjaxParams params, final String type) {
        // A failure is sent to the same listener method as a success, with the error message in
        // place of the body, so callers must tell the two apart from the text itself.
        finalHttp.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                // params is optional, and this check keeps a POST without parameters from calling
                // getParamString on null.
                if (params != null) {
                    Log.e("Data", "请求=onStart" + url + params.getParamString());
                }

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onLoading(long count, long current) {
                if (null != loadingListener) {
                    loadingListener.getData(count, current);
                }
            }

            @Override
            public void onSuccess(String data) {
                Log.e("Data", "请求=onSuccess" + data);
                if (null != listener) {
                    listener.getData(data, type);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.e("Data", "请求=onFailure" + strMsg);
                if (null != listener) {
                    listener.getData(strMsg, type);
                }
            }

        });
    }


    /**
     * Get请求
     */
    public void HttpGetRequest(final String url, final String type) {
        // Unlike the POST path, progress is never passed on here, and only the URL is logged.
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                Log.e("Data", "请求=onStart" + url);
            }

            @Override
            public void onSuccess(String data) {
                Log.e("Data", "请求=onSuccess" + data);
                if (null != listener) {
                    listener.getData(data, type);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.e("Data", "请求=onFailure" + strMsg);
                if (null != listener) {
                    listener.getData(strMsg, type);
                }
            }

        });
    }

    /**
     * 下载
     */
    public void download(final DownloadBmpInterface downloadBmpInterface, String url, String imageName) {

        // The file goes into the app's database directory under imageName, so imageName "ad.jpg"
        // gives a path ending in databases/ad.jpg.
        String target = AppApplication.getContext().getDatabasePath(imageName).getPath();

        finalHttp.download(url, target, new AjaxCallBack<File>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure reports null, so the caller sees the same signal as for an empty
                // download.
                if (downloadBmpInterface != null) {
                    downloadBmpInterface.getFile(null);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                DecimalFormat df = new DecimalFormat("0.00");
                String s = df.format(current / (count * 1.0) * 100);
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                // A zero-length file counts as failure. The callback gets the file only when it
                // has content and then returns early; otherwise the code falls through to report
                // null.
                if (downloadBmpInterface != null && file.length() > 0) {
                    downloadBmpInterface.getFile(file);
                    return;
                }
                if (downloadBmpInterface != null) {
                    downloadBmpInterface.getFile(null);
                }

            }
        });
    }
}
