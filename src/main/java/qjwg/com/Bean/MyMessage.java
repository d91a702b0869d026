/*
 * Message list response: a code, a message and a data object holding a list of entries, each with
 * a title, a URL and an add time. MessageAdapter reads the title and addtime for each row; the url
 * is not displayed there and is reached through the item itself.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 消息(帖子)列表
 */
public class MyMessage {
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
            private String title;
            private String url;
            private String addtime;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}
