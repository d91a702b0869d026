/*
 * Shows an author's profile and a grid of their works for the user_id passed in the intent.
 * onCreate binds the views and fires two requests: a GET for the profile tagged "1" and a POST for
 * the works list tagged "2". getData dispatches on that tag, filling the header text and avatar
 * from the first and building the grid adapter from the second. The replies may arrive in either
 * order, since each branch touches only its own views. Clicking a work opens WebViewActivity, and
 * the order text opens OrderActivity with the same user_id.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import qjwg.com.Adapter.WorksAdapter;
import qjwg.com.Bean.Works;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.widget.MyGridView;

/**
 * 关于作者
 */
public class AboutAuthorActivity extends Activity implements GetDataListener, View.OnClickListener {

    private TextView title;
    private FinalUtil finalUtil;
    private TextView about;
    private ImageView ivicon;
    private TextView tvname;
    private TextView tvorder;
    private RelativeLayout rlayworks;
    private TextView tvworks;
    private RelativeLayout rlaysee;
    private TextView tvsee;
    private RelativeLayout rlayenshrine;
    private TextView tvenshrine;
    private WorksAdapter adapter;
    private MyGridView gv;
    /**
     * Read from the intent in onCreate and reused by both requests and the order click;
     * getStringExtra gives null if the caller did not set the extra.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutauthor);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        about = (TextView) findViewById(R.id.aboutTv);
        ivicon = (ImageView) findViewById(R.id.ivicon);
        tvname = (TextView) findViewById(R.id.tvname);
        tvorder = (TextView) findViewById(R.id.tvorder);
        rlayworks = (RelativeLayout) findViewById(R.id.rlayworks);
        tvworks = (TextView) findViewById(R.id.tvworks);
        rlaysee = (RelativeLayout) findViewById(R.id.rlaysee);
        tvsee = (TextView) findViewById(R.id.tvseenum);
        tvenshrine = (TextView) findViewById(R.id.tvenshrine);
        rlayenshrine = (RelativeLayout) findViewById(R.id.rlayenshrine);
        gv = (MyGridView) findViewById(R.id.gv);
        title.setText("关于作者");
        finalUtil = new FinalUtil(this);

        tvorder.setOnClickListener(this);
        rlayworks.setOnClickListener(this);
        rlaysee.setOnClickListener(this);
        rlayenshrine.setOnClickListener(this);

        user_id = getIntent().getStringExtra("user_id");
        // Both requests start here, and nothing waits for the first reply before the second is
        // sent.
        Author(user_id);
        Works(user_id);
    }

    //作品列表
    private void Works(String user_id) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", user_id);
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        finalUtil.HttpPostRequest("http://app-api.example/api/frontpano/searchpano", params, "2");
    }

    @Override
    public void getData(String result, final String tag) {
        // The profile reply is parsed with JSONObject and each field is read by name. A missing
        // key throws JSONException, which is caught and only printed, so views set before that key
        // keep their new text and the rest stay unchanged.
        if (tag.equals("1")) {
            //作者信息
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 100) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    //头像
                    UniversalImageLoader.loadImg(data.getString("avatar"), ivicon);
                    //昵称
                    tvname.setText(data.getString("nickname"));
                    //作品
                    tvworks.setText(data.getString("panonum"));
                    //浏览人数
                    tvsee.setText(data.getString("seecount"));
                    //点赞
                    tvenshrine.setText(data.getString("praisecount"));
                } else {
                    //数据解释失败
                    Toast.makeText(this, "数据解释失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The works list is parsed into Works with GsonTools; a null result shows a toast and
        // stops before any adapter is built.
        if (tag.equals("2")) {
            //作品列表

            Works bean = GsonTools.getData(result, Works.class);
            if (bean == null) {
                //数据解释失败
                Toast.makeText(this, "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == 100) {
                Works.DataBean data = bean.getData();
                // The list is captured final so the click listener below indexes the same list the
                // adapter shows; a later reply replaces both the adapter and the listener
                // together.
                final List<Works.DataBean.ListBean> listBean = data.getList();
                adapter = new WorksAdapter(AboutAuthorActivity.this, listBean);
                gv.setAdapter(adapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Works.DataBean.ListBean collectionBean = listBean.get(position);
                        Intent intent = new Intent(AboutAuthorActivity.this, WebViewActivity.class);
                        // Concatenating with an empty string turns a null value into the text
                        // "null" instead of passing null on.
                        intent.putExtra("url", "" + collectionBean.getPanoview_url());
                        intent.putExtra("title", "" + collectionBean.getPano_name());
                        intent.putExtra("type", 3);
                        CommonUtil.jumpToOtherAcitvity(false, AboutAuthorActivity.this, intent);
                    }
                });
            } else {
                //暂无数据
                Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //作者信息
    private void Author(String user_id) {
        finalUtil.HttpGetRequest("http://app-api.example/api/front/getauthor?user_id=" + user_id, "1");
    }

    @Override
    public void onClick(View v) {
        // Only tvorder starts a screen; the rlayenshrine and rlaysee cases do nothing, and
        // rlayworks, though registered, has no case, so its clicks pass through the switch.
        switch (v.getId()) {
            case R.id.tvorder:
                Intent intent = new Intent(AboutAuthorActivity.this, OrderActivity.class);
                intent.putExtra("user_id", user_id);
                CommonUtil.jumpToOtherAcitvity(false, AboutAuthorActivity.this, intent);
                break;
            case R.id.rlayenshrine:

                break;
            case R.id.rlaysee:

                break;
        }
    }
}
