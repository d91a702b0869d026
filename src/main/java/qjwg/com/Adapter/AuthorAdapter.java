/*
 * Binds a list of Author.DataBean items to list rows, each showing an avatar image and a nickname.
 * The adapter keeps the caller's list by reference and does not copy it, so getCount and getView
 * read its current contents, and the owner must call notifyDataSetChanged after changing it.
 * getView inflates item_author only for new rows and caches the two child views in a ViewHolder
 * stored as the row's tag.
 */
package qjwg.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import qjwg.com.Bean.Author;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.activity.R;

/**
 * 作者列表
 */
public class AuthorAdapter extends BaseAdapter {

    private List<Author.DataBean> list;
    private LayoutInflater mInflater;

    public AuthorAdapter(Context context, List<Author.DataBean> list) {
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
        // The id is simply the position, so an item's id shifts when entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_author, null);
            holder = new ViewHolder();
            holder.ivicon = convertView.findViewById(R.id.ivicon);
            holder.tvname = convertView.findViewById(R.id.tvname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UniversalImageLoader.loadImg(list.get(position).getAvatar(), holder.ivicon);
        holder.tvname.setText(list.get(position).getNickname());

        return convertView;
    }

    public class ViewHolder {
        public ImageView ivicon;// 图片
        public TextView tvname;// 名字
    }
}
