// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served by any registry).
// A plain dialog: two lists side by side (the second follows the first's pick) and a 确定 button.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the picker is an AlertDialog with two ListViews and a 确定 button, and options3 is
 * always 0, unlike Android-PickerView, which shows scrolling wheels and supports a third column.
 */
public class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int dividerColor;
    private final int textColor;
    private final int textSize;

    private List<?> firstItems = new ArrayList<>();
    private List<? extends List<?>> secondItems = new ArrayList<>();
    private int firstPos = 0;
    private int secondPos = 0;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColor, int textSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        firstItems = options1Items;
        secondItems = options2Items;
        firstPos = 0;
        secondPos = 0;
    }

    public void show() {
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        ListView firstList = newListView();
        ListView secondList = newListView();
        content.addView(firstList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(secondList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        final ItemAdapter firstAdapter = new ItemAdapter(true);
        final ItemAdapter secondAdapter = new ItemAdapter(false);
        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstPos = position;
                secondPos = 0;
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
            }
        });
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondPos = position;
                secondAdapter.notifyDataSetChanged();
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(firstPos, secondPos, 0, content);
                        }
                    }
                })
                .show();
    }

    private ListView newListView() {
        ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(1);
        return listView;
    }

    private List<?> currentSecond() {
        if (firstPos < secondItems.size()) {
            return secondItems.get(firstPos);
        }
        return new ArrayList<>();
    }

    /**
     * Any item with a public no-argument getPickerViewText is labelled through reflection in this
     * stub, while the library calls it only on items implementing its IPickerViewData and uses
     * toString for the rest.
     */
    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }

    private class ItemAdapter extends BaseAdapter {

        private final boolean first;

        ItemAdapter(boolean first) {
            this.first = first;
        }

        private List<?> items() {
            return first ? firstItems : currentSecond();
        }

        @Override
        public int getCount() {
            return items().size();
        }

        @Override
        public Object getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            textView.setPadding(20, 20, 20, 20);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setText(textOf(getItem(position)));
            int selected = first ? firstPos : secondPos;
            textView.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
            return textView;
        }
    }
}
