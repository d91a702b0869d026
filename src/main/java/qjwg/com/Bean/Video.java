/*
 * Video list response: a code and message plus a data object holding a list of ListBean entries.
 * Each entry has videoview_url, video_name and icon_src. VideoAdapter shows the name and the icon,
 * but the URL is not displayed.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 视频列表
 */
public class Video {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String videoview_url;
            private String video_name;
            private String icon_src;

            public String getVideoview_url() {
                return videoview_url;
            }

            public String getVideo_name() {
                return video_name;
            }

            public String getIcon_src() {
                return icon_src;
            }
        }
    }
}
