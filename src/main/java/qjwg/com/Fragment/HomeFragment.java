/*
 * Builds the home screen: a Tencent map with the device position and panorama markers, a banner
 * carousel, a tag grid, two panorama grids, a hotline line and an ad image. Each request goes out
 * through FinalUtil with a string type code, and every response returns to getData, which branches
 * on that code and fills the matching views. Each marker's integer tag is an index into list, so
 * MarkerList and list are appended or rebuilt together; the info-window listener reads the tag
 * back to open a panorama. mHandler has two jobs: it parses province data on a worker thread for
 * the city picker, with isLoaded gating the picker, and it advances the carousel every AD_TIME
 * milliseconds while isRunning is set.
 */
package qjwg.com.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ccb.companybank.CCBMainActivity;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qjwg.com.Adapter.PointsAdapter;
import qjwg.com.Adapter.RmAdapter;
import qjwg.com.Bean.Advertising;
import qjwg.com.Bean.Banner;
import qjwg.com.Bean.Counsel;
import qjwg.com.Bean.ImageAddress;
import qjwg.com.Bean.ImageAddressBase;
import qjwg.com.Bean.ImageBase;
import qjwg.com.Bean.JsonBean;
import qjwg.com.Bean.Points;
import qjwg.com.Utils.ACache;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GetJsonDataUtil;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.Utils.UserInfoUtil;
import qjwg.com.Utils.Utils;
import qjwg.com.activity.PanoramicActivity;
import qjwg.com.activity.R;
import qjwg.com.activity.WebViewActivity;
import qjwg.com.widget.MyGridView;

/**
 * Receives location fixes, network responses (through getData) and clicks on the city label,
 * search button and sign-in icon.
 */
public class HomeFragment extends Fragment implements TencentLocationListener, GetDataListener, View.OnClickListener {
    private View view;
    private MapView mapView;

    private TencentMap mTencentMap;
    private Bitmap bitmap;

    private EditText etSearch;
    private ImageView ivDeleteText;
    private ImageButton btnSearch;
    private TextView tvcity;
    private TextView tvcounsel;
    private ViewPager viewPager;
    private LinearLayout pointGroup;
    private MyGridView gvpoints;
    private PointsAdapter adapter;
    private ACache mACache;
    private FinalUtil finalUtil;
    /**
     * Banner link targets, appended in banner order so that a page's position indexes its URL; an
     * empty string means the page has no link.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private ImageView ivadvertising;

    private MyGridView gvlike;
    private MyGridView gvRm;

    /**
     * Set only by MSG_LOAD_SUCCESS after initJsonData has filled the option lists, and checked
     * before the city picker opens.
     */
    private boolean isLoaded = false;

    /**
     * Three parallel levels: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    //切换间隔时间
    private int AD_TIME = 5000;
    /**
     * Index of the indicator dot that is currently enabled; onPageSelected disables it before
     * recording the new one.
     */
    private int lastPosition;
    //是否正在滚动广告
    private boolean isRunning = false;

    private ImageView tvSign;


    private WindowClickListener myWindowClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        // initview has to run before loaction, because onLocationChanged uses mTencentMap and
        // mACache, which initview assigns.
        initview();
        //定位
        loaction();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle to the map view; onStop and onDestroy do the same.
        mapView.onPause();
        // Location updates stop while the fragment is paused, and onResume starts them again
        // through loaction.
        TencentLocationManager.getInstance(getContext()).removeUpdates(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mapView = null;
        if (mHandler != null) {
            // Drops pending carousel ticks and loading messages so none of them runs against views
            // that belong to a destroyed fragment.
            mHandler.removeCallbacksAndMessages(null);
        }
        TencentLocationManager.getInstance(getContext()).removeUpdates(this);
    }

    private void initview() {
        mACache = ACache.get(getContext());

        finalUtil = new FinalUtil(this);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        ivDeleteText = (ImageView) view.findViewById(R.id.ivDeleteText);
        btnSearch = (ImageButton) view.findViewById(R.id.btnSearch);
        mapView = (MapView) view.findViewById(R.id.map);
        tvcity = (TextView) view.findViewById(R.id.tvcity);

        tvcounsel = (TextView) view.findViewById(R.id.tvcounsel);
        tvSign = (ImageView) view.findViewById(R.id.tvSign);
        gvRm = (MyGridView) view.findViewById(R.id.gvRm);
        ivadvertising = (ImageView) view.findViewById(R.id.ivadvertising);
        gvlike = (MyGridView) view.findViewById(R.id.gvlike);


        tvcity.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) view.findViewById(R.id.points);
        gvpoints = (MyGridView) view.findViewById(R.id.gvpoints);
        // The map must be taken from the view before setZoom and before the info-window listener
        // is registered below.
        mTencentMap = mapView.getMap();

