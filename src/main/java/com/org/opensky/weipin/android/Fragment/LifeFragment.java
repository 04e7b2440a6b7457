/*
 * Shows a "life" screen made of a picture carousel above a grid of entries, both loaded from the
 * same URL by two separate AsyncTasks started in onCreateView. getEx parses focus items into
 * life_hd, then initFocusPhoto builds one image page per item, up to four indicator dots and the
 * ViewPager. A tap on a page opens a news detail screen for currentItem. getData shows a loading
 * animation, parses list entries into life_list, then initGridView builds image-only beans for the
 * grid. A grid click opens a web view using the title and URL of the same-index entry in
 * life_list.
 */
package com.org.opensky.weipin.android.Fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.LifeAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.ChildViewPager;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.other.ExpositionWebView;
import com.zalnoro.activity.other.NewsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.FinalBitmap;

public class LifeFragment extends BaseFragment {
	/**
	 * Static, so it is shared by every instance. It is written on a background thread and read on
	 * the UI thread in onPostExecute and by the pager callbacks.
	 */
	private static List<NewsBean> life_hd;
	/**
	 * Accumulates the grid beans; getLifeData appends to it and returns this same list.
	 */
	private List<NewsBean> list_news_bean;
	private LifeAdapter lifeAdapter;// 自建适配器
	/**
	 * Raw grid entries; the code reads the keys "news_image", "news_title" and "news_url".
	 */
	private ArrayList<HashMap<String, Object>> life_list;
	private String[] titles;

	private FinalBitmap finalBitmap;

	private ChildViewPager viewPager;
	private List<ImageView> imageViews;// 滑动的图片集合
	private List<View> dots; // 图片标题正文的那些点
	private TextView tv_title;// 图片标题
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * getData skips the loading animation only when this equals "refresh". Nothing here assigns
	 * it, so every load shows the animation.
	 */
	private String load_type = "";
	private String json_str;
	private String TAG = "Zhang";
	private String error_tip;
	private ImageView iv_loading;
	private ImageView iv_failed;
	private AnimationDrawable animationDrawable;
	private ArrayList<HashMap<String, Object>> pageList;



