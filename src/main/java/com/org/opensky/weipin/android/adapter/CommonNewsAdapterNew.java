/*
 * Builds each row of a news list from a HashMap of fields. It picks one of five layouts from the
 * "type_flag" and "news_cart" values and fills it with text and with images loaded through
 * FinalBitmap. getView stores the current row's map in hashMapNews, and the init methods read it
 * from there, so they must run only after getView has set it. A "hd" row gets a ChildViewPager of
 * focus images with dot indicators and a title that MyPageChangeListener keeps in step. An "ad"
 * row gets two stacked images that a Timer flips every six seconds by posting to myHandler, and a
 * tap on either kind of row opens NewsDetailActivity with the chosen bean's URL, image, title and
 * subtitle.
 */
package com.org.opensky.weipin.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

public  class CommonNewsAdapterNew extends BaseAdapter {

	private ImageView image;
	private ImageView image2;
	private FinalBitmap finalBitmap;
	private FrameLayout fl_main;
	private View rowView;
	private TextView tv_title;
	/**
	 * Row data: each map carries string keys such as news_cart, type_flag, news_title, news_desc,
	 * news_image and alumb_pic, plus a list of NewsBean under news_hd or news_ad for banner rows.
	 */
	private ArrayList<HashMap<String, Object>> news_list;
	private LayoutInflater layoutinflater;
	private Context context;
	private List<ImageView> imageViews;// 滑动的图片集合
	private List<View> dots; // 图片标题正文的那些点
	private HashMap<String, Object> hashMapNews;
	private ScheduledExecutorService scheduledExecutorService;
	private String[] titles;// 图片标题
	/**
	 * Shared by the page listener, the single-tap handler and ScrollTask, so a tap always opens
	 * the page most recently selected.
	 */
	private int currentItem = 0; // 当前图片的索引号
	private String inflater = "layout_inflater";
	private String TAG ="Zhang";
	private String tuji;
	private ChildViewPager viewPager;// 头部广告栏模块
	private List<NewsBean> list_hd;
	private List<NewsBean> list_ad;
	/**
	 * Both ad faces and the ad tap handler pick their bean by currentID modulo list_ad.size().
	 */
	private int currentID=0;
	private Timer timer;
	/**
	 * Per-position cache checked first in getView; when it holds a view for the position, all row
	 * building is skipped.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	/**
	 * Static, so the count of ad flips is shared by every instance of this adapter.
	 */
	private static int rotateCount = 0;
	public CommonNewsAdapterNew(Context context,
			ArrayList<HashMap<String, Object>> news_list) {
		super();
		this.context = context;
		this.news_list = news_list;
		layoutinflater = (LayoutInflater) context
				.getSystemService(inflater);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Kept in a field because the init methods read their data from hashMapNews rather than
		// from parameters.
		hashMapNews = news_list.get(position);
		rowView=viewMap.get(position);
		if(rowView==null){
			try {
				// Both keys are required: a missing key makes toString throw, the catch below
				// absorbs it, and convertView is returned as passed in.
				String cart = hashMapNews.get("news_cart").toString();
				String cart_hd = hashMapNews.get("type_flag").toString();
			
				// type_flag wins first: "hd" and "ad" choose the banner layouts before news_cart
				// is looked at.
				if (cart_hd.equals("hd")) {
					list_hd = (List<NewsBean>) hashMapNews.get("news_hd");
					convertView = LayoutInflater.from(context).inflate(
							R.layout.top_focus, null);
					initFocusPhoto(convertView);
				} else if (cart_hd.equals("ad")) {
					list_ad = (List<NewsBean>) hashMapNews.get("news_ad");
					convertView = LayoutInflater.from(context).inflate(
							R.layout.rotate, null);
					fl_main = (FrameLayout) convertView.findViewById(R.id.fl_main);
					 image = (ImageView) convertView.findViewById(R.id.image);
					 image2 = (ImageView) convertView.findViewById(R.id.image2);
					initAdPic();
				} else {
					// For news_cart "1", type_flag "1" gives the plain list row; otherwise an
					// empty alumb_pic gives a single-image row and a non-empty one a three-image
					// album row.
					if (cart.equals("1")) {
	
						if (!cart_hd.equals("1")) {
	
							if(hashMapNews.get("alumb_pic").toString().equals("")){
								convertView = LayoutInflater.from(context).inflate(
										R.layout.news_pic_item, null);
								initPhoto(convertView);
							}else{
								convertView = LayoutInflater.from(context).inflate(
										R.layout.news_alumb_item, null);
								initNewsPic(convertView);
							}
						
						} else {
							convertView = LayoutInflater.from(context).inflate(
									R.layout.news_list_item, null);
							initNewsContent(convertView);
						}
					} else if (cart_hd.equals("ad")) {
						
						Log.i(TAG, "*************postion:**********"+ position);
						list_ad = (List<NewsBean>) hashMapNews.get("news_ad");
						convertView = LayoutInflater.from(context).inflate(
								R.layout.rotate, null);
						fl_main = (FrameLayout) convertView.findViewById(R.id.fl_main);
						 image = (ImageView) convertView.findViewById(R.id.image);
						 image2 = (ImageView) convertView.findViewById(R.id.image2);
						initAdPic();
					} else {
						// In this branch news_cart is never "1", so every remaining row uses the
						// plain list layout.
						if (cart.equals("1")) {
	
						} else {
							convertView = LayoutInflater.from(context).inflate(
									R.layout.news_list_item, null);
							initNewsContent(convertView);
						}
	
					}
				}
			} catch (Exception e) {
				// Any failure while building leaves convertView as passed in or as partly built,
				// and that view is still returned.
				e.printStackTrace();

			}
		}

		viewMap.put(position, rowView);

		return convertView;
	}

