/*
 * Shows a banner carousel and a grid of videos, both fetched by POST requests each time the
 * fragment resumes. Both responses come back through getData, told apart by the tag string given
 * to HttpPostRequest: "1" for banners and "2" for videos. A banner response rebuilds the pages and
 * indicator dots and then starts a Handler loop that moves the pager on every AD_TIME milliseconds
 * while isRunning is true. onPause stops that loop, and tapping a video opens WebViewActivity with
 * its URL and name.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Adapter.AuthorAdapter;
import qjwg.com.Adapter.VideoAdapter;
import qjwg.com.Bean.Banner;
import qjwg.com.Bean.Video;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.activity.R;
import qjwg.com.activity.WebViewActivity;
import qjwg.com.widget.MyGridView;

public class VideoFragment extends Fragment implements GetDataListener {

	private View view;
	private ViewPager viewPager;
	private LinearLayout pointGroup;
	/**
	 * One ImageView per banner, shared by the pager adapter, the dot listener and the handler; it
	 * is rebuilt on every banner response.
	 */
	private List<View> viewList = new ArrayList<>();
	/**
	 * Index of the dot that is currently enabled; it is reset to 0 whenever the dots are rebuilt.
	 */
	private int lastPosition;
	private Context mContext;
	private FinalUtil finalUtil;
	private MyGridView gvauthor;
	private AuthorAdapter adapter;
	private List<Banner.DataBean.ListBean> listbanner = new ArrayList<>();
	/**
	 * Delay between automatic page changes in milliseconds, so 5000 is five seconds.
	 */
	private int AD_TIME = 5000;
	/**
	 * Set true after banners load and false in onPause; the handler only schedules its next tick
	 * while this is true.
	 */
	private boolean isRunning = false;

	public VideoFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video,null);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) view.findViewById(R.id.points);
		// Passing this fragment as the listener makes every response arrive in getData.
		finalUtil = new FinalUtil(VideoFragment.this);
		gvauthor = (MyGridView) view.findViewById(R.id.gvauthor);
		mContext = getContext();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests run on each resume, so coming back to the fragment reloads the carousel
		// and the grid.
		GetBanner();
		GetVideo("1");
	}

	@Override
	public void onPause() {
		super.onPause();
		isRunning = false;
		// Dropping the pending message 0 means no page change fires while the fragment is paused.
		handler.removeMessages(0);
	}

	private void GetVideo(String page) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("pageIndex", "1");
		ajaxParams.put("pageSize", "10");
		// Tag "2" sends the response to the video branch of getData.
		finalUtil.HttpPostRequest("http://editor.panorama.example/api/frontpano/searchvideo?", ajaxParams,"2");

	}

	private void GetBanner() {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("type", "首页banner");
		ajaxParams.put("page", "1");
		ajaxParams.put("pageSize", "10");
		// Tag "1" sends the response to the banner branch of getData.
		finalUtil.HttpPostRequest("http://editor.panorama.example/api/frontarticle/getart", ajaxParams, "1");
		
	}

	@Override
	public void getData(String data, String tag) {
		// A response can arrive after the fragment has been detached, when its context and views
		// can no longer be used.
		if (!isAdded()) {
			return;//页面已切换
		}
		if (tag.equals("1")) {
			Banner obj = GsonTools.getData(data, Banner.class);
			if (obj==null) {
				Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
				return;
			}
			int code = obj.getCode();
			String msg = obj.getMsg();
			// Only code 100 counts as success; any other code leaves the current carousel as it
			// was.
			if (code == 100) {
				listbanner = obj.getData().getList();
				// 设置轮播图片
				pointGroup.removeAllViews();
				// Clearing pages and dots together keeps exactly one dot per image.
				viewList.clear();
				lastPosition = 0;
				for (int i = 0; i < listbanner.size(); i++) {
					Banner.DataBean.ListBean listBean = listbanner
							.get(i);
					ImageView imageView = new ImageView(mContext);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					UniversalImageLoader.loadImg(listBean.getConver(),
							imageView);
					viewList.add(imageView);
					// 准备点
					// 给View数组里面每个元素对应的图片增加对应的点View
					// ====添加到线性布局里面====
					ImageView pointView = new ImageView(mContext);
					// 宽高包裹内容
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// 设置右边距
					params.rightMargin = 20;
					// 设置布局
					pointView.setLayoutParams(params);
					// 设置默认圆点背景
					pointView.setBackgroundResource(R.drawable.point_bg);
					// 默认第一个圆点可用
					if (i == 0) {
						pointView.setEnabled(true);
					} else {
						pointView.setEnabled(false);
					}
					pointGroup.addView(pointView);
				}

				viewPager.setAdapter(new MyPagerAdapter());
				viewPager.setCurrentItem(0);
				// 监听ViewPager的滑动，切换点的状态
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int state) {

					}

					/**
					 * position 滑动后的页面 onPageSelected这个时候，滑动已经完成
					 */
					@Override
					public void onPageSelected(int position) {
						// Maps the page onto a dot index; with 3 images, position 4 gives dot 1.
						position = position % viewList.size();
						pointGroup.getChildAt(position).setEnabled(true);
						pointGroup.getChildAt(lastPosition).setEnabled(false);
						// 保存刚切换的页面位置
						lastPosition = position;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}
				});
				// The loop starts only after the new adapter is set, so its first tick sees the
				// new page count.
				isRunning = true;
				// 避免多次加载后重复发送轮播消息
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, AD_TIME);
			}
		} else if (tag.equals("2")) {
			Video obj = GsonTools.getData(data, Video.class);
			if(obj==null)
			{
				Toast.makeText(getContext(), "数据解释失败", Toast.LENGTH_SHORT).show();
				return;
			}
			int code = obj.getCode();
			String msg = obj.getMsg();
			if(code ==100)
			{
				// Declared final so the click listener below can read the list by grid position.
				final List<Video.DataBean.ListBean> dataBean = obj.getData().getList();
				VideoAdapter adapter = new VideoAdapter(getContext(), dataBean);
				gvauthor.setAdapter(adapter);
				gvauthor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Video.DataBean.ListBean listBean = dataBean.get(position);
						Intent intent = new Intent(getActivity(), WebViewActivity.class);
						// Appending "" makes the value a String, so a null value is sent as the
						// text "null".
						intent.putExtra("url", listBean.getVideoview_url()+"");
						intent.putExtra("title", listBean.getVideo_name()+"");
						intent.putExtra("type", 3);
						CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
					}
				});
			}
		}

	}

	/**
	 * 负责每个条目显示
	 */
	private class MyPagerAdapter extends PagerAdapter {
		/** 页面数量等于图片数量 */
		@Override
		public int getCount() {
			// Counts viewList directly, so the count follows the list as it is rebuilt.
			return viewList.size();
		}

		/**
		 * 判断一个View是否可以用来显示一个对象(显示图片)
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		/** 添加一个页面 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// 判断点击的是哪个图片，根据页面位置就可判断
			viewList.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			// addView throws if the view is still attached to a container; the catch keeps that
			// from stopping instantiateItem, which still returns the view.
			try {
				// 给container容器添加一个View对象
				// 对position取余数，防止越界
				container.addView(viewList.get(position % viewList.size()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 返回要显示的数据对象
			return viewList.get(position % viewList.size());
		}

		/**
		 * 页面不移除，视图一直保留在容器中
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Moves one page forward and wraps; with 3 images, page 2 becomes 3 and is reset to 0.
			int p = viewPager.getCurrentItem();
			p = p + 1;
			System.out.println("p==" + p);
			if (p >= viewList.size()) {
				p = 0;
			}
			// 设置ViewPager的位置
			viewPager.setCurrentItem(p);
			// 如果广告正在轮播，就发消息切换下一页,继续实现无限轮播
			if (isRunning) {
				// Sending the next message from inside the handler keeps the carousel running
				// until isRunning turns false or onPause removes the message.
				handler.sendEmptyMessageDelayed(0, AD_TIME);
			}
		}

	};
}
