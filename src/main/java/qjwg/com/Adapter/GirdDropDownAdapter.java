/*
 * Feeds a drop-down list from a list of Points.DataBean entries, showing each entry's text in a
 * recycled row and marking one chosen row. The chosen index starts at 0, so the first row is
 * marked until setCheckItem moves it. That call redraws every visible row through
 * notifyDataSetChanged, so the old and the new chosen row both restyle.
 */
package qjwg.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qjwg.com.Bean.Points;
import qjwg.com.activity.R;

public class GirdDropDownAdapter extends BaseAdapter {
    private List<Points.DataBean> list ;  //数据源
    private Context context;

    /**
     * Row index drawn as selected; -1 skips the styling branch in fillValue entirely.
     */
    private int checkItemPosition = 0; //选中项位置

    public GirdDropDownAdapter(Context context, List<Points.DataBean> objects ) {
        this.list = objects;
        this.context = context;

    }


    /**
     * Changing the index alone would not repaint the rows, so the redraw is requested here.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder=null;
        if (convertView != null) {
            // A recycled row already carries its holder in the tag, so the TextView lookup is done
            // once per inflated row.
            mViewHolder = (ViewHolder) convertView.getTag();//重获viewHolder
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }

        fillValue(position, mViewHolder);

        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.mText.setText(list.get(position).getText());
        // With -1 neither branch runs, so a recycled row keeps whatever colour and check icon it
        // was last given.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.drop_down_checked), null);

            } else {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            }
        }
    }

    class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.text);
        }
    }
}