	@Override
	public int getCount() {
		return news_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call replaces the shared finalBitmap with a new instance whose disk cache holds 1024 *
	 * 1024 * 10 = 10,485,760 bytes under the app's files directory.
	 */
	public void initFinalPic(){
		finalBitmap = FinalBitmap.create(context.getApplicationContext()); // 实例化finalbitmap
		finalBitmap.configBitmapLoadThreadSize(3); // 设置同时加载的线程数量
		finalBitmap.configDiskCachePath(context.getApplicationContext()
				.getFilesDir().toString()); // 设置缓存路径
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10); // 设置最大的缓存
		finalBitmap.configLoadingImage(R.drawable.waiting); // 加载时显示的默认图片
	}

	private void initFocusPhoto(View rowView) {

		Log.i(TAG, "list_focus.size():" + list_hd.size());
		// 图片标题
		titles = new String[list_hd.size()];
		// titles[i] pairs with page i and is read by the page listener when that page is selected.
		for (int i = 0; i < titles.length; i++) {
			titles[i] = list_hd.get(i).getTitle();
		}
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < list_hd.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			 // Called once per image, so each page's image goes through a newly created
			 // FinalBitmap.
			 initFinalPic();
			if(!CommonApplication.isHidenImage){
				
				finalBitmap.display(imageView, list_hd.get(i).getImage());
			}
			imageViews.add(imageView);
		}

		dots = new ArrayList<View>();

