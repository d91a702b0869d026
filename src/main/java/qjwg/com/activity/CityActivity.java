/*
 * Lets the user pick a province, city and area from three chained spinners backed by the local
 * "city.db" database, then posts the chosen area id to the server. An optional "value" extra gives
 * the current code, and its two-digit pairs preselect each spinner. init loads each level with
 * findAllByWhere on parentid, and the listeners reload the level below whenever a level changes.
 * The area listener sets cityId, which the confirm button sends under tag "1"; getData closes the
 * screen on code 100.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Adapter.FirstSpinnerAdapter;
import qjwg.com.Adapter.SecondSpinnerAdapter;
import qjwg.com.Adapter.ThreeSpinnerAdapter;
import qjwg.com.Bean.FeedbackBean;
import qjwg.com.Bean.FirstCityBean;
import qjwg.com.Bean.SecondCityBean;
import qjwg.com.Bean.ThreeCityBean;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UserInfoUtil;

/**
 * 选择城市省市区
 */
public class CityActivity extends Activity implements GetDataListener{

    private Spinner mProvinceSpinner;
    private Spinner mCitySpinner;
    private Spinner mAreaSpinner;
    private FirstSpinnerAdapter mProvinceAdapter;
    private SecondSpinnerAdapter mCityAdapter;
    private ThreeSpinnerAdapter mAreaAdapter;
    private List<FirstCityBean> mProvinceDatas = new ArrayList<>();
    private List<SecondCityBean> mCitiesDatas = new ArrayList<>();
    private List<ThreeCityBean> mAreaDatas = new ArrayList<>();
    private TextView title;
    private FinalDb db;
    private FinalUtil finalUtil;
    /**
     * Holds the id of the selected area as text; only the area spinner listener sets it, and while
     * it is empty the confirm button only shows a toast.
     */
    private String cityId;
    /**
     * Two-character pieces of the "value" extra, compared against the matching digits of each row
     * id; they stay empty when no value is given.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private int provincePos;
    private int cityPos;
    private int areaPos;
    /**
     * These start at 0 and change only on a match, so a level with no matching row preselects its
     * first entry.
     */
    private int proviceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        String value = getIntent().getStringExtra("value");
        if (!TextUtils.isEmpty(value)){
            Log.e("dcx",value);
            try {
                // For "110105" this yields province "11", city "01" and area "05". A value shorter
                // than six characters throws partway; the exception is caught, so pieces assigned
                // before it keep their text and the rest stay empty.
                province = value.substring(0,2);
                city = value.substring(2,4);
                area = value.substring(4,6);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Log.e("dcx","province"+province+"city"+city+"area"+area);
        title = (TextView) findViewById(R.id.title);
        mProvinceSpinner = (Spinner) findViewById(R.id.spinner_pro);
        mCitySpinner = (Spinner) findViewById(R.id.spinner_city);
        mAreaSpinner = (Spinner) findViewById(R.id.spinner_area);
        title.setText("选择城市");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        finalUtil = new FinalUtil(this);

        // Opens the local database that init reads all three levels from, so it must be created
        // before init runs.
        db = FinalDb.create(this, "city.db");
        init();
        findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token comes from UserInfoUtil, and the reply is handled in getData below.
                if (!TextUtils.isEmpty(cityId)){
                    AjaxParams params = new AjaxParams();
                    params.put("area",cityId);
                    params.put("token", UserInfoUtil.getInstance().getUserToken());
                    finalUtil.HttpPostRequest("https://app-api.example/api/appmy/updatearea?",params,"1");
                }else {
                    CommonUtil.showTextToast("请选择城市");
                }
            }
        });
    }
    /*获取该省的索引*/
    private int getProvinceIndex(List<FirstCityBean> list){
        for (int i = 0; i < list.size(); i++) {
            String provinces = String.valueOf(list.get(i).getData_id()).substring(0,2);
            if (provinces.equals(province)){
                proviceIndex = i;
                break;
            }
        }
        return proviceIndex;
    }
    /*获取当前市的索引*/
    private int getCityIndex(List<SecondCityBean> list){
        for (int i = 0; i < list.size(); i++) {
            String citys = String.valueOf(list.get(i).getData_id()).substring(2,4);
            if (citys.equals(city)){
                cityIndex = i;
                break;
            }
        }
        return cityIndex;
    }
    /*获取当前区的索引*/
    private int getAreaIndex(List<ThreeCityBean> list){
        for (int i = 0; i < list.size(); i++) {
            String areas = String.valueOf(list.get(i).getData_id()).substring(4,6);
            if (areas.equals(area)){
                areaIndex = i;
                break;
            }
        }
        return areaIndex;
    }

    /**
     * Resolves the preselected row at each level, then loads the next level using that row's id as
     * parentid, so the three lists start out consistent with the extra. get is called without a
     * size check, so each query must return at least one row.
     */
    private void init() {
        mProvinceDatas = db.findAll(FirstCityBean.class);
        provincePos = getProvinceIndex(mProvinceDatas);
        int id = mProvinceDatas.get(provincePos).getData_id();
        mCitiesDatas = db.findAllByWhere(SecondCityBean.class, "parentid=" + id);
        cityPos = getCityIndex(mCitiesDatas);
        int id1 = mCitiesDatas.get(cityPos).getData_id();
        mAreaDatas = db.findAllByWhere(ThreeCityBean.class, " parentid=" + id1);
        areaPos=getAreaIndex(mAreaDatas);

        mProvinceAdapter = new FirstSpinnerAdapter(this, mProvinceDatas);
        mProvinceSpinner.setAdapter(mProvinceAdapter);
        mProvinceSpinner.setSelection(provincePos,true);
        mCityAdapter = new SecondSpinnerAdapter(this, mCitiesDatas);
        mCitySpinner.setAdapter(mCityAdapter);
        mCitySpinner.setSelection(cityPos,true);
        mAreaAdapter = new ThreeSpinnerAdapter(this, mAreaDatas);
        mAreaSpinner.setAdapter(mAreaAdapter);
        mAreaSpinner.setSelection(areaPos,true);
        mProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FirstCityBean province = ((FirstCityBean) parent.getAdapter().getItem(position));
                int data_id = province.getData_id();
                // A new province replaces the city list and adapter and moves the city spinner to
                // its first row, so an earlier city choice is not carried over.
                mCitiesDatas = db.findAllByWhere(SecondCityBean.class, "parentid=" + data_id);
                mCityAdapter = new SecondSpinnerAdapter(CityActivity.this, mCitiesDatas);
                mCitySpinner.setAdapter(mCityAdapter);
                mCityAdapter.notifyDataSetChanged();
                mCitySpinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final SecondCityBean city = ((SecondCityBean) parent.getAdapter().getItem(position));
                int data_id = city.getData_id();
                // Same pattern one level down: the area list is reloaded for the chosen city and
                // reset to its first row.
                mAreaDatas = db.findAllByWhere(ThreeCityBean.class, " parentid=" + data_id);
                mAreaAdapter = new ThreeSpinnerAdapter(CityActivity.this, mAreaDatas);
                mAreaSpinner.setAdapter(mAreaAdapter);
                mAreaAdapter.notifyDataSetChanged();
                mAreaSpinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ThreeCityBean area = ((ThreeCityBean) parent.getAdapter().getItem(position));
                String cityname = area.getName();
                int data_id = area.getData_id();
                Log.e("dcx", "城市=" + cityname+"  id="+data_id);
                // This is the only place the value sent by the confirm button is set; it stores
                // the area's numeric id as a string.
                cityId = String.valueOf(data_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void getData(String result, String tag) {
        // An empty tag is treated as a failed request; a reply that parses to null is dropped
        // without a message.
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
            // Code 100 confirms the change and closes the screen; any other code keeps the screen
            // open with a failure toast.
            if (code == 100) {
                CommonUtil.showTextToast("修改成功");
                finish();
            } else {
                //获取失败
                CommonUtil.showTextToast("修改失败，请稍后再试");
            }
        }
    }
}
