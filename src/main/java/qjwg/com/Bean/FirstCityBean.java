package qjwg.com.Bean;

/**
 * city.db 中的省
 */
public class FirstCityBean {
    private int data_id;
    private String name;
    private int parentid;

    public FirstCityBean() {
    }

    public int getData_id() {
        return data_id;
    }

    public String getName() {
        return name;
    }
}
