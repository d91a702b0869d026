/*
 * Lists videos in the same item_rm row layout that RmAdapter uses, showing each entry's icon_src
 * image and video_name. The play URL, videoview_url, is not displayed; callers get it from the
 * Video.DataBean.ListBean returned by getItem.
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

import qjwg.com.Bean.Video;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.activity.R;

/**
 * 视频列表
 */
public class VideoAdapter extends BaseAdapter {

    private List<Video.DataBean.ListBean> list;
    private LayoutInflater mInflater;

    public VideoAdapter(Context context, List<Video.DataBean.ListBean> list) {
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
        // Lookups happen only when a row is first inflated; a recycled row hands back its cached
        // holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rm, null);
            holder = new ViewHolder();
            holder.ivicon = convertView.findViewById(R.id.ivicon);
            holder.tvname = convertView.findViewById(R.id.tvname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Image and name are both set on every bind, so a recycled row shows the entry at its
        // current position.
        UniversalImageLoader.loadImg(list.get(position).getIcon_src(), holder.ivicon);
        holder.tvname.setText(list.get(position).getVideo_name());

        return convertView;
    }

    public class ViewHolder {
        public ImageView ivicon;// 图片
        public TextView tvname;// 名字
    }
}
