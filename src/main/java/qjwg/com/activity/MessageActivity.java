/*
 * Shows the user's messages in three swipeable tabs: praise, comments and system notices. Each tab
 * is a pull-to-refresh list with its own page counter, data list, adapter and empty-state layout.
 * Swiping a page checks the matching radio button, and checking a button moves the pager and
 * reloads that tab from page 1. The three fetch methods post a page index, a page size of 10 and
 * the user token through FinalUtil, tagged "0", "1" or "2". The answer comes back through getData,
 * which uses the tag to pick the tab. It then replaces or appends the rows and advances that tab's
 * counter.
 */
package qjwg.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Adapter.SysAdapter;
import qjwg.com.Adapter.SystemAdapter;
import qjwg.com.Adapter.ZanAdapter;
import qjwg.com.Bean.SysBaseBean;
import qjwg.com.Bean.SysBean;
import qjwg.com.Bean.SystemBaseBean;
import qjwg.com.Bean.SystemBean;
import qjwg.com.Bean.ZanBaseBean;
import qjwg.com.Bean.ZanBean;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UserInfoUtil;

public class MessageActivity extends Activity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, GetDataListener {

    private ViewPager viewPager;
    private RadioGroup radioGroup1;
    private RadioButton radio0;
    private RadioButton radio1;
    private RadioButton radio2;
    private TextView title;
    private FinalUtil finalUtil;
    /**
     * Next page to request for each tab, 1-based. getData raises it by one only after a response
     * with code 100. A pull-down resets it to 1, and so does checking the tab's radio button.
     */
    int zanIndex = 1;
    int sysIndex = 1;
    int systemIndex = 1;
    /**
     * Position in this list is the tab index: 0 praise, 1 comments, 2 system notices.
     * onPageSelected and getData rely on this order, so it must match the order of views.
     */
    private List<PullToRefreshListView> lists = new ArrayList<PullToRefreshListView>();
    private List<View> views = new ArrayList<View>();
    private MyAdapter myAdapter;
    private int index = 0;
    private ZanAdapter zanAdapter;
    private SysAdapter sysAdapter;
    private List<ZanBean> zanBeanList = new ArrayList<>();
    private List<SysBean> sysBeanList = new ArrayList<>();
    private List<SystemBean> systemBeenList = new ArrayList<>();
    private SystemAdapter systemAdapter;
    /**
     * Empty-state layouts, one per tab. getData shows one after a successful load that leaves its
     * tab's list empty, and hides it otherwise.
     */
    private LinearLayout contentLayout1;
    private LinearLayout contentLayout2;
    private LinearLayout contentLayout3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();

    }

    private void initView() {

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radioGroup1.setOnCheckedChangeListener(this);
        title=(TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        finalUtil = new FinalUtil(this);
        title.setText("消息中心");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The same layout is inflated three times, so each page gets its own list widget and
        // empty-state layout.
        View view1 = getLayoutInflater().inflate(R.layout.activity_listview, null);
        View view2 = getLayoutInflater().inflate(R.layout.activity_listview, null);
        View view3 = getLayoutInflater().inflate(R.layout.activity_listview, null);
        contentLayout1 = (LinearLayout) view1.findViewById(R.id.contentLayout);
        contentLayout2 = (LinearLayout) view2.findViewById(R.id.contentLayout);
        contentLayout3 = (LinearLayout) view3.findViewById(R.id.contentLayout);
        PullToRefreshListView pullToRefreshListView1 = (PullToRefreshListView) view1.findViewById(R.id.pull_refresh_list);
        PullToRefreshListView pullToRefreshListView2 = (PullToRefreshListView) view2.findViewById(R.id.pull_refresh_list);
        PullToRefreshListView pullToRefreshListView3 = (PullToRefreshListView) view3.findViewById(R.id.pull_refresh_list);
        pullToRefreshListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // Records the refresh time in the pull header before the reload starts.
                String label = DateUtils.formatDateTime(MessageActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resetting to page 1 makes getData clear the old rows instead of appending to
                // them.
                zanIndex = 1;
                getZan();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // A pull-up sends the current counter, which already points one past the last page
                // loaded. After two good loads it is 3, so the third page of 10 is asked for.
                getZan();
            }
        });
        pullToRefreshListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                String label = DateUtils.formatDateTime(MessageActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                sysIndex = 1;
                getSay();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                getSay();
            }
        });
        pullToRefreshListView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                String label = DateUtils.formatDateTime(MessageActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                systemIndex = 1;
                getSystemInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                getSystemInfo();
            }
        });
        // Views and list widgets are added in the same order, so page i of the pager is list i.
        views.add(view1);
        views.add(view2);
        views.add(view3);
        lists.add(pullToRefreshListView1);
        lists.add(pullToRefreshListView2);
        lists.add(pullToRefreshListView3);
        myAdapter = new MyAdapter(views);
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(this);
        zanAdapter = new ZanAdapter(this, zanBeanList);
        sysAdapter = new SysAdapter(this, sysBeanList);
        systemAdapter = new SystemAdapter(this, systemBeenList);

        lists.get(0).setAdapter(zanAdapter);
        lists.get(1).setAdapter(sysAdapter);
        lists.get(2).setAdapter(systemAdapter);
        // Only the praise tab is loaded here. The other two tabs load when their radio button is
        // checked.
        getZan();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the radio buttons in step with swipes. Checking a button that was not checked fires
     * onCheckedChanged, so a swipe to a new page also reloads that tab from page 1.
     */
    @Override
    public void onPageSelected(int i) {
        index = i;
        switch (i) {
            case 0:
                radio0.setChecked(true);
                break;
            case 1:
                radio1.setChecked(true);
                break;
            case 2:
                radio2.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each button maps to its page index. The tab's counter is reset before fetching, so the
        // list is rebuilt from the first page rather than appended to.
        switch (i) {
            case R.id.radio0://点赞
                viewPager.setCurrentItem(0);
                zanIndex = 1;
                getZan();
                break;
            case R.id.radio1://留言
                viewPager.setCurrentItem(1);
                sysIndex = 1;
                getSay();
                break;
            case R.id.radio2://系统消息
                viewPager.setCurrentItem(2);
                systemIndex = 1;
                getSystemInfo();
                break;
        }
    }

    /**
     * The tag "0" is what routes this response to the praise branch of getData.
     */
    private void getZan() {
        AjaxParams params = new AjaxParams();
        params.put("pageIndex", String.valueOf(zanIndex));
        params.put("pageSize", "10");
        params.put("token", UserInfoUtil.getInstance().getUserToken());
        finalUtil.HttpPostRequest("https://editor.example/api/appmy/getpraise?", params, "0");
    }

    /**
     * Loads the comments tab; the tag "1" sends the response to the comment branch of getData.
     */
    private void getSay() {
        AjaxParams params = new AjaxParams();
        params.put("pageIndex", String.valueOf(sysIndex));
        params.put("pageSize", "10");
        params.put("token", UserInfoUtil.getInstance().getUserToken());
        finalUtil.HttpPostRequest("https://editor.example/api/appmy/getcomment?", params, "1");
    }

    /**
     * Loads the system-notice tab; the tag "2" sends the response to the notice branch of getData.
     */
    private void getSystemInfo() {
        AjaxParams params = new AjaxParams();
        params.put("pageIndex", String.valueOf(systemIndex));
        params.put("pageSize", "10");
        params.put("token", UserInfoUtil.getInstance().getUserToken());
        finalUtil.HttpPostRequest("https://editor.example/api/appmy/listnotice?", params, "2");
    }

    @Override
    public void getData(String result, String Type) {
        // An empty tag counts as a failed request. The code cannot tell which tab it came from, so
        // it stops the refresh spinner on all three lists.
        if (TextUtils.isEmpty(Type)) {
            CommonUtil.showTextToast("获取数据失败，请稍后再试");
            lists.get(0).onRefreshComplete();
            lists.get(1).onRefreshComplete();
            lists.get(2).onRefreshComplete();
            return;
        }


        if (Type.equals("0")) {
            // The spinner is stopped before parsing, so it also stops when the result cannot be
            // parsed and the method returns early.
            lists.get(0).onRefreshComplete();
            ZanBaseBean zanBaseBean = GsonTools.getData(result, ZanBaseBean.class);
            if (zanBaseBean == null) {
                return;
            }
            int code = zanBaseBean.getCode();
            // Any code other than 100 leaves the rows and the counter as they are. The next
            // pull-up then asks for the same page again.
            if (code == 100) {
                // Example: a pull-down sets zanIndex to 1, and a reply with 10 rows clears the
                // list, adds them and sets zanIndex to 2. A pull-up then appends page 2 and sets
                // zanIndex to 3.
                if (zanIndex == 1) {
                    zanBeanList.clear();
                }
                zanBeanList.addAll(zanBaseBean.getData());
                zanIndex++;
                zanAdapter.notifyDataSetChanged();
                if(zanBeanList.size()==0){

                    contentLayout1.setVisibility(View.VISIBLE);
                }else{
                    contentLayout1.setVisibility(View.GONE);
                }
            }
        }

        if (Type.equals("1")) {
            lists.get(1).onRefreshComplete();
            SysBaseBean sysBaseBean = GsonTools.getData(result, SysBaseBean.class);
            if (sysBaseBean == null) {
                return;
            }
            int code = sysBaseBean.getCode();
            if (code == 100) {
                if (sysIndex == 1) {
                    sysBeanList.clear();
                }
                sysBeanList.addAll(sysBaseBean.getData());
                sysIndex++;
                sysAdapter.notifyDataSetChanged();
                if(sysBeanList.size()==0){
                    contentLayout2.setVisibility(View.VISIBLE);
                }else{
                    contentLayout2.setVisibility(View.GONE);
                }
                // Set again after each successful load, replacing the previous listener. A tap
                // opens SysManageActivity with the tapped comment's pano id as the "id" extra.
                lists.get(1).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int posion, long l) {
                        SysBean bean = (SysBean) adapterView.getAdapter().getItem(posion);
                        Intent intent = new Intent(MessageActivity.this, SysManageActivity.class);
                        intent.putExtra("id", bean.getPano_id());
                        CommonUtil.jumpToOtherAcitvity(false, MessageActivity.this, intent);
                    }
                });
            }
        }

        if (Type.equals("2")) {
            lists.get(2).onRefreshComplete();
            SystemBaseBean systemBaseBean = GsonTools.getData(result, SystemBaseBean.class);
            if (systemBaseBean == null) {
                return;
            }
            int code = systemBaseBean.getCode();
            if (code == 100) {
                if (systemIndex == 1) {
                    systemBeenList.clear();
                }
                systemBeenList.addAll(systemBaseBean.getData());
                systemIndex++;
                systemAdapter.notifyDataSetChanged();
                if(systemBeenList.size()==0){
                    contentLayout3.setVisibility(View.VISIBLE);
                }else{
                    contentLayout3.setVisibility(View.GONE);
                }
                // A tap opens SystemMsgActivity. The notice id is passed as a String extra under
                // "id".
                lists.get(2).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int posion, long l) {
                        SystemBean bean = (SystemBean) adapterView.getAdapter().getItem(posion);
                        Intent intent = new Intent(MessageActivity.this, SystemMsgActivity.class);
                        intent.putExtra("id", String.valueOf(bean.getNotice_id()));
                        CommonUtil.jumpToOtherAcitvity(false, MessageActivity.this, intent);

                    }
                });

            }
        }
    }

    /**
     * Pages are the three views built in initView, kept for the life of the activity. The page key
     * handed to the ViewPager is the view itself.
     */
    public class MyAdapter extends PagerAdapter {
        //内部类，继承了PagerAdapter，isViewFromObject()判断是否由对象生成界面

        //ViewPager里盛放View的一个容器
        List<View> viewLists;

        //MyAdapter的有参构造函数
        public MyAdapter(List<View> viewLists) {
            this.viewLists = viewLists;
        }

        //返回总的页数
        @Override
        public int getCount() {
            return viewLists.size();
        }

        /**
         * The view is only detached from the pager and stays in viewLists. When it is brought
         * back, the same instance returns with its list and scroll state.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            (( ViewPager) container).removeView(viewLists.get(position));
        }

        //初始化position位置的界面
        @Override
        public Object instantiateItem(View container, int position) {
            (( ViewPager) container).addView(viewLists.get(position), 0);
            // Returning the view as the key is what lets isViewFromObject work by a plain identity
            // check.
            return viewLists.get(position);
        }

        //判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
