/*
 * Response wrapping the comment list as SysBean entries, with a result code and message; all
 * fields are read-only.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 留言列表
 */
public class SysBaseBean {
    private int code;
    private String msg;
    private List<SysBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SysBean> getData() {
        return data;
    }
}
