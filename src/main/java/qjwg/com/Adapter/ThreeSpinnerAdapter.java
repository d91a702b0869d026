/*
 * District spinner adapter that only fixes the list type to ThreeCityBean; rows come from
 * CitySpinnerAdapter.
 */
package qjwg.com.Adapter;

import android.content.Context;

import java.util.List;

import qjwg.com.Bean.ThreeCityBean;

public class ThreeSpinnerAdapter extends CitySpinnerAdapter {

    public ThreeSpinnerAdapter(Context context, List<ThreeCityBean> list) {
        super(context, list);
    }
}
