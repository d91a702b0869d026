/*
 * Edits one profile field of the signed-in user: nickname, email or telephone. The int extra under
 * MyConstant.ModifyType picks the field and defaults to nickname when it is absent. The "value"
 * extra, if not empty, pre-fills the input. On confirm, the trimmed text and the user token are
 * posted to that field's update endpoint. getData shows a success toast and closes the screen only
 * when the reply has code 100.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.content.Intent;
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
import qjwg.com.Utils.MyConstant;
import qjwg.com.Utils.UserInfoUtil;

public class ModifyActivity extends Activity implements View.OnClickListener, GetDataListener {

    private int type;
    private TextView title;
    private EditText editText;
    private FinalUtil finalUtil;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        title = (TextView) findViewById(R.id.title);
        editText = (EditText) findViewById(R.id.edittext);
        findViewById(R.id.sureBtn).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        finalUtil=new FinalUtil(this);
        Intent intent = getIntent();
        // When the extra is missing, the screen acts as the nickname editor.
        type = intent.getIntExtra(MyConstant.ModifyType, MyConstant.ModifyName);
        value = intent.getStringExtra("value");
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value + "");
        }
        // A type that matches none of these cases leaves the layout's default title and hint.
        switch (type) {
            case MyConstant.ModifyName:
                title.setText("修改昵称");
                editText.setHint("请输入您的昵称");
                break;
            case MyConstant.ModifyEmail:
                title.setText("修改邮箱");
                editText.setHint("请输入您的邮箱");
                break;
            case MyConstant.ModifyTelephone:
                title.setText("修改电话");
                editText.setHint("请输入您的电话");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // This local copy shadows the field of the same name. It is trimmed, so input made only of
        // spaces is rejected below.
        String value = editText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            CommonUtil.showTextToast("请输入内容");
            return;
        }
        // The tags "1", "3" and "2" are not checked in getData; only whether the tag is empty
        // matters there. A type with no matching case sends no request.
        switch (type) {
            case MyConstant.ModifyName://修改昵称
                AjaxParams params1=new AjaxParams();
                params1.put("nickname",value);
                params1.put("token", UserInfoUtil.getInstance().getUserToken());
                finalUtil.HttpPostRequest("https://editor.example/api/appmy/updatenickname",params1,"1");
                break;
            case MyConstant.ModifyEmail://修改邮箱
                AjaxParams params3=new AjaxParams();
                params3.put("email",value);
                params3.put("token", UserInfoUtil.getInstance().getUserToken());
                finalUtil.HttpPostRequest("https://editor.example/api/appmy/updateemail",params3,"3");
                break;
            case MyConstant.ModifyTelephone://修改电话
                AjaxParams params2=new AjaxParams();
                params2.put("tel",value);
                params2.put("token", UserInfoUtil.getInstance().getUserToken());
                finalUtil.HttpPostRequest("https://editor.example/api/appmy/updatetel",params2,"2");
                break;

        }
    }

    @Override
    public void getData(String result, String Type) {
        // An empty tag means the request failed, and the screen stays open so the user can try
        // again.
        if (TextUtils.isEmpty(Type)) {
            CommonUtil.showTextToast("获取数据失败，请稍后再试");
            return;
        }
        FeedbackBean feedbackBean=GsonTools.getData(result,FeedbackBean.class);
        // A reply that cannot be parsed is dropped silently, with no toast, and the screen stays
        // open.
        if(feedbackBean==null){
            return;
        }
        int code = feedbackBean.getCode();
        if(code==100){
            CommonUtil.showTextToast("修改成功");
            finish();
        }else{
            CommonUtil.showTextToast("修改失败，请稍后再试");
        }
    }
}
