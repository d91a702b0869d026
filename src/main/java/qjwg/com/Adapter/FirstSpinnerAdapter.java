/*
 * Spinner adapter for province rows; it only narrows the list type to FirstCityBean and inherits
 * all row building.
 */
package qjwg.com.Adapter;

import android.content.Context;

import java.util.List;

import qjwg.com.Bean.FirstCityBean;

public class FirstSpinnerAdapter extends CitySpinnerAdapter {

    public FirstSpinnerAdapter(Context context, List<FirstCityBean> list) {
        super(context, list);
    }
}
