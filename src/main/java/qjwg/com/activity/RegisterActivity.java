/*
 * Registers a new account by phone number in two steps. The code button checks the number, posts a
 * signed SMS request with tag "1" and starts a two-minute countdown that keeps the button
 * disabled. The register button checks number, password and code, then posts them with tag "2".
 * getData branches on the same tags. A successful registration stores the returned token and
 * profile fields through UserInfoUtil and moves on to HomeActivity. The phone number saved then
 * comes from tel, captured at submit time, not from whatever the field holds when the reply
 * arrives.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import qjwg.com.Bean.AboutBean;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GeneralDataUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.Tools;
import qjwg.com.Utils.UserInfoUtil;

public class RegisterActivity extends Activity implements GetDataListener, View.OnClickListener {
    private TextView title;
    private Button yzmBtn;
    private EditText telephoneEdt,yzmEdt,passwordEdt;
    private FinalUtil finalUtil;
    /**
     * Written just before the register request is sent and read when its reply is handled, so the
     * stored phone is the one that was actually submitted.
     */
    private String tel;//注册时记录的账号
    /**
     * Kept so onDestroy can cancel a running countdown; time() assigns a fresh timer on every
     * send.
     */
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        findViewById(R.id.registerBtn).setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        telephoneEdt=(EditText)findViewById(R.id.telephoneEdt);
        yzmEdt=(EditText)findViewById(R.id.yzmEdt);
        passwordEdt=(EditText)findViewById(R.id.passwordEdt);
        yzmBtn=(Button)findViewById(R.id.yzmBtn);
        title.setText("注 册");
        finalUtil=new FinalUtil(this);
        yzmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same timestamp and random nonce go both into the signature and into the
                // request fields, so the two must come from these single values.
                String timeStamp= GeneralDataUtil.GetCurrentTimeMillis();
                String nonce = String.valueOf(new Random().nextDouble());
                String mobile=telephoneEdt.getText().toString().trim();
                // An invalid number stops here with a toast, so no request is sent and the
                // countdown does not start.
                if(!Tools.isMobileNO(mobile)){
                    CommonUtil.showTextToast("您输入的手机号码有误，请重新输入");
                    return;
                }
                AjaxParams ajaxParams=new AjaxParams();
                ajaxParams.put("mobile",mobile);
                ajaxParams.put("signature",Tools.getInstance().SignatureString("APP_ID_PLACEHOLDER",timeStamp,nonce));
                ajaxParams.put("timestamp",timeStamp);
                ajaxParams.put("nonce",nonce);
                finalUtil.HttpPostRequest("https://editor.panorama-app.example/api/sms/Send?",ajaxParams,"1");
                // The countdown starts as soon as the request is handed off, whatever the server
                // later replies.
                time();
            }
        });
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.registerBtn){
            String mobile=telephoneEdt.getText().toString().trim();
            String password=passwordEdt.getText().toString().trim();
            String yzm=yzmEdt.getText().toString().trim();
            if(!Tools.isMobileNO(mobile)){
                CommonUtil.showTextToast("您输入的手机号码有误，请重新输入");
                return;
            }
            if (TextUtils.isEmpty(password)){
                CommonUtil.showTextToast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(yzm)){
                CommonUtil.showTextToast("请输入验证码");
                return;
            }
            tel=mobile;
            AjaxParams ajaxParams=new AjaxParams();
            // The phone number fills both the email and nickname fields, and the one password is
            // sent as both pw and pw2.
            ajaxParams.put("email",mobile);
            ajaxParams.put("nickname",mobile);
            ajaxParams.put("pw",password);
            ajaxParams.put("pw2",password);
            ajaxParams.put("vcode",yzm);
            finalUtil.HttpPostRequest("https://editor.panorama-app.example/api/app/register?",ajaxParams,"2");
        }
    }
    /**
     * 点击发送验证码时计时
     */
    private void time() {
        // Disabling and greying the button blocks repeat sends for the 120000 ms countdown; each
        // one-second tick shows whole seconds left, so 119500 ms truncates to 119.
        yzmBtn.setEnabled(false);
        yzmBtn.setBackgroundColor(getResources().getColor(R.color.minetextcolor));
        timer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                yzmBtn.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }
            @Override
            public void onFinish() {
                // When the countdown ends, the button's label, enabled state and colour are
                // restored so a new code can be requested.
                yzmBtn.setText("重新发送");
                yzmBtn.setEnabled(true);
                yzmBtn.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
            }
        }.start(); // 调用start()表示开始计时

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null if no code was ever requested; cancelling stops ticks from touching the
        // button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
    @Override
    public void getData(String data, String type) {
        // An empty type is treated as a failed request for either tag.
        if(TextUtils.isEmpty(type)){
            CommonUtil.showTextToast("获取数据失败");
            return;
        }
        if(type.equals("1")){
            // Code 100 means the SMS was accepted; any other code shows the server's msg if
            // present, and an unparsable reply (null bean) is dropped silently.
            AboutBean aboutBean=GsonTools.getData(data,AboutBean.class);
            if(aboutBean==null){
                return;
            }
            int code=aboutBean.getCode();
            String msg=aboutBean.getMsg();
            if(code==100){
                Tools.getInstance().showTextToast(this,"正在发送短信，请稍等...");
            }else{
                if(!TextUtils.isEmpty(msg)){
                    CommonUtil.showTextToast(msg);
                }
            }
        }
        if(type.equals("2")){
            try {
                // The registration reply is parsed by hand, and data is re-parsed from its string
                // form; a non-JSON body or any missing key throws JSONException, which is only
                // logged, so the user sees no message.
                JSONObject jsonObject=new JSONObject(data);
                int code=jsonObject.getInt("code");
                String msg=jsonObject.getString("msg");
                if(code==100){
                    JSONObject jsonObject1=new JSONObject(String.valueOf(jsonObject.get("data")));
                    String token=jsonObject1.getString("access_token");
                    String expire=jsonObject1.getString("expires_in");
                    String nickname=jsonObject1.getString("nickname");
                    String avatar=jsonObject1.getString("avatar");
                    String id=jsonObject1.getString("id");
                    String status=jsonObject1.getString("status");
                    String isads=jsonObject1.getString("isads");
                    String isadz=jsonObject1.getString("isadz");
                    //保存数据
                    UserInfoUtil.getInstance().setUserToken(token, Integer.valueOf(expire));
                    UserInfoUtil.getInstance().setTel(tel, Integer.valueOf(expire));
                    UserInfoUtil.getInstance().setNickname(nickname, Integer.valueOf(expire));
                    UserInfoUtil.getInstance().setUserFaceUrl(avatar, Integer.valueOf(expire));
                    UserInfoUtil.getInstance().setUserId(id, Integer.valueOf(expire));
                    UserInfoUtil.getInstance().setStatus(status, Integer.valueOf(expire));
                    UserInfoUtil.getInstance().setIsads(isads, Integer.valueOf(expire));
                    UserInfoUtil.getInstance().setIsadz(isadz, Integer.valueOf(expire));
                    CommonUtil.showTextToast("恭喜您，注册成功");
                    CommonUtil.jumpToOtherAcitvity(true,this,new Intent(this,HomeActivity.class));
                }else{
                    if(!TextUtils.isEmpty(msg)){
                        CommonUtil.showTextToast(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
