package qjwg.com.Bean;

/**
 * city.db 中的区
 */
public class ThreeCityBean extends CityBean {
}
