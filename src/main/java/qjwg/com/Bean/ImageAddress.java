/*
 * One map point for a panorama, with title, name, view URL, latitude, longitude, address and add
 * time, all kept as strings. The coordinates must be parsed before numeric use; for example,
 * Double.parseDouble("30.5") gives 30.5. Address and addtime have setters but no getters, while
 * the name and coordinates have getters only.
 */
package qjwg.com.Bean;

/**
 * 地图上的全景点
 */
public class ImageAddress {
    private String title;
    private String pano_name;
    private String panoview_url;
    private String location_lat;
    private String location_lng;
    private String address;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPano_name() {
        return pano_name;
    }

    public String getPanoview_url() {
        return panoview_url;
    }

    public void setPanoview_url(String panoview_url) {
        this.panoview_url = panoview_url;
    }

    public String getLocation_lat() {
        return location_lat;
    }

    public String getLocation_lng() {
        return location_lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