		// The layout holds four dots, and min(size, 4) of them are shown and tracked. For example,
		// 2 items show v_dot0 and v_dot1 and hide the rest, while 6 items still use only four
		// dots.
		if (list_hd.size() == 1) {
			dots.add(rowView.findViewById(R.id.v_dot0));
			rowView.findViewById(R.id.v_dot1).setVisibility(android.view.View.GONE);
			rowView.findViewById(R.id.v_dot2).setVisibility(android.view.View.GONE);
			rowView.findViewById(R.id.v_dot3).setVisibility(android.view.View.GONE);
			rowView.findViewById(R.id.v_dot0).setVisibility(android.view.View.VISIBLE);

		} else if (list_hd.size() == 2) {
			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));
			rowView.findViewById(R.id.v_dot2).setVisibility(android.view.View.GONE);
			rowView.findViewById(R.id.v_dot3).setVisibility(android.view.View.GONE);
			rowView.findViewById(R.id.v_dot0).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(android.view.View.VISIBLE);
		} else if (list_hd.size() == 3) {
			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));
			dots.add(rowView.findViewById(R.id.v_dot2));
			rowView.findViewById(R.id.v_dot3).setVisibility(android.view.View.GONE);
			rowView.findViewById(R.id.v_dot0).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot2).setVisibility(android.view.View.VISIBLE);
		} else if (list_hd.size() == 4) {
			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));
			dots.add(rowView.findViewById(R.id.v_dot2));
			dots.add(rowView.findViewById(R.id.v_dot3));
			rowView.findViewById(R.id.v_dot0).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot2).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot3).setVisibility(android.view.View.VISIBLE);

		} else {
			dots.add(rowView.findViewById(R.id.v_dot0));
			dots.add(rowView.findViewById(R.id.v_dot1));
			dots.add(rowView.findViewById(R.id.v_dot2));
			dots.add(rowView.findViewById(R.id.v_dot3));
			rowView.findViewById(R.id.v_dot0).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot1).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot2).setVisibility(android.view.View.VISIBLE);
			rowView.findViewById(R.id.v_dot3).setVisibility(android.view.View.VISIBLE);

		}
		tv_title = (TextView) rowView.findViewById(R.id.tv_title);
		// An empty list_hd throws here, and getView's catch absorbs it.
		tv_title.setText(titles[0]);
		viewPager = (ChildViewPager) rowView.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		// A single tap opens the detail page for currentItem, which the page listener updates as
		// the user swipes.
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {

				Intent intent = new Intent().setClass(context,
						NewsDetailActivity.class);
				intent.putExtra("news_url", list_hd.get(currentItem)
						.getNewsPathUrl());
				intent.putExtra("news_pic_url", list_hd.get(currentItem)
						.getImage());
				intent.putExtra("news_title", list_hd.get(currentItem)
						.getTitle());
				intent.putExtra("news_sub_title", list_hd.get(currentItem).getDescTitle());
				context.startActivity(intent);

			}
		});
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}
	
	/**
	 * Flips once at once, then replaces any running timer so only the latest ad row keeps
	 * flipping. The timer thread only posts message 100; the flip itself runs in myHandler.
	 */
	private void initAdPic(){
		rotateAnim();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new MyTask() , 6000, 6000);// 间隔时间为6秒，6秒后启动
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent().setClass(context,
						NewsDetailActivity.class);
				// rotateAnim has already advanced currentID, so this index is the one image2 was
				// loaded with. With 3 ads, after currentID goes from 2 to 3, image shows ad 2,
				// image2 shows ad 0, and a tap opens ad 0.
				intent.putExtra("news_url", list_ad.get(currentID
						%list_ad.size()).getNewsPathUrl());
				intent.putExtra("news_pic_url", list_ad.get(currentID
						%list_ad.size()).getImage());
				intent.putExtra("news_title", list_ad.get(currentID
						%list_ad.size()).getTitle());
				intent.putExtra("news_sub_title", list_ad.get(currentID
						%list_ad.size()).getDescTitle());
				context.startActivity(intent);
			}
		});
	}
	
	/**
	 * Loads the current ad on image and the next on image2, advances currentID, then turns image
	 * away (0 to 90 degrees) while image2 turns in (-90 to 0). With 3 ads and currentID 4, image
	 * gets ad 1 and image2 gets ad 2.
	 */
	public  void rotateAnim(){
		 finalBitmap = FinalBitmap.create(context.getApplicationContext()); // 实例化finalbitmap
		 finalBitmap.configBitmapLoadThreadSize(3); // 设置最大的线程数量
		 finalBitmap.configDiskCachePath(context.getApplicationContext().getFilesDir().toString()); // 设置缓存路径
		 finalBitmap.configDiskCacheSize(1024*1024*10); // 设置最大的缓存
		 finalBitmap.configLoadingImage(R.drawable.ad_waiting); // 加载时显示的默认图片
		 finalBitmap.display(image, list_ad.get(currentID%list_ad.size()).getImage());
		 finalBitmap.display(image2, list_ad.get((currentID+1)%list_ad.size()).getImage());
		 
		 currentID++;
		 applyRotation(image, 0 , 90);
		 applyRotation(image2, -90 , 0);
	}
	/**
	 * Spins iv about the centre of fl_main for 500 ms and keeps the end angle. Before fl_main is
	 * laid out its width and height are 0, so the pivot is then its top-left corner.
	 */
	private void applyRotation(ImageView iv, float start, float end) {
		// 计算中心点
		final float centerX = fl_main.getWidth() / 2.0f;
		final float centerY = fl_main.getHeight() / 2.0f;

		// 构造3D旋转动画对象并设置相关属性
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY);
		rotation.setDuration(500);
		rotation.setFillAfter(true);

		iv.startAnimation(rotation);//开始动画
	}

	/**
	 * Album URLs arrive as one string joined by '|', escaped because split takes a regex. URL 0
	 * goes to the first view, URL 1 to the second, and all later ones to the third, so "a|b|c|d"
	 * sends c and then d to imageView3. The album title is set only when images are shown.
	 */
	private void initNewsPic(View rowView) {
		
		ImageView imageView1= (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji1);
		ImageView imageView2= (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji2);
		ImageView imageView3= (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji3);
		TextView tv_album_title = (TextView)rowView
				.findViewById(R.id.tv_album_title);
		
		initFinalPic(); // 设置finalbitmap的参数
		if(!CommonApplication.isHidenImage){
			Log.i(TAG, "*******tuji_url*******:"+hashMapNews.get("alumb_pic").toString());
			
			String[] url_photo = hashMapNews.get("alumb_pic").toString().split("\\|");
			tv_album_title.setText(hashMapNews.get("news_title").toString());
			for(int i = 0; i<url_photo.length;i++){
				Log.i(TAG, "*******photo_url*******:"+url_photo[i]);
				
				if(i==0){
					finalBitmap.display(imageView1, url_photo[i]);
				}else if(i==1){
					finalBitmap.display(imageView2, url_photo[i]);
					
				}else{
					finalBitmap.display(imageView3, url_photo[i]);
				}
			}
		}
		
	}

	/**
	 * Single-image row: the title comes from news_title and, unless images are hidden, the picture
	 * from news_image.
	 */
	private void initPhoto(View rowView) {
		TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
		final ImageView mImageView_nx = (ImageView) rowView
				.findViewById(R.id.main_imageview_tuji);
		
		
		initFinalPic(); // 设置finalbitmap的参数
		tv_title.setText(hashMapNews.get("news_title").toString());
		if(!CommonApplication.isHidenImage){
			finalBitmap.display(mImageView_nx, hashMapNews.get("news_image")
					.toString());
		}
	}

	/**
	 * newsType runs first and sets the type label. The isHidenImage check at the end overrides the
	 * visibility steps before it, so img ends visible exactly when images are not hidden, even for
	 * an empty news_image.
	 */
	private void initNewsContent(View rowView) {
		TextView title = (TextView) rowView.findViewById(R.id.title);
		TextView desc_title = (TextView) rowView.findViewById(R.id.desc_title);
		TextView news_type = (TextView) rowView.findViewById(R.id.news_type);
		final ImageView img = (ImageView) rowView.findViewById(R.id.img);
		ImageView iv_ad = (ImageView) rowView.findViewById(R.id.iv_ad);
		

		initFinalPic(); // 设置finalbitmap的参数
		newsType(news_type,img);
		

		
			title.setVisibility(android.view.View.VISIBLE);
			desc_title.setVisibility(android.view.View.VISIBLE);
			img.setVisibility(android.view.View.VISIBLE);
			if(hashMapNews.get("news_image").toString().equals("")){
				img.setVisibility(android.view.View.GONE);
			}else {
				img.setVisibility(android.view.View.VISIBLE);
			}
			iv_ad.setVisibility(android.view.View.GONE);
		
		title.setText(hashMapNews.get("news_title").toString());
		desc_title.setText(hashMapNews.get("news_desc").toString());
		
		if(!CommonApplication.isHidenImage){
			finalBitmap.display(img, hashMapNews.get("news_image").toString());
			img.setVisibility(android.view.View.VISIBLE);
		}else{
			img.setVisibility(android.view.View.GONE);
		}

	}

	/**
	 * Maps news_cart codes "0" to "11" to a label: "0" hides the label, and any other code keeps
	 * the layout's text. It also starts loading news_image into img, so initFinalPic must have run
	 * before it.
	 */
	public void newsType(TextView news_type,ImageView img) {
		String newsCart = hashMapNews.get("news_cart").toString();
		if(newsCart.equals("0")){
			news_type.setVisibility(android.view.View.GONE);
		}else if(newsCart.equals("1")){
			news_type.setText("图集");
		}else if(newsCart.equals("2")){
			news_type.setText("专题");
		}else if(newsCart.equals("3")){
			news_type.setText("直播");
		}else if(newsCart.equals("4")){
			news_type.setText("视频");
		}else if(newsCart.equals("5")){
			news_type.setText("投票");
		}else if(newsCart.equals("6")){
			news_type.setText("广告");
		}else if(newsCart.equals("7")){
			news_type.setText("活动");
		}else if(newsCart.equals("8")){
			news_type.setText("调查");
		}else if(newsCart.equals("9")){
			news_type.setText("独家");
		}else if(newsCart.equals("10")){
			news_type.setText("维权");
		}else if(newsCart.equals("11")){
			news_type.setText("最新");
		}
	
		if(!CommonApplication.isHidenImage){
			finalBitmap.display(img, hashMapNews.get("news_image").toString());
		}
		
	}

	/**
	 * 切换图片任务
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Advances the focus pager one page with wraparound (with 3 images, 2 becomes 0), then
		 * asks handler to move the pager on the UI thread.
		 */
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	/**
	 * 定时翻转广告图片任务
	 */
	private class MyTask extends TimerTask{

		/**
		 * Runs on the Timer's background thread, so it only posts message 100 and leaves all view
		 * work to myHandler.
		 */
		public void run() {
				myHandler.obtainMessage(100).sendToTarget(); // 通过Handler切换图片
		}
	}
	

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that created the adapter.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 100:
				// A null window token means image is no longer attached to a window. The timer is
				// stopped there, and the ad row does not flip again until initAdPic runs.
				if (image.getWindowToken() == null) {
					timer.cancel();
					break;
				}

				  rotateAnim();
				  rotateCount++;

				break;

			}
		}

	};

	/**
	 * Serves the prebuilt imageViews as pages, one per list_hd entry, adding and removing the same
	 * view objects. isViewFromObject relies on instantiateItem returning the view itself.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list_hd.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {//加载当前View，

			((ViewPager)container).addView(imageViews.get(position));		
			return imageViews.get(position);
		
		}
		

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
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
		public void finishUpdate(View arg0) {
		}
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot lit last, turned back to normal on the next selection.
		 */
		private int oldPosition = 0;

		public void onPageSelected(int position) {
			currentItem = position;
			tv_title.setText(titles[position]);

			// Pages beyond the fourth have no dot, so both updates are bounded by dots.size().
			// With 6 pages, selecting page 5 changes no dot.
			if (oldPosition < dots.size()) {
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			}
			
			if (position < dots.size()) {
				dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			}
			
			oldPosition = position;

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}

	static class ViewHolder {
		TextView textview1;
		TextView textview2;
		TextView textview3;
		ImageView mImageView;

	}

	/**
	 * Moves the focus pager to currentItem on the UI thread when ScrollTask posts to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			viewPager.setCurrentItem(currentItem);// 切换当前显示的图片
		};
	};

}
