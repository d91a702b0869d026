/*
 * Response whose data object holds a single phone string, alongside the code and message; all
 * fields are read-only.
 */
package qjwg.com.Bean;

/**
 * 咨询热线
 */
public class Counsel {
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
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
