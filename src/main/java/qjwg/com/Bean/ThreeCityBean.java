package qjwg.com.Bean;

/**
 * city.db 中的区
 */
public class ThreeCityBean {
    private int data_id;
    private String name;
    private int parentid;

    public ThreeCityBean() {
    }

    public int getData_id() {
        return data_id;
    }

    public String getName() {
        return name;
    }
}
