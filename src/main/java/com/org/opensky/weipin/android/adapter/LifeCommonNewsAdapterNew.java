/*
 * Binds a list of news records, each a map of strings to objects, to list rows; getView inflates a
 * row and fills it through initNewsContent from the keys "title", "address" and "picurl". The
 * shared field hashMapNews carries the current record: getView sets it before any row helper reads
 * it. The class also holds row helpers for a headline carousel and an ad flipper. The carousel is
 * a ViewPager over list_hd images with dots and a title, advanced by ScrollTask through handler.
 * The ad flipper swaps two image views every six seconds from list_ad, through MyTask and
 * myHandler. Images load through FinalBitmap and are not requested while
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.FinalBitmap;

public class LifeCommonNewsAdapterNew extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutinflater;
	private String layoutInflaterName = Context.LAYOUT_INFLATER_SERVICE;
	/**
	 * Backing data; getCount reports its size and getView reads it by position, so positions must
	 * stay within it.
	 */
	private ArrayList<HashMap<String, Object>> news_list;
	private FinalBitmap finalBitmap;
	/**
	 * Record of the row being built; set by getView and read by initNewsContent, initNewsPic and
	 * initPhoto, so those must run after getView has set it.
	 */
	private HashMap<String, Object> hashMapNews;
	/**
	 * Ad flipper pair: rotateAnim loads the current ad into image and the next into image2, then
	 * turns one out and the other in.
	 */
	private ImageView image, image2;
	/**
	 * Container whose width and height give the pivot point for applyRotation.
	 */
	private FrameLayout fl_main;
	private View rowView;
	private TextView tv_title;
	private ChildViewPager viewPager;

	private String TAG = "Zhang";

	public LifeCommonNewsAdapterNew(Context context,
			ArrayList<HashMap<String, Object>> news_list) {
		this.context = context;
		this.news_list = news_list;
		layoutinflater = (LayoutInflater) context
				.getSystemService(this.layoutInflaterName);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Must be set before initNewsContent runs, as that method reads its text and picture from
		// this map.
		hashMapNews = news_list.get(position);
		// When viewMap holds a view for this position, no row is built and the convertView passed
		// in is returned unchanged.
		rowView = viewMap.get(position);
		if (rowView == null) {
			try {
				// A new row is inflated each time no stored view is found, replacing any recycled
				// convertView; if inflating or filling throws, the trace is printed and
				// convertView is returned as it stands.
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
				initNewsContent(convertView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		viewMap.put(position, rowView);
		return convertView;
	}

	static class ViewHolder {
		TextView textview1;
		TextView textview2;
		TextView textview3;
		ImageView mImageView;
	}

	@Override
	public int getCount() {
		return news_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the record from news_list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces finalBitmap with a new loader each time it is called: three load threads, a disk
	 * cache in the app's files directory, and the waiting drawable shown until a picture arrives.
	 */
	public void initFinalPic() {
		finalBitmap = FinalBitmap.create(context.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(context.getApplicationContext()
				.getFilesDir().toString());
		// 1024 * 1024 * 10 = 10,485,760 bytes, that is 10 MB of disk cache.
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.waiting);
	}

	/**
	 * Builds the carousel from list_hd: one title and one ImageView per item, the dot views, then
	 * the ViewPager with its adapter, tap handler and page listener.
	 */
	private void initFocusPhoto(View rowView) {
		Log.i(TAG, "list_focus.size():" + list_hd.size());
		titles = new String[list_hd.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = list_hd.get(i).getTitle();
		}
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < list_hd.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			initFinalPic();
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, list_hd.get(i).getImage());
			}
			imageViews.add(imageView);
		}

		// Show one dot per image, at most four
		dots = new ArrayList<View>();
		// The layout has four dot views; an item count of n from 1 to 4 lists and shows the first
		// n dots and hides the rest, while five or more items show and list all four.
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
		}

		tv_title = (TextView) rowView.findViewById(R.id.tv_title);
		// Reads titles[0], so list_hd must hold at least one item here.
		tv_title.setText(titles[0]); // 默认选中第一张图片

		viewPager = (ChildViewPager) rowView.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager
				.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
					@Override
					public void onSingleTouch() {
						// currentItem tracks the selected page through MyPageChangeListener and
						// ScrollTask, so a tap opens the item on screen; e.g. on page 2 the detail
						// screen gets list_hd item 2's URL, picture, title and sub-title.
						Intent intent = new Intent().setClass(context,
								NewsDetailActivity.class);
						intent.putExtra("news_url", list_hd.get(currentItem)
								.getNewsPathUrl());
						intent.putExtra("news_pic_url", list_hd
								.get(currentItem).getImage());
						intent.putExtra("news_title", list_hd.get(currentItem)
								.getTitle());
						intent.putExtra("news_sub_title", list_hd.get(currentItem)
								.getDescTitle());
						context.startActivity(intent);
					}
				});
		viewPager.setOnPageChangeListener(new MyPageChangeListener()); // 设置一个监听器，当ViewPager中的页面改变时调用
	}

	/**
	 * Pages are the ImageViews built in initFocusPhoto; they are added and removed, never created
	 * here, so the page count and imageViews must match list_hd.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list_hd.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	private int currentItem = 0;
	private List<ImageView> imageViews; // 滚动图片
	private List<View> dots; // 圆点
	private String[] titles; // 标题
	private static int rotateCount = 0;

	/**
	 * Created on the thread that builds the adapter, so the ViewPager is moved on that thread's
	 * looper even when ScrollTask runs on a background thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}

	};

	/**
	 * Message code 100, sent by MyTask, flips to the next ad and counts the flip in rotateCount;
	 * any other code is ignored.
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

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps around the pages; with three images currentItem goes 0, 1, 2, 0, and an
				// empty imageViews would make this divide by zero.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeping currentItem in step lets ScrollTask continue from a page the user swiped to,
			// and lets a tap open that page.
			currentItem = position;
			tv_title.setText(titles[position]);
			// oldPosition starts at 0, so the first selection clears dot 0 and highlights the new
			// one.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	private List<NewsBean> list_ad;
	private List<NewsBean> list_hd;// 头条
	private ScheduledExecutorService scheduledExecutorService;
	private String tuji;
	/**
	 * Views keyed by list position; getView reads it to decide whether a row must be built.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();

	private void initAdPic() {
		// Shows the first pair at once; the timer then flips every six seconds, first after a six
		// second delay.
		rotateAnim();
		Timer timer = new Timer();
		// TimerTask runs on the timer's own thread, so MyTask only posts to myHandler and the
		// rotation happens on the handler's thread.
		timer.scheduleAtFixedRate(new MyTask(), 6000, 6000);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClass(context,
						NewsDetailActivity.class);
				// rotateAnim has already incremented currentID, so this index is the ad last
				// loaded into image2; e.g. after the first flip with three ads, currentID is 1 and
				// item 1 is opened.
				intent.putExtra("news_url",
						list_ad.get(currentID % list_ad.size()).getNewsPathUrl());
				intent.putExtra("news_pic_url",
						list_ad.get(currentID % list_ad.size()).getImage());
				intent.putExtra("news_title",
						list_ad.get(currentID % list_ad.size()).getTitle());
				intent.putExtra("news_sub_title",
						list_ad.get(currentID % list_ad.size()).getDescTitle());
				context.startActivity(intent);
			}
		});
	}

	private int currentID = 0;

	private class MyTask extends TimerTask {
		@Override
		public void run() {
			myHandler.obtainMessage(100).sendToTarget();
		}
	}

	/**
	 * Recreates the loader with the ad waiting drawable, so it is in effect for the ad images
	 * rather than the one from initFinalPic.
	 */
	public void rotateAnim() {
		finalBitmap = FinalBitmap.create(context.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(context.getApplicationContext()
				.getFilesDir().toString());
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.ad_waiting);
		// Modulo wraps the ads: with three ads and currentID 2, image gets item 2 and image2 gets
		// item 3 % 3 = 0.
		finalBitmap.display(image,
				list_ad.get(currentID % list_ad.size()).getImage());
		finalBitmap
				.display(image2, list_ad.get((currentID + 1) % list_ad.size())
						.getImage());
		currentID++;
		// image moves through 0 to 90 and image2 through -90 to 0 in the same 500 ms, one turning
		// away while the other turns in.
		applyRotation(image, 0, 90);
		applyRotation(image2, -90, 0);
	}

	private void applyRotation(final ImageView iv, float start, float end) {
		// Find the center of the container
		float centerX = fl_main.getWidth() / 2.0f;
		float centerY = fl_main.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY);
		rotation.setDuration(500);
		// Keeps each image at its final angle after the animation ends, so the turned-away one
		// stays turned until the next flip.
		rotation.setFillAfter(true);

		iv.startAnimation(rotation);
	}

	private void initNewsPic(View rowView) {
		ImageView image1_tuji = (ImageView) rowView.findViewById(R.id.main_imageview_tuji1);
		ImageView image2_tuji = (ImageView) rowView.findViewById(R.id.main_imageview_tuji2);
		ImageView image3_tuji = (ImageView) rowView.findViewById(R.id.main_imageview_tuji3);
		TextView tv_album_title = (TextView) rowView.findViewById(R.id.tv_album_title);

		initFinalPic();
		if (!CommonApplication.isHidenImage) {
			Log.i(TAG, "*******tuji_url*******:"
					+ hashMapNews.get("alumb_pic").toString());
			// The album pictures come as one string joined by "|", escaped because split takes a
			// regular expression; "a|b|c" yields three URLs.
			String[] url_photo = hashMapNews.get("alumb_pic").toString()
					.split("\\|");
			tv_album_title.setText(hashMapNews.get("news_title").toString());
			for (int i = 0; i < url_photo.length; i++) {
				Log.i(TAG, "*******photo_url*******:" + url_photo[i]);
				// The first URL goes to the first view and the second to the second; the third and
				// every later URL go to the third view, so the last one requested is what it ends
				// up showing.
				if (i == 0) {
					finalBitmap.display(image1_tuji, url_photo[i]);
				} else if (i == 1) {
					finalBitmap.display(image2_tuji, url_photo[i]);
				} else {
					finalBitmap.display(image3_tuji, url_photo[i]);
				}
			}
		}
	}

	private void initPhoto(View rowView) {
		TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji);
		initFinalPic();
		// The title is set whether or not images are hidden, unlike initNewsPic, which sets its
		// title only when images are shown.
		tv_title.setText(hashMapNews.get("news_title").toString());
		if (!CommonApplication.isHidenImage) {
			finalBitmap.display(imageView, hashMapNews.get("news_image")
					.toString());
		}
	}

	private void initNewsContent(View rowView) {
		TextView title = (TextView) rowView.findViewById(R.id.title);
		TextView desc_title = (TextView) rowView.findViewById(R.id.desc_title);
		TextView news_type = (TextView) rowView.findViewById(R.id.news_type);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		ImageView iv_ad = (ImageView) rowView.findViewById(R.id.iv_ad);

		initFinalPic();

		title.setVisibility(View.VISIBLE);
		desc_title.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
		// Each row starts with title, description and picture visible and the ad image and type
		// label hidden.
		iv_ad.setVisibility(View.GONE);
		news_type.setVisibility(View.GONE);

		title.setText(hashMapNews.get("title").toString());
		desc_title.setText(hashMapNews.get("address").toString());
		// With images hidden no load is requested and the picture view is removed from the layout.
		if (!CommonApplication.isHidenImage) {
			finalBitmap.display(imageView, hashMapNews.get("picurl").toString());
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

}
