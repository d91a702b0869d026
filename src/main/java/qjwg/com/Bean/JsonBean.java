/*
 * One province from province.json, with its name and its cities, each city holding a list of area
 * names. getPickerViewText returns the province name, so a picker lists provinces by name. The
 * nested CityBean is a separate class from qjwg.com.Bean.CityBean.
 */
package qjwg.com.Bean;

import java.util.List;

import qjwg.com.Utils.IPickerViewData;

/**
 * province.json 中的一个省
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
