/*
 * Home-page tag response: a code, a message and a list of DataBean tags. Each tag has text, icon,
 * value and child tags of the same type, so tags can nest to any depth. Text and icon can be read
 * and changed, childtags can only be set and not read back, and value can only be read.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 首页标签
 */
public class Points {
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
        private String text;
        private String icon;
        private String value;
        private List<DataBean> childtags;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getValue() {
            return value;
        }

        public void setChildtags(List<DataBean> childtags) {
            this.childtags = childtags;
        }
    }
}
