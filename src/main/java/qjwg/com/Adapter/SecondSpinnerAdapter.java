/*
 * City spinner adapter that restricts the list to SecondCityBean and inherits all row building
 * from CitySpinnerAdapter.
 */
package qjwg.com.Adapter;

import android.content.Context;

import java.util.List;

import qjwg.com.Bean.SecondCityBean;

public class SecondSpinnerAdapter extends CitySpinnerAdapter {

    public SecondSpinnerAdapter(Context context, List<SecondCityBean> list) {
        super(context, list);
    }
}
