/*
 * Shows system notices as title-and-time rows, using the same item_message layout that
 * MessageAdapter inflates, so both lists look alike. The notice_id of each SystemBean is not
 * displayed; it is reachable through getItem.
 */
package qjwg.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qjwg.com.Bean.SystemBean;
import qjwg.com.activity.R;

/**
 * 系统消息列表
 */
public class SystemAdapter extends BaseAdapter {

    private List<SystemBean> list;
    private LayoutInflater mInflater;

    public SystemAdapter(Context context, List<SystemBean> list) {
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
        // The position serves as the item id, so it changes if earlier entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder attached as a tag; a recycled row reuses that
        // holder and only its texts are rebound below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.tvtitle = convertView.findViewById(R.id.tvtitle);
            holder.tvtime = convertView.findViewById(R.id.tvtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SystemBean bean = list.get(position);
        holder.tvtitle.setText(bean.getTitle());
        holder.tvtime.setText(bean.getAddtime());

        return convertView;
    }

    public class ViewHolder {
        public TextView tvtitle;// 标题
        public TextView tvtime;// 时间
    }
}
