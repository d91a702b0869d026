/*
 * One like, holding the liker's nickname, the liked panorama's name and the add time, all as
 * read-only strings.
 */
package qjwg.com.Bean;

/**
 * 点赞
 */
public class ZanBean {
    private String nickname;
    private String pano_name;
    private String addtime;

    public String getNickname() {
        return nickname;
    }

    public String getPano_name() {
        return pano_name;
    }

    public String getAddtime() {
        return addtime;
    }
}
