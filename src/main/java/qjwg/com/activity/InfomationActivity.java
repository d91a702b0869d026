/*
 * Shows the signed-in user's profile and links each row to an editor screen. Every onResume
 * requests the profile with the saved user token under request token "1", so values changed in
 * ModifyActivity, CityActivity or IntroduceActivity are reloaded on return. getData parses the
 * JSON reply, fills the five text views, keeps the area id for the city picker, and writes the
 * nickname and phone back into UserInfoUtil.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.MyConstant;
import qjwg.com.Utils.UserInfoUtil;

public class InfomationActivity extends Activity implements View.OnClickListener,GetDataListener {
    private TextView title;
    private FinalUtil finalUtil;
    private TextView nameTv,telephoneTv, emailTv, cityTv, introduceTv;
    /**
     * Area id from the last profile response. It stays "" until a response arrives, and that empty
     * value is what layout4 passes on.
     */
    private  String areaId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        title = (TextView) findViewById(R.id.title);
        nameTv = (TextView) findViewById(R.id.name);
        telephoneTv = (TextView) findViewById(R.id.telephone);
        emailTv = (TextView) findViewById(R.id.email);
        cityTv = (TextView) findViewById(R.id.city);
        introduceTv = (TextView) findViewById(R.id.introduceTv);
        title.setText("个人资料");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.layout3).setOnClickListener(this);
        findViewById(R.id.layout4).setOnClickListener(this);
        findViewById(R.id.layout5).setOnClickListener(this);

        finalUtil=new FinalUtil(this);
    }

    /**
     * Reloads on every resume, not only the first, which refreshes the fields after an editor
     * screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AjaxParams params=new AjaxParams();
        params.put("token",UserInfoUtil.getInstance().getUserToken());
        String url="https://api.panoview.example/api/appmy/getuser?";
        // The base URL already ends in "?", so the params' text form is appended straight after it
        // as the query.
        finalUtil.HttpGetRequest(url+params.toString(),"1");
    }

    @Override
    public void onClick(View v) {
        // Rows 1 to 3 open ModifyActivity with a type constant and the shown text as "value". Row
        // 4 sends the area id rather than the city name. Row 5 opens IntroduceActivity with the
        // current introduction.
        switch (v.getId()) {
            case R.id.layout1:
                Intent intent = new Intent(this, ModifyActivity.class);
                intent.putExtra(MyConstant.ModifyType, MyConstant.ModifyName);
                intent.putExtra("value", nameTv.getText().toString());
                CommonUtil.jumpToOtherAcitvity(false, this, intent);
                break;
            case R.id.layout2:
                Intent intent2 = new Intent(this, ModifyActivity.class);
                intent2.putExtra(MyConstant.ModifyType, MyConstant.ModifyTelephone);
                intent2.putExtra("value", telephoneTv.getText().toString());
                CommonUtil.jumpToOtherAcitvity(false, this, intent2);
                break;
            case R.id.layout3:
                Intent intent3 = new Intent(this, ModifyActivity.class);
                intent3.putExtra(MyConstant.ModifyType, MyConstant.ModifyEmail);
                intent3.putExtra("value", emailTv.getText().toString());
                CommonUtil.jumpToOtherAcitvity(false, this, intent3);
                break;
            case R.id.layout4:
                Intent intent4 = new Intent(this, CityActivity.class);
                intent4.putExtra("value", areaId);
                CommonUtil.jumpToOtherAcitvity(false, this, intent4);
                break;
            case R.id.layout5:
                Intent intent5 = new Intent(this, IntroduceActivity.class);
                intent5.putExtra("value", introduceTv.getText().toString());
                CommonUtil.jumpToOtherAcitvity(false, this, intent5);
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
                    Log.e("dcx","data="+jsonObject.get("data").toString());
                    // Going through String.valueOf and then parsing accepts data whether it holds
                    // a nested JSON object or JSON text inside a string.
                    JSONObject dataJson=new JSONObject(String.valueOf(jsonObject.get("data")));
                    // getString and getInt throw JSONException when a key is missing. All reads
                    // come before any assignment, so in that case no view and no areaId is
                    // updated.
                    String nickname = dataJson.getString("nickname");
                    String phone = dataJson.getString("phone");
                    String email = dataJson.getString("email");
                    String areatext = dataJson.getString("areatext");
                    String dec = dataJson.getString("dec");
                    areaId= String.valueOf(dataJson.getInt("area"));
                    nameTv.setText(""+nickname);
                    telephoneTv.setText(""+phone);
                    emailTv.setText(""+email);
                    cityTv.setText(""+areatext);
                    introduceTv.setText(""+dec);
                    // The second argument is 0 here, where LoginActivity passes expires_in.
                    UserInfoUtil.getInstance().setNickname(nickname,0);
                    UserInfoUtil.getInstance().setTel(phone,0);
                } else {
                    // Any other code shows the server's msg, or nothing when msg is empty.
                    if (!TextUtils.isEmpty(msg))
                        CommonUtil.showTextToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
