/*
 * Response wrapper with a code, a message and a nested DataBean holding one ad string; every field
 * is read-only.
 */
package qjwg.com.Bean;

/**
 * 首页广告图
 */
public class Advertising {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ad;

        public String getAd() {
            return ad;
        }
    }
}
