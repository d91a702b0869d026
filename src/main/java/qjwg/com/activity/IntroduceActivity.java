/*
 * Edits the user's introduction. The text passed as "value" pre-fills the box, the confirm button
 * posts it with the user token under request token "1", and a success code closes the screen.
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

public class IntroduceActivity extends Activity implements View.OnClickListener,GetDataListener
{
    private TextView title;
    private EditText editText;
    private FinalUtil finalUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        title=(TextView)findViewById(R.id.title);
        editText=(EditText)findViewById(R.id.edittext);
        findViewById(R.id.sureBtn).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("修改简介");
        editText.setHint("请输入您的简介");
        // An absent or empty extra leaves the box showing only its hint.
        String value=getIntent().getStringExtra("value");
        if(!TextUtils.isEmpty(value)){editText.setText(""+value);}
        finalUtil=new FinalUtil(this);
    }

    /**
     * Only sureBtn uses this listener, so any click here is a submit. The input is trimmed, so
     * whitespace-only text is refused.
     */
    @Override
    public void onClick(View v) {
        String value=editText.getText().toString().trim();
        if(TextUtils.isEmpty(value)){
            CommonUtil.showTextToast("请输入内容");
        }else{
        AjaxParams params = new AjaxParams();
        params.put("dec", value);
        params.put("token", UserInfoUtil.getInstance().getUserToken());
        String url="https://api.panoview.example/api/appmy/updatedec";
        finalUtil.HttpPostRequest(url,params,"1");
    }
    }

    @Override
    public void getData(String data, String token) {
        if(TextUtils.isEmpty(token)){
            CommonUtil.showTextToast("获取数据失败，请稍后再试");
        }else{
            FeedbackBean entity= GsonTools.getData(data,FeedbackBean.class);
            // An unparsable reply ends here without any message.
            if(null==entity){
                return;
            }
            int code=entity.getCode();
            String msg=entity.getMsg();
            // Finishing returns to the caller. When that caller is InfomationActivity, its
            // onResume reloads the profile with the new text.
            if(code==100){
                CommonUtil.showTextToast("修改成功");
                finish();
            }else {
                CommonUtil.showTextToast("修改失败，请稍后再试");
            }
        }

    }
}
