/*
 * Shows four on/off settings as checkboxes and keeps each one in SharedPrefsUtil under its own
 * key. onCreate reads every stored value, treating a setting that was never saved as on. Every
 * toggle afterwards is written straight away, with no separate save step. getData has an empty
 * body.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.SharedPrefsUtil;

public class SettingActivity extends Activity implements GetDataListener {
    private CheckBox music,tly,sys,gqqj;
    private TextView title;
    /**
     * These keys are shared by the reads in onCreate and the writes in the listeners, so renaming
     * one leaves any value already saved under the old key unread.
     */
    private final String  musicStr="music";
    private final String  tlyStr="tly";
    private final String  sysStr="sys";
    private final String  gqqjStr="gqqj";
    private FinalUtil finalUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        title=(TextView)findViewById(R.id.title);
        music=(CheckBox)findViewById(R.id.music);
        tly=(CheckBox)findViewById(R.id.tly);
        sys=(CheckBox)findViewById(R.id.sys);
        gqqj=(CheckBox)findViewById(R.id.gqqj);
        title.setText("系统设置");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        finalUtil=new FinalUtil(this);
        // The default of true means a fresh install shows all four boxes checked.
        music.setChecked(SharedPrefsUtil.getValue(this,musicStr,true));
        tly.setChecked(SharedPrefsUtil.getValue(this,tlyStr,true));
        sys.setChecked(SharedPrefsUtil.getValue(this,sysStr,true));
        gqqj.setChecked(SharedPrefsUtil.getValue(this,gqqjStr,true));
        // The listeners are attached only after the initial setChecked calls, so restoring the
        // saved state does not write it back again.
        music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Both branches store the same value the checkbox now shows, so the saved
                // preference always mirrors the box.
                if(arg1){
                    SharedPrefsUtil.putValue(SettingActivity.this,musicStr,true);
                }else{
                    SharedPrefsUtil.putValue(SettingActivity.this,musicStr,false);
                }
            }
        });
        tly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if(arg1){
                    SharedPrefsUtil.putValue(SettingActivity.this,tlyStr,true);
                }else{
                    SharedPrefsUtil.putValue(SettingActivity.this,tlyStr,false);
                }
            }
        });
        sys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if(arg1){
                    SharedPrefsUtil.putValue(SettingActivity.this,sysStr,true);
                }else{
                    SharedPrefsUtil.putValue(SettingActivity.this,sysStr,false);
                }
            }
        });
        gqqj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if(arg1){
                    SharedPrefsUtil.putValue(SettingActivity.this,gqqjStr,true);
                }else{
                    SharedPrefsUtil.putValue(SettingActivity.this,gqqjStr,false);
                }
            }
        });
    }
    @Override
    public void getData(String data, String type) {

    }
}
