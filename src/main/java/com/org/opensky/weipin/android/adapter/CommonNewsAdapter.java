/*
 * Feeds a news list in which row 0 can be a swiping focus carousel, row 5 can be a flipping
 * advertisement, and every other row is a picture or text news item. getView builds each row once,
 * caches it by position, and sets the shared newsBean field, which the init helpers then read to
 * fill the row. The carousel advances through a scheduled executor whose task posts to a Handler
 * that moves the pager. The ad flips through a Timer whose task posts to a second Handler that
 * runs the 3D rotation. Images load through a FinalBitmap that initFinalPic recreates before each
 * use.
 */
package com.org.opensky.weipin.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.view.ChildViewPager;
import com.org.opensky.weipin.android.view.Rotate3dAnimation;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.other.NewsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

public class CommonNewsAdapter extends ArrayAdapter<NewsBean> {
	/**
	 * Static, so it is shared by every adapter instance; myHandler adds one for each ad flip.
	 */
	private static int i = 0;
	private int count;
	private List<NewsBean> list_focus;
	private List<NewsBean> list_ad;
	private FinalBitmap finalBitmap;
	private TextView tv_title;
	private String[] titles;
	private List<View> dots;
	private int currentItem = 0; // 当前轮播的位置
	private NewsBean newsBean;
	private List<ImageView> imageViews;// 滑动的图片集合
	private ScheduledExecutorService scheduledExecutorService;
	private ChildViewPager viewPager;
	private View rowView;
	private Context mContext;
	private String TAG = "Zhang";
	/**
	 * Row cache keyed by list position; getView returns a cached row as is and ignores
	 * convertView, so each row is inflated and filled only the first time it is requested.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	private FrameLayout fl_main;
	private ImageView image;
	private ImageView image2;
	private Timer timer;

	/**
	 * The context must be an Activity: getView casts it to get an inflater, and MyTask casts it to
	 * call isFinishing.
	 */
	public CommonNewsAdapter(Context context, List<NewsBean> newsList,
			List<NewsBean> list_focus_top, List<NewsBean> ad, int item_width) {

		// Resource id 0 is never inflated, because getView builds every row itself.
		super(context, 0, newsList);
		this.mContext = context;
		this.list_focus = list_focus_top;
		this.list_ad = ad;
		// size() is called here, so ad must be non-null.
		Log.i(TAG, "广告图片:" + list_ad.size());
	}

