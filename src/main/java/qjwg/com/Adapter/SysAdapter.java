/*
 * Shows comments as rows with nickname, content and add time, using the item_zan layout that
 * ZanAdapter also inflates. Each SysBean is read from the caller's list at bind time, so the list
 * must be non-null and positions must stay within its size.
 */
package qjwg.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qjwg.com.Bean.SysBean;
import qjwg.com.activity.R;

/**
 * 留言列表
 */
public class SysAdapter extends BaseAdapter {

    private List<SysBean> list;
    private LayoutInflater mInflater;

    public SysAdapter(Context context, List<SysBean> list) {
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_zan, null);
            holder = new ViewHolder();
            holder.tvnickname = convertView.findViewById(R.id.tvnickname);
            holder.tvcontent = convertView.findViewById(R.id.tvcontent);
            holder.tvtime = convertView.findViewById(R.id.tvtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind overwrites all three texts, so nothing from a recycled row's earlier position
        // remains visible.
        SysBean bean = list.get(position);
        holder.tvnickname.setText(bean.getNickname());
        holder.tvcontent.setText(bean.getContent());
        holder.tvtime.setText(bean.getAddtime());

        return convertView;
    }

    public class ViewHolder {
        public TextView tvnickname;// 昵称
        public TextView tvcontent;// 留言
        public TextView tvtime;// 时间
    }
}
