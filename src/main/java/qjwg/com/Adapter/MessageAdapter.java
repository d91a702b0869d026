/*
 * Shows message entries as list rows with a title and an add time, reading
 * MyMessage.DataBean.ListBean items from the caller's list. The list reference is shared, not
 * copied, so the owner's edits appear once the adapter is notified. A null list makes getCount
 * throw NullPointerException.
 */
package qjwg.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qjwg.com.Bean.MyMessage;
import qjwg.com.activity.R;

/**
 * 消息(帖子)列表
 */
public class MessageAdapter extends BaseAdapter {

    private List<MyMessage.DataBean.ListBean> list;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<MyMessage.DataBean.ListBean> list) {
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
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs once per
        // inflated row; on reuse the tag is read back and both texts are overwritten with the new
        // position's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.tvtitle = convertView.findViewById(R.id.tvtitle);
            holder.tvtime = convertView.findViewById(R.id.tvtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyMessage.DataBean.ListBean bean = list.get(position);
        holder.tvtitle.setText(bean.getTitle());
        holder.tvtime.setText(bean.getAddtime());

        return convertView;
    }

    public class ViewHolder {
        public TextView tvtitle;// 标题
        public TextView tvtime;// 时间
    }
}
