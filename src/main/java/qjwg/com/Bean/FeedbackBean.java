/*
 * Minimal response with only a result code and message, for calls that return no data.
 */
package qjwg.com.Bean;

/**
 * 只有结果码和提示的返回
 */
public class FeedbackBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
