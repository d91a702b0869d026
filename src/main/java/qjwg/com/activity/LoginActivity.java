/*
 * Signs a user in with phone number and password. The login button posts both to the login
 * endpoint under request token "1". getData reads the returned token and profile fields, stores
 * each in UserInfoUtil with the same expires_in value, and moves on to HomeActivity. The phone
 * number is kept in a field between the two steps because none of the reply fields read here carry
 * it.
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

import org.json.JSONException;
import org.json.JSONObject;

import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.UserInfoUtil;

public class LoginActivity extends Activity implements View.OnClickListener, GetDataListener {

    private TextView title;
    private EditText telephoneEdt, passwordEdt;
    private FinalUtil finalUtil;
/**
 * Set just before the request is sent and read in getData only on success. A second press before
 * the reply overwrites it with the newer number.
 */
private String tel;//保存登录用的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.registerTv).setOnClickListener(this);
        findViewById(R.id.loginBtn).setOnClickListener(this);
        telephoneEdt = (EditText) findViewById(R.id.telephoneEdt);
        passwordEdt = (EditText) findViewById(R.id.pwEdt);

        finalUtil = new FinalUtil(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerTv:
                CommonUtil.jumpToOtherAcitvity(false, this, new Intent(this, RegisterActivity.class));
                break;
            case R.id.loginBtn:
                // Both inputs are trimmed, so whitespace-only entries count as empty and no
                // request is sent.
                String telephone = telephoneEdt.getText().toString().trim();
                String password = passwordEdt.getText().toString().trim();
                if(TextUtils.isEmpty(telephone)||TextUtils.isEmpty(password)){
                    CommonUtil.showTextToast("请输入手机号和登录密码！");
                }else{
                    tel=telephone;//登录成功后与用户信息一起保存
                    AjaxParams params = new AjaxParams();
                    params.put("username", telephone);
                    params.put("password", password);
                    String url = "https://api.panoview.example/api/app/login?";
                    finalUtil.HttpPostRequest(url, params, "1");

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(String data, String token) {
        // An empty token is treated as a failed request.
        if (TextUtils.isEmpty(token)) {
            CommonUtil.showTextToast("获取数据失败");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                if (code == 100) {
                    // Parsing the text form of data accepts either a nested JSON object or JSON
                    // text held in a string.
                    JSONObject dataJson=new JSONObject(String.valueOf(jsonObject.get("data")));
                    // Every field is read before any is stored, so a missing key throws
                    // JSONException and nothing is saved.
                    String access_token = dataJson.getString("access_token");
                    String expires_in = dataJson.getString("expires_in");
                    String nickname = dataJson.getString("nickname");
                    String avatar = dataJson.getString("avatar");
                    String id = dataJson.getString("id");
                    String status = dataJson.getString("status");
                    String isads = dataJson.getString("isads");
                    String isadz = dataJson.getString("isadz");
                    String panonum = dataJson.getString("panonum");
                    String integral = dataJson.getString("integral");
                    // expires_in arrives as text and is turned into an int for each setter, for
                    // example "7200" becomes 7200, so all ten values share one expiry argument.
                    UserInfoUtil.getInstance().setUserToken( access_token,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setTel(tel,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setNickname( nickname,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setUserFaceUrl(avatar,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setUserId(id,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setStatus(status,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setIsads(isads,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setIsadz(isadz,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setPanonum(panonum,Integer.valueOf(expires_in));
                    UserInfoUtil.getInstance().setIntegral(integral,Integer.valueOf(expires_in));
                    CommonUtil.showTextToast("登录成功");
                    // The home screen is opened only after every value is stored, so it starts
                    // with the new token already in UserInfoUtil.
                    CommonUtil.jumpToOtherAcitvity(true, LoginActivity.this, new Intent(LoginActivity.this, HomeActivity.class));
                } else {
                    // Failed logins show the server's msg; an empty msg shows nothing.
                    if (!TextUtils.isEmpty(msg))
                        CommonUtil.showTextToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
