/*
 * Carousel response: a code and message plus a data object that wraps a list of slides. Each
 * ListBean carries conver and smallcontent strings. No class here has setters, so the values can
 * only be filled in by reflection.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 轮播图
 */
public class Banner {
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
            private String conver;
            private String smallcontent;

            public String getConver() {
                return conver;
            }

            public String getSmallcontent() {
                return smallcontent;
            }
        }
    }
}
