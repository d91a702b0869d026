package qjwg.com.Bean;

/**
 * city.db 中的市
 */
public class SecondCityBean extends CityBean {
}
