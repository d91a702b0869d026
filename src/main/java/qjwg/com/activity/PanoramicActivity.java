/*
 * Shows the panoramas under one tag in a grid and opens the chosen one in WebViewActivity.
 * onCreate reads the tag_id extra and posts a request for page 1 with 10 items through FinalUtil,
 * labelled with the tag "1". getData acts only on results carrying that tag. It parses them into
 * Works, fills the grid only when the code is 100, and binds item clicks to the same list the
 * adapter shows.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Adapter.WorksAdapter;
import qjwg.com.Bean.Works;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.widget.MyGridView;

/**
 * 标签下的全景列表
 */
public class PanoramicActivity extends Activity implements GetDataListener {

    private TextView title;
    private FinalUtil finalUtil;
    private WorksAdapter adapter;
    private MyGridView gv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panoramic);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        gv = (MyGridView) findViewById(R.id.gv);
        title.setText("全景列表");
        finalUtil = new FinalUtil(this);

        String tag_id = getIntent().getStringExtra("tag_id");
        AjaxParams params = new AjaxParams();
        params.put("tag_id", tag_id);
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        // The tag "1" given here is the one getData tests; a result arriving with any other tag is
        // ignored.
        finalUtil.HttpPostRequest("http://editor.panorama-host.example/api/frontpano/searchpano", params, "1");
    }

    @Override
    public void getData(String result, String tag) {
        if (tag.equals("1")) {
            Works bean = GsonTools.getData(result, Works.class);
            // A null bean means the response could not be parsed, so the grid is left as it was.
            if (bean == null) {
                //数据解释失败
                Toast.makeText(this, "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int code = bean.getCode();
            // Any code other than 100 is reported as no data, and the grid keeps its current
            // adapter.
            if (code == 100) {
                // The list is final so the click listener below reads the same items the adapter
                // displays, with a grid position used directly as the list index.
                final List<Works.DataBean.ListBean> listBean = bean.getData().getList();
                adapter = new WorksAdapter(PanoramicActivity.this, listBean);
                gv.setAdapter(adapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Works.DataBean.ListBean collectionBean = listBean.get(position);
                        Intent intent = new Intent(PanoramicActivity.this, WebViewActivity.class);
                        // Prepending an empty string turns a null URL or name into the text "null"
                        // instead of passing null along.
                        intent.putExtra("url", "" + collectionBean.getPanoview_url());
                        intent.putExtra("title", "" + collectionBean.getPano_name());
                        intent.putExtra("type", 3);
                        // Passing false keeps this list open underneath, so leaving the web page
                        // returns here.
                        CommonUtil.jumpToOtherAcitvity(false, PanoramicActivity.this, intent);
                    }
                });
            } else {
                //暂无数据
                Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
