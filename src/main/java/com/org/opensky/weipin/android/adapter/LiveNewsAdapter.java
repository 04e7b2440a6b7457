/*
 * Binds a list of maps to rows of a live list: each row is inflated from live_list_item and shows
 * the map's "post_title", and the position stands in as both item and id. The class also holds
 * helpers for two other kinds of row. One is a focus-image pager whose current page, currentItem,
 * is shared by a page listener, a tap handler and a scrolling task. The other is a pair of ad
 * images that a Timer and a Handler flip every six seconds by advancing currentID. Each helper
 * configures FinalBitmap before it displays anything, and each display is skipped while
 * CommonApplication.isHidenImage is set.
 */
package com.org.opensky.weipin.android.adapter;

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
import android.widget.BaseAdapter;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.FinalBitmap;

/**
 * News Adapter
 * */
public class LiveNewsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutinflater;
	private FinalBitmap finalBitmap;
	/**
	 * Rows backing the list; getView needs a "post_title" value in each map, and the helpers read
	 * keys such as "news_title", "news_desc", "news_image", "news_cart" and "alumb_pic".
	 */
	private ArrayList<HashMap<String, Object>> news_list;
	/**
	 * Map of the row most recently passed to getView; initNewsPic, initPhoto, initNewsContent and
	 * newsType read from it, so they fill a row from whichever map getView last stored here.
	 */
	private HashMap<String, Object> hashMapNews;
	private String tuji;
	private View rowView;
	private FrameLayout fl_main;
	private ImageView image, image2;
	/**
	 * Same name as Context.LAYOUT_INFLATER_SERVICE, used to look up the inflater in the
	 * constructor.
	 */
	private String inflater = "layout_inflater";
	private String TAG = "Zhang";
	// 广告
	private List<NewsBean> list_ad, list_hd;
	/** 广告循环旋转使用 */
	private static int rotateCount = 0;
	private ScheduledExecutorService scheduledExecutorService;
	private TextView tv_title;
	private List<ImageView> imageViews;
	private String[] titles;
	private List<View> dots;
	/**
	 * Index of the focus page on screen; the page listener and ScrollTask write it, and the tap
	 * handler reads it to choose which list_hd entry to open.
	 */
	private int currentItem = 0;
	/**
	 * Count of ad flips so far; it is always taken modulo list_ad.size(), so the index stays in
	 * range while the count keeps growing.
	 */
	private int currentID = 0;
	private ChildViewPager viewPager;

	public LiveNewsAdapter(Context context,
			ArrayList<HashMap<String, Object>> news_list) {
		this.context = context;
		this.news_list = news_list;
		layoutinflater = (LayoutInflater) context
				.getSystemService(inflater);
	}

	/**
	 * Inflates the row, keeps its two TextViews in a ViewHolder stored as the row's tag, then
	 * writes the title; toString is called on the "post_title" value, so every map must hold one.
	 */
	public View getView(int index, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		hashMapNews = news_list.get(index);
		if (rowView == null) {
			try {
				// 1、为ListView的每一项加载布局
				convertView = LayoutInflater.from(context).inflate(
						R.layout.live_list_item, null);
				// 2、布局中有很多控件，findViewById节省时间
				viewHolder = new ViewHolder();
				viewHolder.live_type = (TextView) convertView
						.findViewById(R.id.live_type);
				viewHolder.live_title = (TextView) convertView
						.findViewById(R.id.live_title);
				convertView.setTag(viewHolder);

			} catch (Exception e) {

				e.printStackTrace();

			}
			
		} else {
			// Reads back the holder that setTag stored when this row was first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.live_title.setText(news_list.get(index)
				.get("post_title").toString());
		
		Log.i(TAG, "记录数为：" + news_list.get(index)
				.get("post_title").toString());
		

		return convertView;

	}// end of getView()

	public int getCount() {

		return news_list.size();

	}

	/**
	 * Returns the boxed position, not the map at that position.
	 */
	public Object getItem(int element) {

		return element;

	}

	public long getItemId(int position) {

		return position;

	}

	/**
	 * Builds a FinalBitmap on the application context with three load threads, a disk cache in the
	 * app's files directory capped at 1024 * 1024 * 10 = 10,485,760 bytes, and the waiting
	 * drawable as placeholder; every helper calls it before display so finalBitmap is set.
	 */
	public void initFinalPic() {
		
		finalBitmap = FinalBitmap.create(context.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(context
				.getApplicationContext().getFilesDir().toString());
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.waiting);
		
	}

	/**
	 * 设置焦点图片
	 * */
	private void initFocusPhoto(View rowView) {
		
		Log.i(TAG, "list_focus.size():" + list_hd.size());
		// One title per focus item; titles[0] is read below, so list_hd must hold at least one
		// entry.
		titles = new String[list_hd.size()];

		for (int i = 0; i < titles.length; i++) {

			titles[i] = list_hd.get(i).getTitle();

		}

		imageViews = new ArrayList<ImageView>();

		for (int i = 0; i < list_hd.size(); i++) {

			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// Called inside the loop, so a fresh FinalBitmap is built for each page image.
			initFinalPic();
			
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, list_hd.get(i).getImage());
			}

			imageViews.add(imageView);

		}// end of for

		// One indicator per page, using the layout's four v_dot views and hiding the rest; with
		// three pages v_dot0 to v_dot2 are added and v_dot3 is hidden, and with five or more all
		// four stay visible.
		dots = new ArrayList<View>();

		// 小圆点
		if (list_hd.size() == 1) {

			dots.add(rowView.findViewById(R.id.v_dot0));

			rowView.findViewById(R.id.v_dot1).setVisibility(View.GONE);
			rowView.findViewById(R.id.v_dot2).setVisibility(View.GONE);
			rowView.findViewById(R.id.v_dot3).setVisibility(View.GONE);

			rowView.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);

		} else if (list_hd.size() == 2) {

			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));

			rowView.findViewById(R.id.v_dot2).setVisibility(View.GONE);
			rowView.findViewById(R.id.v_dot3).setVisibility(View.GONE);

			rowView.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);

		} else if (list_hd.size() == 3) {

			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));
			dots.add(rowView.findViewById(R.id.v_dot2));

			rowView.findViewById(R.id.v_dot3).setVisibility(View.GONE);

			rowView.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			
		} else if (list_hd.size() == 4) {

			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));
			dots.add(rowView.findViewById(R.id.v_dot2));
			dots.add(rowView.findViewById(R.id.v_dot3));

			rowView.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);

		} else {

			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));
			dots.add(rowView.findViewById(R.id.v_dot2));
			dots.add(rowView.findViewById(R.id.v_dot3));

			rowView.findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);

		}// end of if

		// Starts with page 0's title; MyPageChangeListener replaces it as pages change.
		tv_title = (TextView) rowView.findViewById(R.id.tv_title);
		tv_title.setText(titles[0]);

		viewPager = (ChildViewPager) rowView.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// A single tap opens NewsDetailActivity for the page at currentItem, passing its URL,
		// image, title and description as extras.
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {

				
				Intent intent = new Intent().setClass(context, NewsDetailActivity.class);

				intent.putExtra("news_url", list_hd.get(currentItem)
						.getNewsPathUrl());
				intent.putExtra("news_pic_url", list_hd.get(currentItem)
						.getImage());
				intent.putExtra("news_title", list_hd.get(currentItem)
						.getTitle());
				intent.putExtra("news_sub_title", list_hd.get(currentItem)
						.getDescTitle());

				context.startActivity(intent);
				
			}

		});

		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * 设置广告图片
	 * */
	private void initAdPic() {
		
		// Shows the first ad pair at once, then MyTask fires every 6000 ms after a 6000 ms delay.
		// It runs on the Timer's thread and only posts message 100, so each flip happens on
		// myHandler's thread.
		rotateAnim();

		Timer timer = new Timer();
		timer.scheduleAtFixedRate(new MyTask(), 6000, 6000);

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent().setClass(context, NewsDetailActivity.class);

				// rotateAnim has already advanced currentID, so this index names the ad now in
				// image2, the one that swung into view. With three ads, the first flip shows ads 0
				// and 1 and sets currentID to 1; a tap then opens ad 1.
				intent.putExtra("news_url", list_ad.get(currentID % list_ad.size())
						.getNewsPathUrl());
				intent.putExtra("news_pic_url", list_ad.get(currentID % list_ad.size())
						.getImage());
				intent.putExtra("news_title", list_ad.get(currentID % list_ad.size())
						.getTitle());
				intent.putExtra("news_sub_title", list_ad.get(currentID % list_ad.size())
						.getDescTitle());

				context.startActivity(intent);
				
			}
			
		});

	}

	/**
	 * Message 100 from MyTask triggers the next flip; rotateCount counts the flips run this way.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 100:
				rotateAnim();
				rotateCount++;
				break;

			default:
				break;

			}

		}

	};

	/**
	 * Loads ad currentID % n into image and the next ad into image2, advances currentID, then
	 * turns image from 0 to 90 degrees while image2 turns from -90 to 0, so the second picture
	 * swings in as the first swings out. With three ads and currentID 2, image gets ad 2, image2
	 * gets ad 0 (3 % 3), and currentID becomes 3.
	 */
	public void rotateAnim() {
		
		// Rebuilt on each flip, with ad_waiting as the placeholder instead of the one initFinalPic
		// sets.
		finalBitmap = FinalBitmap.create(context.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(context
				.getApplicationContext().getFilesDir().toString());
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.ad_waiting);
		
		finalBitmap.display(image, list_ad.get(currentID % list_ad.size()).getImage());
		finalBitmap.display(image2, list_ad.get((currentID + 1) % list_ad.size())
				.getImage());
		currentID++;

		applyRotation(image, 0, 90);// 第一张图片从0-90度的翻转
		applyRotation(image2, -90, 0);// 第二张图片从-90-0度的翻转
		
	}

	/** 旋转动画 */
	private void applyRotation(ImageView iv, float start, float end) {

		// 计算中心点
		final float centerX = fl_main.getWidth() / 2.0f;
		// Both images turn about the centre of fl_main, so they share one axis; if fl_main has not
		// been laid out yet, its width and height are zero and the pivot falls on its top-left
		// corner.
		final float centerY = fl_main.getHeight() / 2.0f;

		// 创建3d旋转效果
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY);
		rotation.setDuration(500);
		// Keeps the end angle after the 500 ms run, so image stays edge-on at 90 degrees and
		// image2 stays flat until the next flip restarts both.
		rotation.setFillAfter(true);

		// 开始动画
		iv.startAnimation(rotation);

	}

	/**
	 * 设置新闻图集类型(3张图片)
	 * */
	private void initNewsPic(View rowView) {

		ImageView item_image_one = (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji1);
		
		ImageView item_image_two = (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji2);
		
		ImageView item_image_three = (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji3);
		
		TextView tv_album_title = (TextView) rowView
				.findViewById(R.id.tv_album_title);

		initFinalPic();

		if (!CommonApplication.isHidenImage) {
			
			Log.i(TAG, "*******tuji_url*******:" + hashMapNews.get("alumb_pic").toString());
			// The bar is escaped because split takes a regex. The first URL goes to the first
			// view, the second to the second view, and every later URL goes to the third, so with
			// four URLs the third view ends up loading the fourth.
			String[] url_photo = hashMapNews.get("alumb_pic").toString()
					.split("\\|");
			// Set only inside this branch, so while images are hidden the album title keeps its
			// earlier text.
			tv_album_title.setText(hashMapNews.get("news_title").toString());
			
			for (int i = 0; i < url_photo.length; i++) {

				Log.i(TAG, "*******photo_url*******:" + url_photo[i]);

				if (i == 0) {
					finalBitmap.display(item_image_one, url_photo[i]);
				} else if (i == 1) {
					finalBitmap.display(item_image_two, url_photo[i]);
				} else {
					finalBitmap.display(item_image_three, url_photo[i]);
				}// end of if

			}// end of for
			
		}

	}

	/**
	 * 设置新闻图集类型(1张图片)
	 * */
	private void initPhoto(View rowView) {

		TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);

		ImageView item_image = (ImageView) rowView.findViewById(R.id.main_imageview_tuji);

		initFinalPic();

		// Unlike the other image helpers, the title is set whether or not images are hidden.
		tv_title.setText(hashMapNews.get("news_title").toString());

		if (!CommonApplication.isHidenImage) {
			finalBitmap.display(item_image, hashMapNews
					.get("news_image").toString());
		}

	}

	/**
	 * 设置新闻内容
	 * */
	private void initNewsContent(View rowView) {

		TextView title = (TextView) rowView.findViewById(R.id.title);
		TextView desc_title = (TextView) rowView.findViewById(R.id.desc_title);
		TextView news_type = (TextView) rowView.findViewById(R.id.news_type);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		ImageView iv_ad = (ImageView) rowView.findViewById(R.id.iv_ad);

		initFinalPic();

		newsType(news_type, imageView);

		// Restores the news views and hides the ad image, so the row shows in its plain news form
		// whatever state the layout started in.
		title.setVisibility(View.VISIBLE);
		desc_title.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);

		iv_ad.setVisibility(View.GONE);

		title.setText(hashMapNews.get("news_title").toString());
		desc_title.setText(hashMapNews.get("news_desc").toString());

		// The image view is shown only when images are allowed and is hidden otherwise.
		if (!CommonApplication.isHidenImage) {
			finalBitmap.display(imageView, hashMapNews
					.get("news_image").toString());
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}

	}

	/**
	 * Maps the "news_cart" code to a label. "0" hides the label, each of "1" to "11" sets its own
	 * text, for example "3" sets the live label, and any other code leaves the view as it was. A
	 * non-zero code never changes the view's visibility.
	 */
	public void newsType(TextView news_type, ImageView imageView) {

		String newsCart = hashMapNews.get("news_cart").toString();

		if (newsCart.equals("0")) {
			news_type.setVisibility(View.GONE);
		} else if (newsCart.equals("1")) {
			news_type.setText("图集");
		} else if (newsCart.equals("2")) {
			news_type.setText("专题");
		} else if (newsCart.equals("3")) {
			news_type.setText("直播");
		} else if (newsCart.equals("4")) {
			news_type.setText("视频");
		} else if (newsCart.equals("5")) {
			news_type.setText("投票");
		} else if (newsCart.equals("6")) {
			news_type.setText("广告");
		} else if (newsCart.equals("7")) {
			news_type.setText("活动");
		} else if (newsCart.equals("8")) {
			news_type.setText("调查");
		} else if (newsCart.equals("9")) {
			news_type.setText("独家");
		} else if (newsCart.equals("10")) {
			news_type.setText("维权");
		} else if (newsCart.equals("11")) {
			news_type.setText("最新");
		}
		
		// Loads the row's "news_image" into the view that was passed in.
		if (!CommonApplication.isHidenImage) {
			finalBitmap.display(imageView, hashMapNews
				.get("news_image").toString());
		}

	}

	/**
	 * 广告图片循环动画
	 * */
	private class MyTask extends TimerTask {
		/**
		 * Runs on the Timer's thread and only posts message 100, so the view work in rotateAnim
		 * stays on myHandler's thread.
		 */
		@Override
		public void run() {
			myHandler.obtainMessage(100).sendToTarget(); // 发送消息
		}
	}

	/**
	 * 焦点图片循环动画
	 * */
	private class ScrollTask implements Runnable { // 图片滚动任务

		public void run() {
			// Advances to the next page and wraps around: with four images and currentItem 3, (3 +
			// 1) % 4 = 0 returns to the first page. The handler then applies the change on its own
			// thread.
			synchronized (viewPager) { // 线程安全
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Changing the page fires onPageSelected, which updates the title and the dots.
			viewPager.setCurrentItem(currentItem); // 切换当前显示的图片
		}
	};

	/**
	 * getView fills only live_type and live_title.
	 */
	static class ViewHolder {
		
		ImageView mImageView;
		TextView textview3;
		TextView live_type;
		TextView live_title;
		
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Starts at 0 to match the pager's first page, so that page's dot is the first reset to
		 * dot_normal.
		 */
		private int oldPosition = 0;

		public void onPageSelected(int position) {

			// Kept in step with swipes, so ScrollTask continues from the page the user chose and a
			// tap opens that page.
			currentItem = position;
			tv_title.setText(titles[position]);
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;

		}

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}

	/**
	 * Serves the prebuilt imageViews as pages; each view is its own key, which is why
	 * isViewFromObject compares identity. getCount uses list_hd.size(), so imageViews must be
	 * built from that same list.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list_hd.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(imageViews.get(position));

			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved state, so restoreState has nothing to apply.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

}
