/*
 * Shows one notice. The id extra and the user token go out as a GET request tagged "1". getData
 * puts the returned title in the header and renders the returned desc as HTML in the WebView. The
 * back key first steps back through the WebView's history and only then leaves the screen.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.UserInfoUtil;

public class SystemMsgActivity extends Activity implements GetDataListener {
    private WebView webView;
    private TextView titleTv;
    private FinalUtil finalUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView=(WebView)findViewById(R.id.webview);
        titleTv=(TextView)findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        finalUtil=new FinalUtil(this);
        // An empty or missing id sends no request, so the title and page stay blank.
        String id=getIntent().getExtras().getString("id");
        if(!TextUtils.isEmpty(id)){
            AjaxParams ajaxParams=new AjaxParams();
            ajaxParams.put("noticeid",id);
            ajaxParams.put("token", UserInfoUtil.getInstance().getUserToken());
            // For this GET request the parameters are appended to the URL as text instead of being
            // posted as a body.
            finalUtil.HttpGetRequest("https://editor.panorama-app.example/api/appmy/getnotice?"+ajaxParams.toString(),"1");
        }
    }
    @Override
    public void getData(String data, String type) {
        if(TextUtils.isEmpty(type)){
            CommonUtil.showTextToast("获取数据失败");
            return;
        }
        // A non-JSON body or a missing code, msg, data, title or desc key ends in the catch, which
        // only logs, so the user sees nothing.
        try {            JSONObject jsonObject=new JSONObject(data);
            int code=jsonObject.getInt("code");
            String msg=jsonObject.getString("msg");
            if(code==100){
                JSONObject jsonObject1=new JSONObject(String.valueOf(jsonObject.get("data")));
                String title=jsonObject1.getString("title");
                String desc=jsonObject1.getString("desc");
                titleTv.setText(title);
                // The desc string is loaded as UTF-8 HTML with no base URL and no history URL.
                webView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
            }else{
                CommonUtil.showTextToast("无法获取到数据，请稍后再试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //改写物理按键――返回的逻辑
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back first moves through pages opened inside the WebView; only when it has no history
        // does the default handling close the activity.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(webView!=null&&webView.canGoBack()){
                webView.goBack();
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
