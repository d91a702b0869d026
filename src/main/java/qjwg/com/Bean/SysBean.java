/*
 * One comment with its id, the pano_id it belongs to, the commenter's nickname, the content and
 * the add time; all values are read-only strings.
 */
package qjwg.com.Bean;

/**
 * 留言(说一说)
 */
public class SysBean {
    private String comment_id;
    private String pano_id;
    private String nickname;
    private String content;
    private String addtime;

    public String getComment_id() {
        return comment_id;
    }

    public String getPano_id() {
        return pano_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
