/*
 * Shows a gallery of pictures with captions, one per ViewPager page, for the gallery id passed as
 * the "post_tuji" extra. onCreate reads the id and binds the views, then loadData fetches JSON on
 * a background thread. getData turns that JSON into NewsBean items, which are held in a static
 * list. onPostExecute builds the pager only after that list has been assigned. The static adapter
 * class reads that list and the static context, so every instance of the activity shares them.
 * Each page shows a scrolling caption and an "n/total" counter, and a right fling on the first
 * page closes the screen.
 */
package com.zalnoro.activity.other;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicDetailActivity extends BaseActivity {
	/**
	 * These fields are static because the static nested adapter reaches the context, list and
	 * loader through them. Each new instance of the activity overwrites them.
	 */
	private static Context mContext;
	private ViewPager mViewPager;
	private String post_tuji, json_str;
	private static FinalBitmap finalBitmap;
	private static String TAG = "Morvan", error_tip;
	private static List<NewsBean> list_pic_bean;
	/**
	 * This is the zero-based index of the visible page. onPageSelected updates it and rightFling
	 * reads it.
	 */
	private static int current_page;
	private static TextView pageIndex;
	private AnimationDrawable animationDrawable;
	private ImageView iv_loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.pic_detail);
		receiveParam();
		findViewById();
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void findViewById() {
		mViewPager = (ViewPager) findViewById(R.id.vp_photo);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
	}

	private void loadData() {
		// The loading animation runs until onPostExecute hides it.
		iv_loading.setVisibility(View.VISIBLE);
		iv_loading.setImageResource(R.anim.wait_anim);
		animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
		animationDrawable.start();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The request address is the base URL followed by the gallery id, then "&db="
					// and the city name.
					json_str = HttpUtils.getJsonData(Constant.NEWS_TUJI_URL
							+ post_tuji + "&db=" + CommonApplication.CITY_NAME);
					list_pic_bean = getData(json_str);
				} catch (Exception e) {
					// If the request or the parsing throws, an empty list is stored, so the
					// adapter still has a list to count and the pager simply has no pages.
					list_pic_bean = new ArrayList<NewsBean>();
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				// This runs on the UI thread after doInBackground has assigned list_pic_bean,
				// which getCount needs.
				initViewPager();
				iv_loading.setVisibility(View.GONE);
			}
		}.execute();
	}

	private void initViewPager() {
		mViewPager.setAdapter(new ViewPagerAdapter(this));
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current_page = position;
				Log.i(TAG, "当前位置:" + position);
				// The page is found by the Integer tag that instantiateItem set. A page that has
				// not been created yet returns null and is skipped. For example, position 2 of 5
				// items shows "3/5".
				View page = mViewPager.findViewWithTag(position);
				if (page != null) {
					pageIndex = (TextView) page.findViewById(R.id.tv_page_index);
					pageIndex.setText((current_page + 1) + "/"
							+ list_pic_bean.size());
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void receiveParam() {
		// getExtras() must not be null. A missing "post_tuji" leaves the id null, and it is then
		// added to the URL as the text "null".
		post_tuji = (String) getIntent().getExtras().get("post_tuji");
		Log.i(TAG, "图集的值为:" + post_tuji);
	}

	@Override
	protected void initIntentParams() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void intiData() {

	}

	@Override
	public void leftFling() {
		Log.i(TAG, "left.........." + current_page);
	}

	@Override
	public void rightFling() {
		Log.i(TAG, "right.........." + current_page);
		// A right fling closes the screen only on the first page. On any other page it only logs.
		if (current_page == 0) {
			finish();
		}
	}

	static class ViewPagerAdapter extends PagerAdapter {

		public ViewPagerAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return list_pic_bean.size();
		}

		/**
		 * Each call inflates a new page and tags it with its position so that onPageSelected can
		 * find it. It also creates a FinalBitmap with three threads and a 10 MB cache under the
		 * app's files directory, which loads the image in the background behind the default_bg
		 * placeholder. If any step throws, the exception is discarded and the view is still
		 * returned.
		 */
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.pic_detail_item, container, false);
			try {
				NewsBean newsBean = list_pic_bean.get(position);
				ImageView photoView = (ImageView) view
						.findViewById(R.id.iv_pic_detail);
				TextView photoDesc = (TextView) view
						.findViewById(R.id.tv_pic_desc);
				view.setTag(position);
				TextView pageText = (TextView) view.findViewById(R.id.tv_page_index);
				photoDesc.setMovementMethod(ScrollingMovementMethod
						.getInstance());
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The counter is one-based, so position 0 of 4 items shows "1/4".
				pageText.setText((position + 1) + "/" + list_pic_bean.size());
				finalBitmap = FinalBitmap.create(mContext
						.getApplicationContext());
				finalBitmap.configBitmapLoadThreadSize(3);
				finalBitmap
						.configDiskCachePath(mContext
								.getApplicationContext().getFilesDir()
								.toString());
				finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
				finalBitmap.configLoadingImage(R.drawable.default_bg);
				finalBitmap.display(photoView, newsBean.getImage());
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					finalBitmap.configDiskCachePath(CommonUtils.getSDPath()
							+ "qdqss_down_file");
				}
				photoDesc.setText(newsBean.getTitle());
				container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			} catch (Exception e) {
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view that instantiateItem returned. That is why isViewFromObject
			// compares by identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Items are built only when the root object has at least one key, has a "data" array, and has
	 * "error" equal to "0". Each element's id, picurl and title are turned into strings by
	 * concatenation, so a JSON null becomes the text "null". A missing key or a bad element throws
	 * JSONException, which the inner catch absorbs. The list returned then holds only the items
	 * added before the failure, or none at all.
	 */
	public static List<NewsBean> getData(String jsonStr) {
		List<NewsBean> list_news_bean = new ArrayList<NewsBean>();
		try {
			try {
				JSONObject rootObject = null;
				rootObject = new JSONObject(jsonStr);
				if (rootObject != null) {
					if (rootObject.length() >= 1) {
						JSONArray dataArray = rootObject.getJSONArray("data");
						// The error code is kept in a static field shared by all instances.
						error_tip = rootObject.getString("error");
						if (error_tip.equals("0")) {
							for (int i = 0; dataArray != null
									&& i < dataArray.length(); i++) {
								JSONObject jobj = dataArray.getJSONObject(i);
								NewsBean newsBean = new NewsBean();
								newsBean.setId("" + jobj.get("id"));
								newsBean.setImage("" + jobj.get("picurl"));
								newsBean.setTitle("" + jobj.get("title"));
								list_news_bean.add(newsBean);
							}
						} else {
							Log.i(TAG, "net error");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("errorinfo", "连接服务器失败,请重试");
			message.setData(bundle);
		}
		return list_news_bean;
	}
}
