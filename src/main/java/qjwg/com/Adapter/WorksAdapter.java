/*
 * Binds a list of works to rows that show a cover image, a name, a view count and a praise count.
 * Row views are inflated once and reused through a ViewHolder stored in the view's tag. Each
 * getView call rebinds all four fields from the entry at that position.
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

import qjwg.com.Bean.Works;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.activity.R;

public class WorksAdapter extends BaseAdapter {

    private List<Works.DataBean.ListBean> list;
    private LayoutInflater mInflater;
    private Context mContext;

    public WorksAdapter(Context context, List<Works.DataBean.ListBean> list) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.mContext = context;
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
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_words, null);

            // Field lookups happen only when a row is first inflated; reused rows take them from
            // the tag.
            holder = new ViewHolder();
            holder.ivicon = convertView.findViewById(R.id.ivicon);
            holder.tvname = convertView.findViewById(R.id.tvname);
            holder.tvlook = convertView.findViewById(R.id.tvlook);
            holder.tvenshrine = convertView.findViewById(R.id.tvenshrine);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The image is loaded on every bind, so a reused row's old picture is replaced by the
        // current entry's picture.
        UniversalImageLoader.loadImg(list.get(position).getIcon_src(), holder.ivicon);
        holder.tvname.setText(list.get(position).getPano_name());
        // Prefixing with an empty string turns the count into text, so setText is handed a String
        // rather than a number.
        holder.tvlook.setText(""+list.get(position).getSeecount());
        holder.tvenshrine.setText(""+list.get(position).getPraisecount());

        return convertView;
    }

    public class ViewHolder {
        public ImageView ivicon;// 图标
        public TextView tvname;// 名字
        public TextView tvlook;// 浏览数
        public TextView tvenshrine;// 点赞数
    }

}
