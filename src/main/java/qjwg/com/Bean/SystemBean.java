/*
 * One system notice with its id, title and add time, all kept as read-only strings.
 */
package qjwg.com.Bean;

/**
 * 系统消息
 */
public class SystemBean {
    private String notice_id;
    private String title;
    private String addtime;

    public String getNotice_id() {
        return notice_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }
}
