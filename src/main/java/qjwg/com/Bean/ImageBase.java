/*
 * Response for the home page's panorama lists: a code, a message and a list of DataBean entries,
 * each with a view URL, a name and an icon source. RmAdapter displays the pano_name and icon_src
 * of each entry.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 首页热门/猜你喜欢的全景列表
 */
public class ImageBase {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String panoview_url;
        private String pano_name;
        private String icon_src;

        public String getPanoview_url() {
            return panoview_url;
        }

        public String getPano_name() {
            return pano_name;
        }

        public String getIcon_src() {
            return icon_src;
        }
    }
}
