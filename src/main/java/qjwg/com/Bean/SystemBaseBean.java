/*
 * Response wrapping a list of SystemBean notices, with a result code and message; all fields are
 * read-only.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemBaseBean {
    private int code;
    private String msg;
    private List<SystemBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SystemBean> getData() {
        return data;
    }
}
