/*
 * Sends user feedback text to the server. The confirm button trims the input, rejects empty text
 * with a toast, and otherwise posts it with the user token under tag "1". getData then closes the
 * screen on code 100 or shows a failure toast.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Bean.FeedbackBean;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UserInfoUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends Activity implements View.OnClickListener,GetDataListener {

    private TextView title;
    private EditText editText;
    private FinalUtil finalUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        title = (TextView) findViewById(R.id.title);
        editText = (EditText) findViewById(R.id.edittext);
        findViewById(R.id.sureBtn).setOnClickListener(this);
        title.setText("意见反馈");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        finalUtil = new FinalUtil(this);
    }

    /**
     * Only the confirm button is registered with this listener, so every call here is a submit
     * attempt, and repeated taps send repeated posts.
     */
    @Override
    public void onClick(View view) {
        // Trimming means input made only of spaces counts as empty.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            CommonUtil.showTextToast("请输入内容");
        }else {
            AjaxParams params = new AjaxParams();
            params.put("feedback",content);
            params.put("token",UserInfoUtil.getInstance().getUserToken());
            finalUtil.HttpPostRequest("https://app-api.example/api/app/addfeedback",params,"1");
        }

    }

    @Override
    public void getData(String result, String tag) {
        // An empty tag marks a failed request; a reply that parses to null returns without any
        // message.
        if (TextUtils.isEmpty(tag)) {
            //获取失败
            CommonUtil.showTextToast("获取数据失败，请稍后再试");
        } else {
            FeedbackBean bean = GsonTools.getData(result, FeedbackBean.class);
            if (bean == null) {
                return;
            }
            int code = bean.getCode();
            String msg = bean.getMsg();
            // Only code 100 closes the screen, so after a failure the entered text stays for
            // another try.
            if (code == 100) {
                CommonUtil.showTextToast("提交成功，感谢您的反馈");
                finish();
            } else {
                //获取失败
                CommonUtil.showTextToast("修改失败，请稍后再试");
            }
        }
    }
}
