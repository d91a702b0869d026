package qjwg.com.Bean;

/**
 * city.db 中的市
 */
public class SecondCityBean {
    private int data_id;
    private String name;
    private int parentid;

    public SecondCityBean() {
    }

    public int getData_id() {
        return data_id;
    }

    public String getName() {
        return name;
    }
}
