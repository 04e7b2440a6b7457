/*
 * Shows a paged list of topic news, with the topic taken from the launching intent, and opens a
 * detail screen when an item is tapped. getData loads page 1 on an AsyncTask, and initListView
 * binds it and advances pageIndex. getMoreData fetches later pages and appends them on the UI
 * thread. Pull callbacks post to mHandler, which is created only when initListView binds a page.
 * NewsHttpUtil.getSubjectData does the parsing, and its static error_net flag decides between the
 * error toast and the list.
 */
package com.zalnoro.activity.other;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.ZhuanTiAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.XListView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题新闻列表
 * 
 */
public class NewsSubject extends BaseActivity implements XListView.IXListViewListener {
	private String TAG = "Zhang";
	private boolean net_error;
	private XListView lv_subject;
	private List<NewsBean> list_news_bean;
	private String error_tip;
	private ImageView iv_loading;
	private ZhuanTiAdapter news_adapter;
	private String json_str;// 从服务器获取的json字符串
	private AnimationDrawable animationDrawable; // 加载的动画效果
	/**
	 * Once a page is bound, holds the number of the next page to request.
	 */
	private int pageIndex = 1;
	private boolean loadMore;
	private Handler mHandler;
	/**
	 * Latest load-more page, replaced on each getMoreData call.
	 */
	private List<NewsBean> pageList;
	/**
	 * Set to "refresh" by either pull callback and never cleared, so later getData calls skip the
	 * loading animation.
	 */
	private String load_type = "";
	private static List<String> list = null;
	public static List<String> groupKey = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.news_subject);
		findViewById();
		getData();
		onClick();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		if (!load_type.equals("refresh")) { // 刷新数据的时候不显示loading小图标
			iv_loading.setVisibility(View.VISIBLE);
			lv_subject.setVisibility(View.GONE);
			// 在这里我设置了一个可循环加载的动画效果
			iv_loading.setImageResource(R.anim.wait_anim);// 先设置图片
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable(); // 得到动画
			animationDrawable.start(); // 开始动画
		}
		// Read once per call and captured by the task, so the request URL and the log line use the
		// same topic.
		final String topic = getIntent().getExtras().getString("topic");

		AsyncTask<Void, Void, Void> as = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str = HttpUtils.getJsonData(Constant.COMMON_URL
							+ pageIndex + "&category=" + topic + "&db="
							+ CommonApplication.CITY_NAME);
					// Only page 1 replaces list_news_bean. onRefresh resets pageIndex to 1 before
					// calling getData, and initListView then advances the index to 2.
					if (pageIndex == 1) {
						list_news_bean = NewsHttpUtil.getSubjectData(json_str); // 先调用该方法去解析json字符串
					}

				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				Log.i(TAG, "url:" + Constant.COMMON_URL + pageIndex
						+ "&category=" + topic + "&db="
						+ CommonApplication.CITY_NAME);
				// The loading image is hidden only on the success branch, after initListView
				// rebinds the list.
				if (net_error) {
					Toast.makeText(NewsSubject.this, "亲，网络不给力，请稍后再试~",
							Toast.LENGTH_LONG).show();
				} else {
					Log.i(TAG, "list_news_bean:" + list_news_bean.size());
					if (pageList != null) {
						Log.i(TAG, "pageList:" + pageList.size());
					}
					initListView();
					lv_subject.setVisibility(View.VISIBLE);
					iv_loading.setVisibility(View.GONE);
				}
			}

		};
		as.execute();

	}

	
	/**
	 * Unlike NewsLive's load-more, pageIndex advances after any non-empty page, so a page of 5
	 * items still moves page 2 to 3.
	 */
	public void getMoreData() {
		final String topic = getIntent().getExtras().getString("topic");
		AsyncTask<Void, Void, Void> as = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str = HttpUtils.getJsonData(Constant.COMMON_URL
							+ pageIndex + "&category=" + topic + "&db="
							+ CommonApplication.CITY_NAME);
					// pageList is replaced on each call and appended on the UI thread in
					// onPostExecute. A null or empty page marks the end of data.
					pageList = NewsHttpUtil.getSubjectData(json_str); // 先调用该方法去解析json字符串
					if (pageList != null && pageList.size() > 0) {
						loadMore = true;
					} else {
						loadMore = false;
					}
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i(TAG, "加载更多url:" + Constant.COMMON_URL + pageIndex
						+ "&category=" + topic + "&db="
						+ CommonApplication.CITY_NAME);
				if (pageList != null) {
					Log.i(TAG, "加载更多集合为:" + pageList.size());
				}
				if (loadMore) {
					list_news_bean.addAll(pageList);
					news_adapter.notifyDataSetChanged();
					pageIndex++;
				} else {
					// A null or empty page means a network error or the end of data; error_net
					// picks which, and on an error the list is hidden.
					if (NewsHttpUtil.error_net) {
						lv_subject.setVisibility(View.GONE);
						Toast.makeText(NewsSubject.this, "亲，网络不给力，请稍后再试~",
								Toast.LENGTH_LONG).show();
					} else {
						lv_subject.setVisibility(View.VISIBLE);
						Toast.makeText(NewsSubject.this, "亲，新闻全部加载完毕~",
								Toast.LENGTH_LONG).show();
					}

					if (pageList == null || pageList.size() == 0) {
						stopRefresh();
					}
				}
			}

		};
		as.execute();
	}

	/**
	 * 显示获取的数据
	 */
	private void initListView() {
		// Registers the pull listener and creates mHandler in the same step as binding the
		// adapter, then advances pageIndex, e.g. from 1 to 2, so the first load-more asks for page
		// 2.
		if (NewsHttpUtil.error_net) {
			lv_subject.setVisibility(View.GONE);
			Toast.makeText(this, "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
			lv_subject.setVisibility(View.GONE);
		} else {
			try {
				news_adapter = new ZhuanTiAdapter(NewsSubject.this,
						list_news_bean, 10);
				lv_subject.setAdapter(news_adapter);
				lv_subject.invalidate();
				lv_subject.setXListViewListener(this);
				mHandler = new Handler();
				pageIndex++;
			} catch (Exception e) {
				Log.i(TAG, "error:" + e);
			}
			lv_subject.setVisibility(View.VISIBLE);
		}
		stopRefresh();
	}

	private void onClick() {
		// Opens the detail screen with the item's URL, title, the app logo, and the description
		// joined to the URL; without a network it only calls checkNet. A click past the last item
		// makes get throw, which the catch logs.
		lv_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.w(TAG, "position:---->" + position);
				try {
					if (HttpUtils.checkNetwork(NewsSubject.this)) {
						// List item i sits at position i + 1, so the lookup subtracts 1. Position
						// 0, the header, opens nothing.
						if (position >= 1) {
							NewsBean newsBean = list_news_bean.get(position - 1);
							Intent intent = new Intent().setClass(
									NewsSubject.this,
									NewsDetailActivity.class);
							intent.putExtra("news_url",
									newsBean.getNewsPathUrl());
							intent.putExtra("news_pic_url", Constant.APP_LOGO);
							intent.putExtra("news_title", newsBean.getTitle());
							intent.putExtra("news_sub_title", newsBean
									.getDescTitle()
									+ newsBean.getNewsPathUrl());
							startActivity(intent);
						}
					} else {
						HttpUtils.checkNet(NewsSubject.this);
					}
				} catch (Exception e) {
					Log.e(TAG, "error:" + e);
				}
			}
		});
	}

	private void findViewById() {
		lv_subject = (XListView) findViewById(R.id.lv_subject);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		// Enables the load-more footer before any page is loaded.
		lv_subject.setPullLoadEnable(true);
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

	public void stopRefresh() {
		lv_subject.stopRefresh();
		lv_subject.stopLoadMore();
		lv_subject.setFooterDividersEnabled(false);
	}

	/**
	 * Unlike stopRefresh, this stamps the refresh-time label and leaves footer dividers unchanged.
	 */
	private void onLoad() {
		lv_subject.stopRefresh();
		lv_subject.stopLoadMore();
		lv_subject.setRefreshTime("刚刚");
	}

	/**
	 * After two seconds it resets to page 1, so getData replaces the whole list; onLoad closes the
	 * header right away, before the page arrives.
	 */
	@Override
	public void onRefresh() {
		load_type = "refresh";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getData();
				onLoad();
			}

		}, 2000);

	}

	/**
	 * onLoad runs right after getMoreData starts its task, so the footer closes before the page is
	 * appended.
	 */
	@Override
	public void onLoadMore() {
		load_type = "refresh";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getMoreData();
				Log.i(TAG, "加载更多。。。");
				onLoad();
			}
		}, 2000);
	}
}