        mTencentMap.setZoom(14);
        // Starts the province parse: the handler launches the worker thread that runs
        // initJsonData.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field has text; tapping it empties the
                // field, and that hides the icon again.
                if (editable.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                }
            }
        });

        myWindowClickListener = new WindowClickListener();
        mTencentMap.setOnInfoWindowClickListener(myWindowClickListener);

        // These calls only send requests; their results arrive later in getData under codes 3, 7,
        // 4, 6 and 8.
        Counsel();
        Advertising();
        GetBanner();
        GetRm();
        GetLike();
    }

    private void GetLike() {
        // Same query as GetRm; only the type code differs, so this result fills gvlike instead of
        // gvRm.
        finalUtil.HttpGetRequest("http://editor.panorama-host.example/api/frontpano/getindexlist?count=10", "8");
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
        // Reloads the panorama markers on every resume; the type "1" response clears all overlays,
        // the location marker included, and rebuilds MarkerList and list.
        GetImage("");

        GetPoints();

        // Restarts the location updates that onPause removed.
        loaction();
    }

    private void GetRm() {
        finalUtil.HttpGetRequest("http://editor.panorama-host.example/api/frontpano/getindexlist?count=10", "6");
    }

    private void Search(String searchtext) {
        // Location updates stop so that the next fix does not recenter the map on the device, away
        // from the search result.
        TencentLocationManager.getInstance(getContext()).removeUpdates(this);
        // The keyword is URI-encoded; the type "9" response adds a marker only for the first
        // match.
        finalUtil.HttpGetRequest("http://editor.panorama-host.example/api/front/indexmaplist?keyword=" + Uri.encode(searchtext), "9");
    }

    private void GetBanner() {
        AjaxParams ajaxParams = new AjaxParams();
        // Asks for the first page of up to 10 items in the home-banner category.
        ajaxParams.put("type", "首页banner");
        ajaxParams.put("page", "1");
        ajaxParams.put("pageSize", "10");
        finalUtil.HttpPostRequest("http://editor.panorama-host.example/api/frontarticle/getart", ajaxParams, "4");
    }

    private void Advertising() {
        finalUtil.HttpGetRequest("http://editor.panorama-host.example/api/frontarticle/getother", "7");
    }

    private void loaction() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(1);
        // The same request settings are used again in onRequestPermissionsResult.
        request.setInterval(60000); //60s 刷新一次定位
        int error = TencentLocationManager.getInstance(getContext()).requestLocationUpdates(request, this);
        // Only codes 1 to 3 are logged; any other return value passes through with no action.
        switch (error) {
            case 1: {
                Log.e("i", "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            }
            case 2: {
                Log.e("i", "manifest 中配置的 key 不正确");
                break;
            }
            case 3: {
                Log.e("i", "自动加载libtencentloc.so失败");
                break;
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        if (i == TencentLocation.ERROR_OK) {
            // Each successful fix adds another marker and list entry; earlier ones stay until a
            // type "1" response clears the overlays.
            if (tencentLocation == null) return;
            LatLng target = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.coordinates);
            // The city name is cached under "CurrentCity" for other parts of the app to read.
            mACache.put("CurrentCity", tencentLocation.getCity());
            marker = mTencentMap.addMarker(new MarkerOptions().position(target)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).title("您当前的位置").draggable(true));
            // The tag is the marker count before the add, which equals the index the matching
            // ImageAddress takes in list, provided the two lists had the same size. Example: after
            // three panorama markers the tag is 3, and the entry added below lands at list index
            // 3.
            marker.setTag(MarkerList.size());
            MarkerList.add(marker);

            // Sends the point as "lat,lng", e.g. "31.2,121.4"; the type "10" response sets tvcity.
            GetCity(tencentLocation.getLatitude() + "," + tencentLocation.getLongitude());

            ImageAddress imageAddress = new ImageAddress();
            imageAddress.setAddress(tencentLocation.getAddress());
            imageAddress.setAddtime(String.valueOf(System.currentTimeMillis() / 1000));
            imageAddress.setTitle("您当前的位置");
            // An empty panorama URL makes onInfoWindowClick return early, so tapping this marker's
            // info window opens nothing.
            imageAddress.setPanoview_url("");
            list.add(imageAddress);

            animateTo(tencentLocation);
            Log.e("onLocationChanged", "定位成功");
        } else

        {
            Log.e("onLocationChanged", s);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    private void GetCity(String point) {
        // Reverse-geocodes the point; the type "10" branch reads result.addressComponent.city from
        // the JSON reply.
        finalUtil.HttpGetRequest("http://api.map.baidu.com/geocoder?location=" + point + "&output=json&key=YOUR_BAIDU_MAP_KEY", "10");
    }

    private void GetPoints() {
        finalUtil.HttpGetRequest("http://editor.panorama-host.example/api/frontpano/tags", "5");
    }

    private void GetImage(String tag_id) {
        // The argument is appended after keyword=; onResume passes an empty string, and the
        // response is handled as type "1".
        finalUtil.HttpGetRequest("http://editor.panorama-host.example/api/front/indexmaplist?tag_id&keyword=" + tag_id, "1");
    }


    private void animateTo(TencentLocation location) {
        if (location == null) return;
        mapView.getController().animateTo(Utils.of(location));
        mapView.getController().setCenter(Utils.of(location));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Only the first result is checked; on a grant, location updates start with the same
            // settings as in loaction.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TencentLocationRequest request = TencentLocationRequest.create();
                request.setRequestLevel(1);
                request.setInterval(60000); //60s 刷新一次定位
                TencentLocationManager.getInstance(getContext()).requestLocationUpdates(request, this);
            } else {
                Toast.makeText(getContext(), "请打开定位权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private RmAdapter rmAdapter;
    /**
     * Replaced by each type "6" response; the adapter is built over whichever list is current.
     */
    private List<ImageBase.DataBean> rmlist = new ArrayList<>();

    private RmAdapter likeAdapter;

    @Override
    public void getData(String s, String type) {
        // Responses that arrive after the fragment is detached are dropped, because getContext and
        // the views are no longer usable.
        if (!isAdded()) {
            return;//页面已切换
        }
        // Type "1": the full marker set. The server signals success with code 100.
        if (type.equals("1")) {
            ImageAddressBase imageAddressBase = GsonTools.getData(s, ImageAddressBase.class);
            if (imageAddressBase == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = imageAddressBase.getCode();
                String msg = imageAddressBase.getMsg();
                if (code == 100) {
                    // list is replaced outright; markers get tags 0..n-1 below, so tag i indexes
                    // list entry i.
                    list = imageAddressBase.getData();
                    if (list != null && list.size() > 0) {
                        // Runs only when results exist; with an empty result the old markers stay
                        // on the map and only a toast appears.
                        mTencentMap.clearAllOverlays();
                        MarkerList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            ImageAddress imageAddress = list.get(i);
                            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.location);
                            // Latitude and longitude come as strings and are parsed with
                            // Double.parseDouble.
                            LatLng target = new LatLng(Double.parseDouble(imageAddress.getLocation_lat()), Double.parseDouble(imageAddress.getLocation_lng()));
                            Marker marker = mTencentMap.addMarker(new MarkerOptions().position(target)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).title(imageAddress.getTitle()).draggable(true));
                            marker.setTag(i);
                            MarkerList.add(marker);
                        }
                    } else
                        Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();


                }
            }
        }

        // Type "2": sign-in result. Code 100 shows a success toast; any other code shows the
        // server's msg. JSON errors are only printed.
        if (type.equals("2")) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.getInt("code");
                if (code == 100) {
                    Toast.makeText(getContext(), "签到成功", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Type "3": reads the hotline phone number from the same response that type "7" reads the
        // ad image from.
        if (type.equals("3")) {
            Counsel counsel = GsonTools.getData(s, Counsel.class);
            if (counsel == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = counsel.getCode();
                String msg = counsel.getMsg();
                if (code == 100) {
                    Counsel.DataBean dataBean = counsel.getData();
                    tvcounsel.setText("咨询热线:" + dataBean.getPhone());

                }
            }
        }
        // Type "4": builds one full-size ImageView page and one indicator dot per banner item,
        // with the first dot enabled.
        if (type.equals("4")) {
            Banner banner = GsonTools.getData(s, Banner.class);
            if (banner == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = banner.getCode();
                String msg = banner.getMsg();
                if (code == 100) {
                    listbanner = banner.getData().getList();
                    pointGroup.removeAllViews();
                    viewList.clear();
                    for (int i = 0; i < listbanner.size(); i++) {
                        Banner.DataBean.ListBean dataBean = listbanner.get(i);
                        String smallcontent = dataBean.getSmallcontent();
                        // An entry goes into urls for every item, empty when there is no link, so
                        // the urls index stays equal to the page index.
                        if (!smallcontent.isEmpty()) {
                            urls.add(smallcontent);
                        } else {
                            urls.add("");
                        }
                        ImageView view = new ImageView(getContext());
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        UniversalImageLoader.loadImg(dataBean.getConver(), view);
                        viewList.add(view);

                        ImageView point = new ImageView(getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = 20;
                        point.setLayoutParams(layoutParams);
                        point.setBackgroundResource(R.drawable.point_bg);
                        if (i == 0) {
                            point.setEnabled(true);
                        } else {
                            point.setEnabled(false);
                        }
                        pointGroup.addView(point);
                    }
                    // Adds one extra page after the banners; it has no urls entry, and its click
                    // is caught by its tag before urls is read.
                    addCcb(viewList);
                    viewPager.setAdapter(new MyPagerAdapter());
                    viewPager.setCurrentItem(0);

                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // getCount equals viewList.size(), so the modulo leaves the position
                            // unchanged; it still keeps the dot index in range.
                            int newPosition = position % viewList.size();
                            pointGroup.getChildAt(newPosition).setEnabled(true);
                            pointGroup.getChildAt(lastPosition).setEnabled(false);
                            lastPosition = newPosition;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    // Starts the carousel: each tick of message 0 advances a page and schedules
                    // the next one while isRunning stays true.
                    isRunning = true;
                    mHandler.sendEmptyMessageDelayed(0, AD_TIME);

                }
            }
        }
        // Type "5": tag grid. Entries past the first nine are removed from the end, and a "more"
        // item is appended. Example: 14 tags lose indices 13 down to 9, which leaves 9 tags plus
        // "more", 10 cells in all.
        if (type.equals("5")) {
            Points data = GsonTools.getData(s, Points.class);
            if (data == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = data.getCode();
                String msg = data.getMsg();
                if (code == 100) {
                    listpoints = data.getData();
                    if (listpoints.size() > 9) {
                        for (int i = listpoints.size() - 1; i > 8; i--)
                            listpoints.remove(i);
                    }
                    Points.DataBean data1 = new Points.DataBean();
                    data1.setText("更多");
                    data1.setIcon("https://editor.panorama-host.example/krpano/images/app/10.png");
                    data1.setChildtags(null);
                    listpoints.add(data1);


                    adapter = new PointsAdapter(getContext(), listpoints);
                    gvpoints.setAdapter(adapter);
                    gvpoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The tapped entry's value is passed on as the tag_id extra for
                            // PanoramicActivity.
                            Points.DataBean dataBean1 = listpoints.get(i);
                            Intent intent = new Intent(getContext(), PanoramicActivity.class);
                            intent.putExtra("tag_id", "" + dataBean1.getValue());
                            startActivity(intent);
                        }
                    });
                }

            }
        } else if (type.equals("6")) {
            ImageBase data = GsonTools.getData(s, ImageBase.class);
            if (data == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = data.getCode();
                String msg = data.getMsg();
                if (code == 100) {
                    // The old list is emptied before the reference moves to the new data, and a
                    // new adapter is then built over that data.
                    rmlist.clear();
                    rmlist = data.getData();
                    rmAdapter = new RmAdapter(getContext(), rmlist);
                    gvRm.setAdapter(rmAdapter);
                    gvRm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Reads the item from the adapter rather than from rmlist, so the
                            // click always matches the grid's own data.
                            ImageBase.DataBean item = (ImageBase.DataBean) adapterView.getAdapter().getItem(i);
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "" + item.getPanoview_url());
                            intent.putExtra("title", "" + item.getPano_name());
                            intent.putExtra("type", 3);
                            CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                        }
                    });
                }
            }
        } else if (type.equals("7")) {
            // Type "7": loads only the ad image from the same endpoint that Counsel uses.
            Advertising data = GsonTools.getData(s, Advertising.class);
            if (data == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = data.getCode();
                String msg = data.getMsg();
                if (code == 100) {
                    Advertising.DataBean data1 = data.getData();
                    UniversalImageLoader.loadImg(data1.getAd(), ivadvertising);
                }
            }
        } else if (type.equals("8")) {
            // Type "8": fills the second panorama grid; clicks open the panorama in
            // WebViewActivity with type 3, the same as the first grid.
            ImageBase data = GsonTools.getData(s, ImageBase.class);
            if (data == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = data.getCode();
                String msg = data.getMsg();
                if (code == 100) {
                    List<ImageBase.DataBean> data1 = data.getData();
                    likeAdapter = new RmAdapter(getContext(), data1);
                    gvlike.setAdapter(likeAdapter);
                    gvlike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ImageBase.DataBean item = (ImageBase.DataBean) adapterView.getAdapter().getItem(i);
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "" + item.getPanoview_url());
                            intent.putExtra("title", "" + item.getPano_name());
                            intent.putExtra("type", 3);
                            CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                        }
                    });
                }
            }
        } else if (type.equals("9")) {
            // Type "9": search result. Only the first match is used.
            ImageAddressBase data = GsonTools.getData(s, ImageAddressBase.class);
            if (data == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                int code = data.getCode();
                String msg = data.getMsg();
                if (code == 100 && data.getData().size() > 0) {
                    ImageAddress imageAddress = data.getData().get(0);
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.location);
                    LatLng target = new LatLng(Double.parseDouble(imageAddress.getLocation_lat()), Double.parseDouble(imageAddress.getLocation_lng()));
                    Marker marker = mTencentMap.addMarker(new MarkerOptions().position(target)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).title(imageAddress.getTitle()).draggable(true));
                    // Tagged with the current marker count and appended to list, which keeps tag
                    // and list index aligned, as in onLocationChanged.
                    marker.setTag(MarkerList.size());
                    MarkerList.add(marker);
                    list.add(imageAddress);
                    // Centers the map on the hit; any earlier markers remain.
                    mTencentMap.setCenter(target);
                } else
                    Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
        // Type "10": the reverse-geocode reply. A status of "OK" leads to
        // result.addressComponent.city, which is shown in tvcity.
        if (type.equals("10")) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("status");
                if (status.equals("OK")) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    JSONObject addressComponent = result.getJSONObject("addressComponent");
                    String city = addressComponent.getString("city");
                    tvcity.setText(city);
                } else {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (type.equals("CCB_URL_REQUEST")) {
            // A response text that contains both "refused" and "Connection" is treated as a failed
            // connection, and no activity starts.
            if (s.contains("refused") && s.contains("Connection")) {
                Toast.makeText(getActivity(), "链接出现问题，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // Any other response is passed whole to CCBMainActivity under the CCB_URL_REQUEST
            // extra.
            intent.putExtra("CCB_URL_REQUEST", s);
            intent.setClass(getActivity(), CCBMainActivity.class);
            startActivity(intent);
        }
    }

    private void addCcb(List<View> viewList) {
        //append the CCB entry page and its indicator dot
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(R.drawable.ccb_icon);
        // This tag is how the pager's click handler recognizes the extra page.
        view.setTag("CCB_MODULE");
        viewList.add(view);

        ImageView point = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 20;
        point.setLayoutParams(layoutParams);
        point.setBackgroundResource(R.drawable.point_bg);
        // The dot starts disabled; onPageSelected enables it when this page is reached.
        point.setEnabled(false);
        pointGroup.addView(point);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //城市选择
            case R.id.tvcity:
                // The picker needs the parsed option lists, so until MSG_LOAD_SUCCESS a tap shows
                // only a waiting toast.
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(getContext(), "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSearch:
                if (etSearch.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else
                    Search(etSearch.getText().toString());
                break;
            case R.id.tvSign:
                // Sign-in is requested only when UserInfoUtil reports a logged-in user.
                if (UserInfoUtil.getInstance().isLogin(getActivity()))
                    Sign();
                break;
        }
    }

    private void Sign() {
        // The user token goes in the query string; the reply is handled as type "2".
        finalUtil.HttpGetRequest("https://editor.panorama-host.example/api/user/userqd?token=" + UserInfoUtil.getInstance().getUserToken(), "2");
    }

    private void Counsel() {
        // Same endpoint as Advertising; type "3" reads the phone number from it.
        finalUtil.HttpGetRequest("http://editor.panorama-host.example/api/frontarticle/getother", "3");
    }

    private void initJsonData() {//解析数据
        // Runs on the worker thread that the MSG_LOAD_DATA handler starts, so the file read and
        // the parse stay off the handler's thread.
        String JsonData = new GetJsonDataUtil().getJson(getContext(), "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // For each province, one city-name list and one list of area lists are added at the same
        // outer index, keeping the three levels parallel.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getArea() == null
                        || jsonBean.get(i).getCity().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {


                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Sent even when parseData failed; the picker then shows whatever entries were parsed
        // before the error.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);


    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Each array element is turned back into a string and mapped by Gson onto JsonBean,
            // one bean per province.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = options2Items.get(options1).get(option2);
                tvcity.setText(name);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Only two levels are shown, so options3Items is built but never given to the picker.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Loading messages use 1 to 3, and the carousel tick uses 0, so the codes never collide in
     * handleMessage.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private List<View> viewList = new ArrayList<>();

    private List<Banner.DataBean.ListBean> listbanner = new ArrayList<>();

    /**
     * Serves viewList directly: the page count is the list size, so the pager does not wrap by
     * itself; the wrap happens in the handler tick.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Pages are never removed from the container, so every view stays attached once it is
         * added.
         */
        @Override
        public void destroyItem(ViewGroup container, final int myPosition, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int myPosition) {
            // The listener captures myPosition, which is also the page's index in urls.
            viewList.get(myPosition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Mydebug", "Click!!" + myPosition);
                    // The extra page asks for the login URL only for a logged-in user and returns
                    // before urls is read, because urls has no entry at its position.
                    if ("CCB_MODULE".equals(view.getTag())) {//点击了 ccb
                        //request ccb login
                        if (UserInfoUtil.getInstance().isLogin(getActivity()))
                            requestCcbUrl(UserInfoUtil.getInstance().getUserId());
                        return;
                    }
                    if (!urls.isEmpty()) {
                        String url = urls.get(myPosition);
                        if (!url.isEmpty()) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "" + urls.get(myPosition));
                            intent.putExtra("title", "");
                            intent.putExtra("type", 3);
                            CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                        }
                    }
                }
            });
            // Catches the exception addView throws when the page is already a child, which can
            // happen because destroyItem never detaches it.
            try {
                container.addView(viewList.get(myPosition % viewList.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return viewList.get(myPosition % viewList.size());
        }
    }

    private Thread thread;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA://用来获取数据
                    // The null check lets the province parse run at most once for each fragment
                    // instance.
                    if (thread == null) {
                        //在子线程中解析省市区数据
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                // Carousel tick: moves to the next page and wraps to 0 past the end. Example: 3
                // banners plus the extra page make 4 pages, so from page 3 p becomes 4, which is
                // at least 4, and goes back to 0.
                case 0:
                    int p = viewPager.getCurrentItem() + 1;

                    System.out.println("p==" + p);
                    if (p >= viewList.size()) {
                        p = 0;
                    }
                    viewPager.setCurrentItem(p);
                    // The next tick is scheduled only while isRunning stays set; onDestroy also
                    // removes any pending tick.
                    if (isRunning) {
                        mHandler.sendEmptyMessageDelayed(0, AD_TIME);
                    }
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
    private List<Points.DataBean> listpoints = new ArrayList<>();
    /**
     * Markers in tag order; it is cleared and rebuilt together with list by a type "1" response.
     */
    private ArrayList<Marker> MarkerList = new ArrayList<>();
    /**
     * One ImageAddress per marker, read by the info-window listener through the marker's tag.
     */
    private List<ImageAddress> list = new ArrayList<>();
    Marker marker;

    private void requestCcbUrl(String userId) {
        // Sends the user id in the query; the reply goes to getData under the CCB_URL_REQUEST
        // type.
        String url = "https://photo.bank-link.example/ccb-enc-server/getUrl?userId=" + userId;
        finalUtil.HttpGetRequest(url, "CCB_URL_REQUEST");
    }


    class WindowClickListener implements TencentMap.OnInfoWindowClickListener {

        @Override
        public void onInfoWindowClick(Marker marker) {
            // The tag is the marker's index in list; entries with an empty panorama URL, such as
            // the current-location entry, are skipped.
            int tag = (Integer) marker.getTag();
            ImageAddress imageAddress = list.get(tag);
            if (imageAddress.getPanoview_url().equals("")) {
                return;
            }
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", "" + imageAddress.getPanoview_url());
            intent.putExtra("title", "" + imageAddress.getPano_name());
            intent.putExtra("type", 3);
            CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
        }
    }
}