	/**
	 * Ever-growing flip counter, taken modulo list_ad.size() wherever it picks an ad; after
	 * rotateAnim it equals the index shown on image2.
	 */
	private int currentID = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		rowView = viewMap.get(position);
		newsBean = getItem(position);
		if (rowView == null) {

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			try {
				// With focus items present, row 0 becomes the carousel and shows no news item of
				// its own.
				if (position == 0) {
					if (list_focus.size() > 0) {
						rowView = inflater.inflate(R.layout.top_focus, null);
						initFocusPhoto(rowView);
					} else {
						if (newsBean.getNews_cart().equals("1")) {
							rowView = inflater
									.inflate(R.layout.news_pic_item, null);
							initNewsPic(rowView);
						} else {
							rowView = inflater
									.inflate(R.layout.news_list_item, null);
							initNewsContent(rowView);
						}
					}
				} else if (position == 5) {
					if (list_ad.size() > 0) {
						rowView = inflater.inflate(R.layout.rotate, null);
						fl_main = (FrameLayout) rowView
								.findViewById(R.id.fl_main);
						image = (ImageView) rowView.findViewById(R.id.image);
						image2 = (ImageView) rowView.findViewById(R.id.image2);
						initFinalPic();
						initAdPic();
					} else {
						if (newsBean.getNews_cart().equals("1")) {
							rowView = inflater
									.inflate(R.layout.news_pic_item, null);
							initNewsPic(rowView);
						} else {
							rowView = inflater
									.inflate(R.layout.news_list_item, null);
							initNewsContent(rowView);
						}
					}
				} else {
					if (list_focus.size() > 0) {
						// The carousel takes row 0, so the news item shifts back by one: with
						// focus items, row 3 shows getItem(2).
						newsBean = getItem(position - 1);
					}
					if (newsBean.getNews_cart().equals("1")) {
						rowView = inflater
								.inflate(R.layout.news_pic_item, null);
						initNewsPic(rowView);
					} else {
						if (list_focus.size() > 0) {
							newsBean = getItem(position - 1);
							rowView = inflater
									.inflate(R.layout.news_list_item, null);
							initNewsContent(rowView);
						} else {
							rowView = inflater
									.inflate(R.layout.news_list_item, null);
							initNewsContent(rowView);
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error:" + e);
			}

			viewMap.put(position, rowView);
		}
		return rowView;
	}

	// 滚动的广告
	private void initAdPic() {
		initFinalPic();
		// 加载初始图片
		rotateAnim();

		// 定时器
		timer = new Timer();
		// 给定时器安排任务，100ms后开始，每3000ms执行一次任务
		timer.scheduleAtFixedRate(new MyTask(), 100, 3000);

		// rotateAnim has already incremented currentID, so currentID % size is the ad just loaded
		// into image2; with 3 ads and currentID 5, a click opens ad 2.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent().setClass(getContext(),
						NewsDetailActivity.class);
				intent.putExtra(
						"news_url",
						list_ad.get(
								(currentID % list_ad.size())).getNewsPathUrl());
				intent.putExtra("news_pic_url", list_ad.get(
						(currentID % list_ad.size())).getImage());
				intent.putExtra("news_title", list_ad.get(
						(currentID % list_ad.size())).getTitle());
				intent.putExtra("news_sub_title", list_ad.get(
						(currentID % list_ad.size())).getDescTitle());

				mContext.startActivity(intent);

			}
		});
	}

	// 切换广告图片并播放3D翻转动画
	public void rotateAnim() {

		initFinalPic();
		// With 3 ads and currentID 4, image gets ad 1 and image2 gets ad 2, then currentID becomes
		// 5.
		finalBitmap.display(image, list_ad.get((currentID % list_ad.size()))
				.getImage());
		finalBitmap.display(image2, list_ad.get(
				(currentID + 1) % list_ad.size()).getImage());
		currentID++;
		// image turns from face-on to edge-on while image2 turns from edge-on to face-on, both
		// over 500 ms, so the next ad appears to flip in.
		applyRotation(image, 0, 90);
		applyRotation(image2, -90, 0);
	}

	/**
	 * 以指定的角度扭转view,并添加一个3D的效果
	 * 
	 * @param iv
	 *            要扭转的view
	 * @param start
	 *            扭转的开始角度
	 * @param end
	 *            扭转的结束角度
	 */
	private void applyRotation(ImageView iv, float start, float end) {

		// 计算中心点
		final float centerX = fl_main.getWidth() / 2.0f;
		// Both images pivot on the centre of fl_main, so they turn about the same axis; before
		// fl_main is laid out, its width and height read 0.
		final float centerY = fl_main.getHeight() / 2.0f;

		// 构建3D旋转动画对象，旋转角度为 start 到 end
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY);
		rotation.setDuration(500);
		// Keeps each image at its end angle, so image stays turned to 90 degrees until the next
		// flip restarts it from 0.
		rotation.setFillAfter(true);

		// 开始动画
		iv.startAnimation(rotation);

	}

	private void initNewsPic(View rowView) {
		TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji);

		initFinalPic();

		tv_title.setText(newsBean.getTitle());

		// Image loading is skipped when the application-wide flag is set; the title is still
		// shown.
		if (!CommonApplication.isHidenImage) {
			Log.i(TAG, "tuji_url:" + newsBean.getImage());

			finalBitmap.display(imageView, newsBean.getImage());
		}

	}

	private void initNewsContent(View roView) {
		// Views are looked up on the rowView field, which getView assigns just before this call,
		// not on the roView argument.
		TextView title = (TextView) rowView.findViewById(R.id.title);
		TextView desc_title = (TextView) rowView.findViewById(R.id.desc_title);
		TextView news_type_text = (TextView) rowView.findViewById(R.id.news_type);
		ImageView img = (ImageView) rowView.findViewById(R.id.img);
		ImageView iv_ad = (ImageView) rowView.findViewById(R.id.iv_ad);

		initFinalPic();
		// newsType sets the type label and also starts the image load; the block below loads again
		// and settles the image visibility.
		newsType(news_type_text, img);
		title.setVisibility(View.VISIBLE);
		desc_title.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
		iv_ad.setVisibility(View.GONE);
		title.setText(newsBean.getTitle());
		Log.i(TAG, "title:" + newsBean.getTitle() + count);
		desc_title.setText(newsBean.getDescTitle());
		if (!CommonApplication.isHidenImage) {
			finalBitmap.display(img, newsBean.getImage());
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.GONE);
		}
	}

	public void initFinalPic() {
		// Each call creates and configures a new loader and replaces the field, so every display
		// call uses the loader from the latest initFinalPic call.
		finalBitmap = FinalBitmap.create(mContext.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(mContext.getApplicationContext()
				.getFilesDir().toString());

		// 1024 * 1024 * 10 = 10,485,760 bytes, a 10 MB disk cache.
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.waiting);
	}

	public void newsType(TextView news_type_text, final ImageView img) {
		// Code 0 hides the label, and codes 1 to 5, 7 and 8 set its text; any other code, such as
		// 6, leaves the label as the layout defines it.
		if (newsBean.getNews_cart().equals("0")) {
			news_type_text.setVisibility(View.GONE);
		} else if (newsBean.getNews_cart().equals("1")) {
			news_type_text.setText("图集");
		} else if (newsBean.getNews_cart().equals("2")) {
			news_type_text.setText("专题");
		} else if (newsBean.getNews_cart().equals("3")) {
			news_type_text.setText("直播");
		} else if (newsBean.getNews_cart().equals("4")) {
			news_type_text.setText("视频");
		} else if (newsBean.getNews_cart().equals("5")) {
			news_type_text.setText("投票");
		} else if (newsBean.getNews_cart().equals("7")) {
			news_type_text.setText("活动");
		} else if (newsBean.getNews_cart().equals("8")) {
			news_type_text.setText("调查");
		}

		if (!CommonApplication.isHidenImage) {
			finalBitmap.display(img, newsBean.getImage());
		}
	}

	// 新闻焦点图
	private void initFocusPhoto(View roView) {

		Log.i(TAG, "list_focus.size():" + list_focus.size());
		// getView calls this only when list_focus is non-empty, so titles[0] below exists.
		titles = new String[list_focus.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = list_focus.get(i).getTitle();
		}

		imageViews = new ArrayList<ImageView>();
		// One ImageView per focus item is built up front, and MyAdapter hands out these same
		// instances as pages.
		for (int i = 0; i < list_focus.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			initFinalPic();
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, list_focus.get(i).getImage());
			}

			imageViews.add(imageView);
		}

		// Only the first four pages have a dot.
		dots = new ArrayList<View>();
		dots.add(rowView.findViewById(R.id.v_dot0));
		dots.add(rowView.findViewById(R.id.v_dot1));
		dots.add(rowView.findViewById(R.id.v_dot2));
		dots.add(rowView.findViewById(R.id.v_dot3));

		tv_title = (TextView) rowView.findViewById(R.id.tv_title);
		tv_title.setText(titles[0]);

		viewPager = (ChildViewPager) rowView.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		// 定时滚动
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first scroll comes after 1 s, then one every 6 s on the executor's own thread;
		// ScrollTask only changes currentItem and leaves the page change to handler.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 6,
				TimeUnit.SECONDS);

	}

	/**
	 * 填充ViewPager页面的适配器
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Page indices go straight into imageViews and titles, which were built from this same
			// list.
			return list_focus.size();
		}

		@Override
		public Object instantiateItem(View arg0, final int position) {
			((ViewPager) arg0).addView(imageViews.get(position));

			View view = imageViews.get(position);
			// The listener is set again each time the page is instantiated; the captured position
			// makes a click open that focus item's detail page with its URL, image, title and
			// subtitle.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent().setClass(mContext,
							NewsDetailActivity.class);
					intent.putExtra(
							"news_url",
							list_focus.get(
									position).getNewsPathUrl());
					intent.putExtra("news_pic_url",
							list_focus.get(
									position).getImage());
					intent.putExtra("news_title", list_focus.get(
							position).getTitle());
					intent.putExtra("news_sub_title",
							list_focus.get(
									position).getDescTitle());

					mContext.startActivity(intent);
				}
			});
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Parcelable saveState() {
			// Returns nothing to save, so the pager restores no adapter state.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		public void onPageSelected(int position) {
			// A manual swipe updates currentItem too, so the next automatic scroll continues from
			// the page the user picked.
			currentItem = position;
			tv_title.setText(titles[position]);
			// Only indices 0 to 3 have dots: moving from page 3 to page 4 resets dot 3 and lights
			// none.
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

	private class ScrollTask implements Runnable {

		public void run() {
			// Locks on the pager object while advancing the index; the pager itself moves only
			// inside handler.
			synchronized (viewPager) {
				// Wraps around: with 5 images, item 4 advances to 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	/**
	 * Created on the thread that builds the adapter, so setCurrentItem runs on that thread's
	 * looper rather than on the executor thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		};
	};

	private class MyTask extends TimerTask {

		@Override
		public void run() { // 通知主线程切换广告图片
			// Runs on the Timer thread; once the Activity is finishing, the timer is cancelled and
			// no more flips are posted.
			if (((Activity) mContext).isFinishing()) {
				timer.cancel();
				return;
			}
			// 100 is the only message code that myHandler acts on.
			myHandler.obtainMessage(100).sendToTarget();
		}
	}

	// 创建一个Handler
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// 设置3D的旋转动画
				rotateAnim();

				i++;
				break;
			}
		};
	};

	ArrayList<HashMap<String, String>> list_news = new ArrayList<HashMap<String, String>>();

}
