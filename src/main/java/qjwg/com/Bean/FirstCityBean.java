package qjwg.com.Bean;

/**
 * city.db 中的省
 */
public class FirstCityBean extends CityBean {
}
