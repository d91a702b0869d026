/*
 * Response wrapping a list of ZanBean likes, with a result code and message; all fields are
 * read-only.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 点赞列表
 */
public class ZanBaseBean {
    private int code;
    private String msg;
    private List<ZanBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ZanBean> getData() {
        return data;
    }
}
