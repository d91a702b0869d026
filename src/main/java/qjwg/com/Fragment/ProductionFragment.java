/*
 * Builds a home tab with an auto-scrolling banner pager and a grid of authors. onResume fires two
 * requests, a POST for banners tagged "1" and a GET for the first author page tagged "2", and
 * getData branches on that tag. A banner reply rebuilds the page images and the dot indicators
 * together, installs a new pager adapter and starts a Handler that advances one page every AD_TIME
 * milliseconds. onPause stops that loop. A tap on an author opens AboutAuthorActivity with the
 * author's user id.
 */
package qjwg.com.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Adapter.AuthorAdapter;
import qjwg.com.Bean.Author;
import qjwg.com.Bean.Banner;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.activity.AboutAuthorActivity;
import qjwg.com.activity.R;
import qjwg.com.widget.MyGridView;

public class ProductionFragment extends Fragment implements GetDataListener {
    private View view;
    private ViewPager viewPager;
    private LinearLayout pointGroup;
    /**
     * Banner image views, one per page; index i here matches dot i in pointGroup.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * Index of the dot currently enabled, so the next page change knows which one to turn off.
     */
    private int lastPosition;

    private List<Banner.DataBean.ListBean> listbanner = new ArrayList<Banner.DataBean.ListBean>();
    private FinalUtil finalUtil;
    private MyGridView gvauthor;
    private AuthorAdapter adapter;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_production, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) view.findViewById(R.id.points);
        finalUtil = new FinalUtil(this);
        gvauthor = (MyGridView) view.findViewById(R.id.gvauthor);
        // Context kept from onCreateView for building banner views when the reply arrives.
        mContext=getContext();
        return view;
    }

    private void Author(String index) {
        finalUtil.HttpGetRequest("http://panorama.example/api/front/getauthorlist?pageIndex=" + index + "&pageSize=10", "2");
    }

    @Override
    public void onResume() {
        super.onResume();
        GetBanner();
        Author("1");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag stops handleMessage from rescheduling, and removing what is queued
        // stops the pending tick; onResume's banner request starts the loop again.
        isRunning = false;
        handler.removeMessages(0);
    }

    //广告页的时间
    private int AD_TIME = 5000;


    private void GetBanner() {
        AjaxParams params = new AjaxParams();
        // The banner type is sent as text, with page 1 and a page size of 10.
        params.put("type", "首页banner");
        params.put("page", "1");
        params.put("pageSize", "10");
        finalUtil.HttpPostRequest("http://panorama.example/api/frontarticle/getart", params, "1");
    }


    @Override
    public void getData(String data, String type) {
        if (!isAdded()) {
            return;//页面已切换
        }
        //banner
        if (type.equals("1")) {
            final Banner response = GsonTools.getData(data, Banner.class);
            if (response == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int code = response.getCode();
            String message = response.getMsg();
            if (code == 100) {
                listbanner = response.getData().getList();

                // Dots, pages and the remembered dot are reset together so that a repeated reply,
                // such as one on each resume, does not append a second set.
                pointGroup.removeAllViews();
                viewList.clear();
                lastPosition = 0;
                for (int i = 0; i < listbanner.size(); i++) {
                    final Banner.DataBean.ListBean info = listbanner.get(i);
                    ImageView imageview = new ImageView(mContext);
                    imageview.setScaleType(ScaleType.FIT_XY);
                    UniversalImageLoader.loadImg(info.getConver(), imageview);
                    viewList.add(imageview);
                    ImageView pointView = new ImageView(mContext);
                    LayoutParams params = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    params.rightMargin = 20;
                    pointView.setLayoutParams(params);
                    pointView.setBackgroundResource(R.drawable.point_bg);
                    // Only the first dot starts enabled, matching the pager's start at page 0.
                    if (i == 0) {
                        pointView.setEnabled(true);
                    } else {
                        pointView.setEnabled(false);
                    }
                    pointGroup.addView(pointView);
                }
                viewPager.setAdapter(new MyPagerAdapter());
                viewPager.setCurrentItem(0);
                viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The modulo keeps the dot index inside the list; with 3 banners, page 4
                        // maps to dot 1.
                        position = position % viewList.size();
                        pointGroup.getChildAt(position).setEnabled(true);
                        pointGroup.getChildAt(lastPosition).setEnabled(false);
                        lastPosition = position;
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                isRunning = true;
                // Any tick queued by an earlier reply is dropped first, so only one auto-advance
                // loop runs.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, AD_TIME);
            }
        } else if (type.equals("2")) {
            final Author response = GsonTools.getData(data, Author.class);
            if (response == null) {
                Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int code = response.getCode();
            String message = response.getMsg();
            if (code == 100) {
                final List<Author.DataBean> dataBean = response.getData();
                adapter = new AuthorAdapter(getContext(), dataBean);
                gvauthor.setAdapter(adapter);
                gvauthor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int position, long id) {


                        // The listener captures this reply's list, so each position indexes the
                        // same data the adapter shows.
                        final Author.DataBean info = dataBean
                                .get(position);

                        Intent intent = new Intent(getActivity(), AboutAuthorActivity.class);
                        intent.putExtra("user_id", info.getUser_id()+"");
                        CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                    }
                });

            }
        }

    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the banner count; no extra pages are added for wrap-around,
            // because handleMessage wraps by jumping back to page 0.
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the views themselves, so instantiateItem returns the view it added.
            return arg0 == arg1;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            viewList.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            try {
                // addView throws if the view already has a parent, as happens when a page is
                // instantiated again; the exception is printed and the same view is still
                // returned.
                container.addView(viewList.get(position % viewList.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return viewList.get(position % viewList.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * 当前是否要轮播
     */
    private boolean isRunning = false;

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * fragment, so the ticks run on that thread and touch the pager there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advances one page and wraps: with 3 banners and page 2 showing, p becomes 3, which
            // is reset to 0.
            int p = viewPager.getCurrentItem();
            p++;
            System.out.println("p==" + p);
            if (p >= viewList.size()) {
                p = 0;
            }
            viewPager.setCurrentItem(p);

            // The next tick is queued only while isRunning is set, and onPause clears it.
            if (isRunning) {
                handler.sendEmptyMessageDelayed(0, AD_TIME);
            }
        }

    };

}
