/*
 * Lists comments for management, each row with nickname, content, time and a delete button. The
 * adapter is the button's click listener and forwards each click unchanged to the Callback given
 * in the constructor. The button's tag holds the row position, so the callback can read it to find
 * the SysBean. Removing the item and notifying the adapter is up to the callback's owner.
 */
package qjwg.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import qjwg.com.Bean.SysBean;
import qjwg.com.activity.R;

/**
 * 说一说管理列表,每行可删除
 */
public class SysManageAdapter extends BaseAdapter implements View.OnClickListener {

    private List<SysBean> list;
    private LayoutInflater mInflater;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private Callback mCallback;

    /**
     * 删除按钮的回调,按钮的 tag 为行的位置
     */
    public interface Callback {
        void click(View v);
    }

    public SysManageAdapter(Context context, List<SysBean> list, Callback callback) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mCallback = callback;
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
            convertView = mInflater.inflate(R.layout.item_sys_manage, null);
            holder = new ViewHolder();
            holder.tvnickname = convertView.findViewById(R.id.tvnickname);
            holder.tvcontent = convertView.findViewById(R.id.tvcontent);
            holder.tvtime = convertView.findViewById(R.id.tvtime);
            holder.deleteBtn = convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SysBean bean = list.get(position);
        holder.tvnickname.setText(bean.getNickname());
        holder.tvcontent.setText(bean.getContent());
        holder.tvtime.setText(bean.getAddtime());
        // Tag and listener are set on every bind, not only at inflation, so a button reused from
        // position 0 for position 7 reports 7.
        holder.deleteBtn.setTag(position);
        holder.deleteBtn.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }

    public class ViewHolder {
        public TextView tvnickname;// 昵称
        public TextView tvcontent;// 留言
        public TextView tvtime;// 时间
        public Button deleteBtn;// 删除
    }
}
