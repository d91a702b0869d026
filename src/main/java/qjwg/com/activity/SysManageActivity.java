/*
 * Lists the comments on one panorama, whose id arrives as the intent extra "id", and lets the user
 * filter them by keyword and delete them. getSys posts the panorama id, the current search text
 * and the user token with tag "1". It runs on every resume, on the search icon and on both pull
 * directions. getData rebuilds the adapter from the returned list and shows the empty-state layout
 * when the list is null or empty. The adapter calls click with the row position in the view's tag.
 * Confirming the dialog posts a delete with tag "2", and a successful delete runs getSys again.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Adapter.SysManageAdapter;
import qjwg.com.Bean.FeedbackBean;
import qjwg.com.Bean.SysBaseBean;
import qjwg.com.Bean.SysBean;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UserInfoUtil;

public class SysManageActivity extends Activity implements GetDataListener, SysManageAdapter.Callback {
    private ImageView searchImg;
    private TextView title;
    /**
     * Overwritten in onCreate by the intent extra, which becomes null if the starting intent does
     * not carry "id".
     */
    private String panoId = "";
    private FinalUtil finalUtil;
    private PullToRefreshListView mPullRefreshListView;
    private SysManageAdapter sysAdapter;
    /**
     * Starts empty so the first adapter has a list before any reply; each successful reply
     * replaces this reference with the server's list.
     */
    private List<SysBean> sysBeanList = new ArrayList<>();
    private LinearLayout contentLayout;
    private EditText searchWordEdt;
    private String word = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_manage);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        searchImg = (ImageView) findViewById(R.id.searchImageview);
        searchWordEdt = (EditText) findViewById(R.id.search_edt);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        title.setText("说一说管理");
        // The activity is passed as the adapter's callback so delete taps reach click.
        sysAdapter = new SysManageAdapter(this, sysBeanList, this);
        mPullRefreshListView.setAdapter(sysAdapter);
        finalUtil = new FinalUtil(this);
        panoId = getIntent().getStringExtra("id");
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSys();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(SysManageActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                getSys();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up sends the same full request as pulling down, with no page parameter,
                // so it reloads the whole filtered list.
                getSys();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, this call also loads the first display, and it
        // reloads after returning from another screen.
        getSys();
    }

    private void getSys() {
        word = searchWordEdt.getText().toString().trim();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pano_id", panoId);
        ajaxParams.put("keyword", word);
        // The token is read on every call, so each request uses whatever token is stored at that
        // moment.
        ajaxParams.put("token", UserInfoUtil.getInstance().getUserToken());
        finalUtil.HttpPostRequest("https://editor.panorama-app.example/api/apppano/getpanocomment?", ajaxParams, "1");
    }

    @Override
    public void getData(String data, String type) {
        // Called first for every reply, including failures and unparsable ones, so the refresh
        // indicator always stops.
        mPullRefreshListView.onRefreshComplete();
        if (TextUtils.isEmpty(type)) {
            CommonUtil.showTextToast("获取数据失败");
            return;
        } else {
            if (type.equals("1")) {
                SysBaseBean sysBaseBean = GsonTools.getData(data, SysBaseBean.class);
                if (sysBaseBean == null) {
                    return;
                }
                int code = sysBaseBean.getCode();
                String msg = sysBaseBean.getMsg();
                if (code == 100) {
                    // A new adapter is built on the returned list instead of updating the old one,
                    // which keeps sysAdapter and sysBeanList pointing at the same data. A non-100
                    // code leaves the previous rows on screen and shows no message.
                    sysBeanList = sysBaseBean.getData();
                    if (sysBeanList != null && sysBeanList.size() > 0) {
                        contentLayout.setVisibility(View.GONE);
                        sysAdapter = new SysManageAdapter(this, sysBeanList, this);
                        mPullRefreshListView.setAdapter(sysAdapter);
                    } else {
                        sysAdapter = new SysManageAdapter(this, sysBeanList, this);
                        mPullRefreshListView.setAdapter(sysAdapter);
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (type.equals("2")) {
                FeedbackBean feedbackBean = GsonTools.getData(data, FeedbackBean.class);
                if (feedbackBean == null) {
                    return;
                }
                int code = feedbackBean.getCode();
                String msg = feedbackBean.getMsg();
                if (code == 100) {
                    getSys();
                } else {
                    // Any non-100 delete code shows this fixed text; the server's msg is not
                    // shown.
                    CommonUtil.showTextToast("删除失败，请稍后再试");
                }
            }

        }
    }

    @Override
    public void click(View v) {
        // The tag must be the Integer row position set by the adapter; the bean is captured as
        // final here, so confirming deletes the row that was tapped even if the list reloads while
        // the dialog is open.
        int position = (Integer) v.getTag();
        final SysBean bean = (SysBean) sysAdapter.getItem(position);
        Log.e("dcx", "bean=" + bean.getComment_id());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认删除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dlg, int which) {
                AjaxParams ajaxParams = new AjaxParams();
                // The comment id is turned into text by string concatenation.
                ajaxParams.put("id", bean.getComment_id() + "");
                ajaxParams.put("token", UserInfoUtil.getInstance().getUserToken());
                finalUtil.HttpPostRequest("https://editor.panorama-app.example/api/apppano/deletecomment?", ajaxParams, "2");
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dlg, int arg1) {
                dlg.dismiss();
            }
        });
        builder.show();
    }
}
