/*
 * Response wrapping a list of ImageAddress map points with a code and message; getData returns the
 * stored list itself, not a copy.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 地图上的全景点列表
 */
public class ImageAddressBase {
    private int code;
    private String msg;
    private List<ImageAddress> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImageAddress> getData() {
        return data;
    }
}
