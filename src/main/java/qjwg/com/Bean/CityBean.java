/*
 * One province, city or district row, with a numeric id and a display name.
 */
package qjwg.com.Bean;

/**
 * city.db 中的一行: 省、市、区共用
 */
public class CityBean {
    private int data_id;
    private String name;

    public int getData_id() {
        return data_id;
    }

    public String getName() {
        return name;
    }
}
