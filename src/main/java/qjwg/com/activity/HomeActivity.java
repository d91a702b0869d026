/*
 * Hosts the bottom-tab screen: a RadioGroup picks which fragment fills the content container, and
 * each pick commits a replace through the support FragmentManager. At start-up it copies a bundled
 * city database from assets into the app's database folder on a background thread. It also
 * requests an ad image URL under request token "1". getData compares that URL with the one saved
 * in shared preferences and starts a download when it is new. getFile records the downloaded path,
 * or clears the saved URL so the next launch tries again.
 */
package qjwg.com.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import qjwg.com.Bean.AboutBean;
import qjwg.com.Fragment.HomeFragment;
import qjwg.com.Fragment.MessageFragment;
import qjwg.com.Fragment.MineFragment;
import qjwg.com.Fragment.ProductionFragment;
import qjwg.com.Fragment.VideoFragment;
import qjwg.com.Utils.DownloadBmpInterface;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.MyConstant;
import qjwg.com.Utils.SharedPrefsUtil;

public class HomeActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, GetDataListener,DownloadBmpInterface {
    private RadioGroup radioGroup1;
    private RadioButton radio0, radio1, radio2, radio3, radio4;

    /**
     * Set in initData, and replace dereferences it, so no fragment can be shown before initData
     * has run.
     */
    private FragmentManager fm;

    private FinalUtil finalUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The order matters: initView creates finalUtil before initData uses it, and initData sets
        // fm before any replace call.
        initView();
        initData();
        initListener();
        copy();
        // This is committed after the ProductionFragment replace in initData, so HomeFragment is
        // the fragment left in the content container at launch.
        replace(new HomeFragment());
    }
    public void getSignature(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            Signature sign = signatures[0];
            Log.i("get signature",sign.toCharsString());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
private void copy(){
// The copy does file I/O, so it runs off the main thread. An IOException is only printed, and
// because a partial file is deleted, the copy is attempted again on the next onCreate.
new Thread(new Runnable() {
    @Override
    public void run() {
        try {
            copyDBToDatabases(HomeActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}).start();
}

    private void initView() {
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);

        finalUtil=new FinalUtil(this);
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        fm = getSupportFragmentManager();
        replace(new ProductionFragment());
        finalUtil.HttpGetRequest("http://api.panoview.example/api/app/getindexurl","1");
    }

    private void initListener() {
        radioGroup1.setOnCheckedChangeListener(this);

    }

    /**
     * Each check builds a new fragment instance, so a tab's fragment state is not kept when
     * switching away and back. Unknown ids reach default and change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.radio0:
                replace(new HomeFragment());//首页
                break;
            case R.id.radio1:
                replace(new ProductionFragment());//作品
                break;
            case R.id.radio2:
                replace(new MineFragment());
                break;
            case R.id.radio3:
                replace(new VideoFragment());
                break;
            case R.id.radio4:
                replace(new MessageFragment());//消息
                break;

            default:
                break;
        }
    }

    /**
     * Swaps whatever is in R.id.content for the given fragment and commits the transaction; fm
     * must already be set.
     */
    private void replace(Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.commit();
    }

    /**
     * 复制city.db文件到手机内存
     * @param context
     * @throws IOException
     */
    public void copyDBToDatabases(Context context) throws IOException {
        // The parent directories of the database path are made first so that FileOutputStream can
        // create the file inside them.
        File file = context.getDatabasePath(MyConstant.dbName);
        File dir = file.getParentFile();
        boolean canWrite = dir.mkdirs();
        if (canWrite == false){
            dir.mkdirs(); // 创建可写入的新的路径名所命名的目录，包括任何必要的父路径
        }

        // An existing file means an earlier copy finished, since a failed copy deletes its file
        // below, so no further copying is done.
        if(file.exists()){
            return;
        }
        InputStream in =context.getAssets().open("city.db");
        OutputStream out = new FileOutputStream(file);//如果没有这个路径则新建一个
        // Copies in 1024-byte chunks until read stops returning a positive count. For example, a
        // 2500-byte asset takes writes of 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            file.delete(); // 不留下不完整的数据库，下次启动重新复制
            throw e;
        } finally {
            out.close();
            in.close();
        }
    }

    @Override
    public void getData(String data, String token) {
        // Only the ad-URL response requested in initData is handled; replies under other tokens
        // are ignored.
        if ("1".equals(token)) {
            AboutBean entity = GsonTools.getData(data,AboutBean.class);
            // A null result from GsonTools leaves the saved ad state untouched.
            if(null==entity){
                return;
            }
            int code=entity.getCode();
            String msg=entity.getMsg();
            if(code==100){
                String url=entity.getData();
                if(!TextUtils.isEmpty(url)){
                    // Saved "" with server X stores X and downloads ad.jpg. Saved X with server X
                    // does nothing. Saved X with server Y starts the download, and the saved value
                    // stays X.
                    if(TextUtils.isEmpty(SharedPrefsUtil.getValue(this,"adUrl",""))){
                        SharedPrefsUtil.putValue(this,"adUrl",url);
                        finalUtil.download(this,url,"ad.jpg");
                    }else {
                    if(!SharedPrefsUtil.getValue(this,"adUrl","").equals(url)){
                        finalUtil.download(this,url,"ad.jpg");
                        }
                    }
                }
            }
        }

    }

    @Override
    public void getFile(File file) {
        // A non-null file means the download produced a file, so its absolute path is saved under
        // adpath.
        if(null!=file){
            SharedPrefsUtil.putValue(this,"adpath", file.getAbsolutePath());
        }else {
            SharedPrefsUtil.putValue(this,"adUrl",""); // 下载失败，下次启动重新下载
        }
    }
}
