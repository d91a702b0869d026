/*
 * Supplies spinner rows for province, city or district lists, showing each entry's name in an
 * item_spinner row. The wildcard list type lets one adapter serve any CityBean subclass, which is
 * what the three spinner subclasses pass in. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package qjwg.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qjwg.com.Bean.CityBean;
import qjwg.com.activity.R;

/**
 * 省、市、区下拉框: 一行显示名字
 */
public class CitySpinnerAdapter extends BaseAdapter {

    /**
     * Elements can be read as CityBean, but the wildcard type prevents adding to the list through
     * this field.
     */
    private List<? extends CityBean> list;
    private LayoutInflater mInflater;

    public CitySpinnerAdapter(Context context, List<? extends CityBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner, null);
            holder = new ViewHolder();
            holder.tvname = convertView.findViewById(R.id.tvname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvname.setText(list.get(position).getName());

        return convertView;
    }

    public class ViewHolder {
        public TextView tvname;// 名字
    }
}
