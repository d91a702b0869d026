/*
 * Shows the first page of message-board posts in a grid and opens a tapped post in a web view.
 * Each onResume issues a GET tagged "1". FinalUtil hands the reply back through getData, which
 * parses it. On code 100 it replaces the adapter and binds a click listener over the same parsed
 * list, so the grid is rebuilt every time the screen is shown again.
 */
package qjwg.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import qjwg.com.Adapter.MessageAdapter;
import qjwg.com.Bean.MyMessage;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.activity.R;
import qjwg.com.activity.WebViewActivity;
import qjwg.com.widget.MyGridView;

public class MessageFragment extends Fragment implements GetDataListener {
    private FinalUtil finalUtil;
    View view;
    private MyGridView gv;
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, null);
        gv = view.findViewById(R.id.gv);

        finalUtil = new FinalUtil(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GetMessage("1");
    }

    /**
     * The index is spliced into the query with a fixed page size of 10 and type 1000; the second
     * argument is the tag that getData checks.
     */
    private void GetMessage(String index) {
        finalUtil.HttpGetRequest("http://panorama.example/api/frontbbs/getbbslist?pageIndex=" + index + "&pageSize=10&type=1000", "1");
    }

    @Override
    public void getData(String data, String type) {
        // The reply arrives some time after the request, by which point the fragment may be
        // detached and getContext would return null.
        if (!isAdded()) {
            return;//页面已切换
        }
        if (type.equals("1")) {
            final MyMessage response = GsonTools.getData(data, MyMessage.class);
            if (response == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int code = response.getCode();
            String message = response.getMsg();
            if (code == 100) {
                final List<MyMessage.DataBean.ListBean> dataBean = response.getData().getList();
                adapter = new MessageAdapter(getContext(), dataBean);
                gv.setAdapter(adapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int position, long id) {
                        final MyMessage.DataBean.ListBean detailListBean = dataBean.get(position);
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", detailListBean.getUrl());
                        // Concatenation makes the extra a String even when the title is null, in
                        // which case it reads "null".
                        intent.putExtra("title", detailListBean.getTitle() + "");
                        intent.putExtra("type", 3);
                        CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                    }
                });

            }
        }
    }
}
