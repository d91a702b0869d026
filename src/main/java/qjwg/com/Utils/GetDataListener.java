/*
 * Callback that receives response or error text plus the caller's request tag.
 */
package qjwg.com.Utils;

/**
 * 回调返回服务器的数据
 */
public interface GetDataListener {
    void getData(String data, String flag);
}
