/*
 * Progress callback carrying the total count and the amount transferred so far.
 */
package qjwg.com.Utils;

/**
 * 下载和上传的回调
 */

public interface GetLoadingListener {
    void getData(long count, long current);
}
