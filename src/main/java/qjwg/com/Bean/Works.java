/*
 * Works list response: a code and message plus a data object holding a list of entries. Each entry
 * has a view URL, a name, an icon source and two counters, seecount and praisecount. The counters
 * are strings, so numeric use needs parsing: Integer.parseInt("12") gives 12, while a non-numeric
 * value throws NumberFormatException.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 作品列表
 */
public class Works {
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
            private String panoview_url;
            private String pano_name;
            private String icon_src;
            private String seecount;
            private String praisecount;

            public String getPanoview_url() {
                return panoview_url;
            }

            public String getPano_name() {
                return pano_name;
            }

            public String getIcon_src() {
                return icon_src;
            }

            public String getSeecount() {
                return seecount;
            }

            public String getPraisecount() {
                return praisecount;
            }
        }
    }
}
