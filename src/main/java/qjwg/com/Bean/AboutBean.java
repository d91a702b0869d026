/*
 * Response whose payload is a single string, alongside a result code and message; all three fields
 * are read-only.
 */
package qjwg.com.Bean;

/**
 * 返回数据为字符串的结果(关于我们、启动广告、头像上传等)
 */
public class AboutBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
