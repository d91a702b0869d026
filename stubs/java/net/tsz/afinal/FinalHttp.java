// Stand-in for afinal's net.tsz.afinal.FinalHttp (not served by any registry).
// Real HTTP through java.net.HttpURLConnection (so the JVM proxy setting applies),
// work on a small shared background pool, callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FinalHttp");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void get(String url, AjaxCallBack<? extends Object> callBack) {
        request("GET", url, null, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        String body = params == null ? "" : params.getParamString();
        request("POST", url, body, null, callBack);
    }

    public void download(String url, String target, AjaxCallBack<File> callBack) {
        request("GET", url, null, new File(target), callBack);
    }

    @SuppressWarnings("unchecked")
    private void request(final String method, final String url, final String body, final File target,
                         AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                doRequest(method, url, body, target, cb);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.onStart();
            EXECUTOR.execute(task);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onStart();
                    EXECUTOR.execute(task);
                }
            });
        }
    }

    private void doRequest(String method, String url, String body, File target, final AjaxCallBack<Object> cb) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            final int status = conn.getResponseCode();
            if (status >= 400) {
                final IOException e = new IOException("HTTP " + status + " " + conn.getResponseMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFailure(e, status, e.toString());
                    }
                });
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[8192];
            int n;
            while ((n = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            in.close();
            final byte[] data = buffer.toByteArray();
            long length = conn.getContentLengthLong();
            final long count = length > 0 ? length : data.length;

            final Object result;
            // The whole body is held in memory and written to the file only after the download
            // ends, while afinal writes it to the file as it arrives.
            if (target != null) {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(target);
                fos.write(data);
                fos.close();
                result = target;
            } else {
                result = new String(data, StandardCharsets.UTF_8);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // onLoading fires only once here, after the whole body is read and just before
                    // onSuccess, whereas afinal reports progress while the body is still being
                    // read.
                    cb.onLoading(count, data.length);
                    cb.onSuccess(result);
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(e, 0, e.toString());
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 只编码空格和可打印 ASCII 以外的字符, 合法的地址原样返回
     */
    static String encodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < url.length()) {
            int cp = url.codePointAt(i);
            if (cp > 0x20 && cp < 0x7f) {
                sb.append((char) cp);
            } else {
                byte[] bytes = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
