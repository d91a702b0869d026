/*
 * Shows the about text fetched from the server. onCreate wires the back button and the title, then
 * sends a GET tagged "1". getData fills the about view when the reply parses with code 100. An
 * empty tag in getData is treated as a failed request and only raises a toast.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import qjwg.com.Bean.AboutBean;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;

/**
 * 关于我们
 */
public class AboutActivity extends Activity implements GetDataListener {

    private TextView title;
    private FinalUtil finalUtil;
    private TextView about;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        about = (TextView) findViewById(R.id.aboutTv);
        title.setText("关于我们");

        finalUtil = new FinalUtil(this);
        // The tag "1" is what getData later receives, but getData does not check its value: any
        // non-empty tag is handled as a success.
        finalUtil.HttpGetRequest("http://app-api.example/api/app/about", "1");
    }

    @Override
    public void getData(String result, String tag) {
        if (TextUtils.isEmpty(tag)) {
            //获取失败
            CommonUtil.showTextToast("获取数据失败");
        } else {
            AboutBean bean = GsonTools.getData(result, AboutBean.class);
            if (bean == null) {
                return;
            }
            int code = bean.getCode();
            String msg = bean.getMsg();
            // Only code 100 updates the view; other codes and an empty data string leave the
            // layout's own text in place.
            if (code == 100) {
                String content = bean.getData();
                if (!TextUtils.isEmpty(content)){
                    about.setText(content);
                }
            }
        }
    }
}
