/*
 * Booking form that sends a name, phone, address and note together with a user id taken from the
 * intent. Submitting checks that each field is non-empty, in that order, and toasts about the
 * first empty one. Only when all four have text does it post the booking through FinalUtil, tagged
 * "1". getData reads the raw JSON reply. It shows a success toast for code 100 and otherwise the
 * server's msg text, and the screen stays open either way.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;

public class OrderActivity extends Activity implements GetDataListener,View.OnClickListener{

    private TextView title;
   private TextView about;
    private EditText edname,edphone,edaddress,ednote;
    private TextView tvsubmit;
    private FinalUtil finalUtil;
    private String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title=(TextView) findViewById(R.id.title);
        about=(TextView) findViewById(R.id.aboutTv);
        edname=(EditText) findViewById(R.id.edname);
        edphone=(EditText) findViewById(R.id.edphone);
        edaddress=(EditText) findViewById(R.id.edaddress);
        ednote=(EditText) findViewById(R.id.ednote);
        tvsubmit=(TextView) findViewById(R.id.tvsubmit);
        tvsubmit.setOnClickListener(this);
        title.setText("在线预约");
        finalUtil=new FinalUtil(this);
        // Read once here and sent unchanged with every submission. It is null when the caller
        // gives no "user_id" extra.
        user_id=getIntent().getStringExtra("user_id");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvsubmit:
               // Checks only length, with no trim. A field holding just spaces therefore passes.
               if(edname.getText().toString().length()==0){
                   Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
               }else if(edphone.getText().toString().length()==0){
                   Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
               }else if(edaddress.getText().toString().length()==0){
                   Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
               }else if(ednote.getText().toString().length()==0){
                   Toast.makeText(this, "请输入备注", Toast.LENGTH_SHORT).show();
               }else{
                   Order();
               }
                break;
        }
    }
    /**
     * The note goes out as "content" and the phone as "contact". The texts are sent as typed,
     * without trimming.
     */
    private void Order() {
        AjaxParams params = new AjaxParams();
        params.put("name", edname.getText().toString());
        params.put("content",ednote.getText().toString());
        params.put("user_id",user_id);
        params.put("contact",edphone.getText().toString());
        params.put("address",edaddress.getText().toString());
        finalUtil.HttpPostRequest("http://editor.example/api/frontpano/addpanotask", params, "1");
    }

    @Override
    public void getData(String result, String Type) {
        // Only the tag "1" used by Order is handled; other tags are ignored.
        if(Type.equals("1")){
            try {
                JSONObject jsonObject=new JSONObject(result);
                // getInt throws JSONException when "code" is missing or not a number. The catch
                // below then just prints the trace, with no message to the user.
                if(jsonObject.getInt("code")==100){
                    Toast.makeText(this, "预约成功", Toast.LENGTH_SHORT).show();
                }else{
                    // On failure the server's own msg text is shown as it is.
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