	/**
	 * Set by onPageSelected and read by the tap listener, so a tap opens the page currently shown.
	 */
	private int currentItem = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.grid_life, null);
		// The loading and failure views must be looked up before getData touches them.
		initUIView();
		// Created before getData because getLifeData appends to this list.
		list_news_bean = new ArrayList<NewsBean>();
		// The two tasks run independently and each fetches the URL itself, so either may finish
		// first; neither depends on the other.
		getEx();
		getData();
		return v;
	}

	// 初始化新闻轮播数据
	public void getEx() {
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {
					// json_str is a field written by both tasks.
					json_str = HttpUtils.getJsonData(Constant.LIFE_URL);
					life_hd = NewsHttpUtil.getFocusData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (life_hd == null) {
					return;
				}
				initFocusPhoto();
				Log.i(TAG,"list_focus_grid的集合："+life_hd.size());
			}
		}
		.execute();
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	// 初始化FinalBitmap
	public void initFinalPic() {
		// Three loader threads, a disk cache in the app's internal files directory and a limit of
		// 1024*1024*10 = 10,485,760 bytes. The waiting drawable appears while an image loads.
		finalBitmap = FinalBitmap.create(v.getContext()
				.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		// 设置缓存的路径
		finalBitmap.configDiskCachePath(v.getContext()
				.getApplicationContext().getFilesDir().toString());
		// 缓存文件的大小
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.waiting);
	}

	private void initFocusPhoto() {
		// Titles use the same indexes as pages, so onPageSelected can show titles[position].
		titles = new String[life_hd.size()];
		for (int i = 0; i < life_hd.size(); i++) {
			titles[i] = life_hd.get(i).getTitle();
		}
		// 滑动的图片集合
		imageViews = new ArrayList<ImageView>();

		// 图片标题
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		initFinalPic();
		for (int i = 0; i < life_hd.size(); i++) {
			ImageView imageView = new ImageView(v.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The title starts on item 0 because the pager opens on page 0.
			tv_title.setText(life_hd.get(0).getTitle());
			// With images hidden, the image views stay blank but are still added, so page count
			// and titles still line up.
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, life_hd.get(i).getImage());
			}

			imageViews.add(imageView);
		}

		// 显示图片的点
		dots = new ArrayList<View>();

		// 添加滑动点
		if (life_hd.size() == 1) {
			dots.add(v.findViewById(R.id.v_dot0));
			v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot1).setVisibility(View.GONE);
			v.findViewById(R.id.v_dot2).setVisibility(View.GONE);
			v.findViewById(R.id.v_dot3).setVisibility(View.GONE);
		} else if (life_hd.size() == 2) {
			dots.add(v.findViewById(R.id.v_dot0));
			dots.add(v.findViewById(R.id.v_dot1));
			v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot2).setVisibility(View.GONE);
			v.findViewById(R.id.v_dot3).setVisibility(View.GONE);
		} else if (life_hd.size() == 3) {
			dots.add(v.findViewById(R.id.v_dot0));
			dots.add(v.findViewById(R.id.v_dot1));
			dots.add(v.findViewById(R.id.v_dot2));
			v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot3).setVisibility(View.GONE);
		} else if (life_hd.size() == 4) {
			dots.add(v.findViewById(R.id.v_dot0));
			dots.add(v.findViewById(R.id.v_dot1));
			dots.add(v.findViewById(R.id.v_dot2));
			dots.add(v.findViewById(R.id.v_dot3));
			v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);
		} else {
			dots.add(v.findViewById(R.id.v_dot0));
			dots.add(v.findViewById(R.id.v_dot1));
			dots.add(v.findViewById(R.id.v_dot2));
			dots.add(v.findViewById(R.id.v_dot3));
			v.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);
		}

		viewPager = (ChildViewPager) v.findViewById(R.id.vp);
		// The adapter serves the prebuilt imageViews, so imageViews must be filled before this
		// line.
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 单击轮播图片时打开对应新闻详情
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				Intent intent = new Intent().setClass(
						v.getContext(),
						NewsDetailActivity.class);
				// All four extras come from the item at currentItem, the page last reported by
				// onPageSelected.
				intent.putExtra("news_url", life_hd.get(currentItem)
						.getNewsPathUrl());
				intent.putExtra("news_pic_url", life_hd.get(currentItem)
						.getImage());
				intent.putExtra("news_title", life_hd.get(currentItem)
						.getTitle());
				intent.putExtra("news_sub_title", life_hd.get(currentItem)
						.getDescTitle());
				startActivity(intent);
			}
		});

		// Keeps the title, the dots and currentItem in step with swipes.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * 填充ViewPager页面的适配器
	 * 
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Equals the number of image views built, since both come from life_hd.
			return life_hd.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(imageViews.get(arg1));
			// The prebuilt view for this position is added to the pager and returned as the page
			// key; destroyItem removes that same object.
			View view = imageViews.get(arg1);
			return imageViews.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0 to match the pager's first page, so the first swipe unfocuses the right dot.
		 */
		private int oldPosition = 0;


		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			tv_title.setText(titles[position]);
			// Positions at 4 or beyond have no dot, so both updates are bounds-checked. Going from
			// page 5 to page 1 only focuses dot 1.
			if (oldPosition < dots.size()) {
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			}
			if (position < dots.size()) {
				dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			}
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	private void initUIView() {
		iv_loading = (ImageView) v.findViewById(R.id.iv_loading);
		iv_failed = (ImageView) v.findViewById(R.id.iv_failed);
	}

	/*
	 * 取得获取请求返回的JSON字符串，解析结果集
	 */
	private void getData() {
		if (!load_type.equals("refresh")) {
			iv_loading.setVisibility(View.VISIBLE);
			// The animation resource is set as the image, and its drawable is then cast and
			// started.
			iv_loading.setImageResource(R.anim.wait_anim);
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
			animationDrawable.start();
			iv_failed.setVisibility(View.GONE);
		}

		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {
					json_str = HttpUtils.getJsonData(Constant.LIFE_URL);
					life_list = NewsHttpUtil.getBianMinData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The failure icon appears when parsing produced no list, for example after a
				// caught network or parse exception.
				if (life_list != null) {
					iv_failed.setVisibility(View.GONE);
				} else {
					iv_failed.setVisibility(View.VISIBLE);
				}
				if (life_list != null) {
					Log.i(TAG,
							"-------------------------------------life_list的大小尺寸为："
									+ life_list.size());
					Log.i(TAG, "-------------------------------------life_url:-"
							+ life_list.size());
					initUI();
				}
				// The loading indicator is hidden whether or not the load succeeded.
				iv_loading.setVisibility(View.GONE);
			}
		}.execute();
	}



	/**
	 * 初始化界面
	 */
	private void initUI() {

		initGridView();
	}



	/**
	 * 生活
	 */

	private void initGridView() {
		GridView gridview = (GridView) v.findViewById(R.id.gridview);
		// Beans are built in life_list order, so grid position i corresponds to life_list entry i.
		List<NewsBean> testList = getLifeData(life_list);
		LifeAdapter news_adapter = new LifeAdapter(
				v.getContext(), testList);
		gridview.setAdapter(news_adapter);
		gridview.invalidate();
		gridview.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * Appends one bean per entry with only the image set, taken from "news_image" via toString. It
	 * returns the shared list_news_bean, so each call adds onto whatever earlier calls left in it.
	 */
	public List<NewsBean> getLifeData(ArrayList<HashMap<String, Object>> array) {
		for (int i = 0; i < array.size(); i++) {
			NewsBean newsBean = new NewsBean();
			newsBean.setImage(array.get(i).get("news_image").toString() + "");
			Log.i(TAG,
					"========================="
							+ array.get(i).get("news_image").toString());
			list_news_bean.add(newsBean);
		}
		return list_news_bean;
	}

	/**
	 * GridView子项单击事件监听器内部类
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Takes the title and URL from life_list rather than from the adapter's beans, which
			// carry only images.
			fowardType(life_list.get(position).get("news_title").toString(),
					life_list.get(position).get("news_url").toString());
		}

		private void fowardType(String typName, String cart_url) {
			Intent intent = new Intent();
			intent.setClass(v.getContext(),
					ExpositionWebView.class);
			// The URL travels under the key "weather_url" and the title under "type_name"; the
			// receiving activity reads those names.
			intent.putExtra("weather_url", cart_url);
			intent.putExtra("type_name", typName);
			startActivity(intent);
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void refreshData() {

	}
}
