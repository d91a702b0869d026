/*
 * Author list response: a code, a message and a list of DataBean entries, each with a user id,
 * nickname and avatar. AuthorAdapter displays the nickname and avatar but not user_id.
 */
package qjwg.com.Bean;

import java.util.List;

/**
 * 作者列表
 */
public class Author {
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
        private String user_id;
        private String nickname;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
