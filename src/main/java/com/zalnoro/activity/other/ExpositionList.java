/*
 * Shows a paged news list for the category passed in the "type_name" extra and opens a tapped item
 * in a screen chosen by its type. onCreate sets the title, then loadNewsData fetches page
 * pageIndex on an AsyncTask and hands the result to initListView. initListView builds the adapter,
 * registers the pull listener and advances pageIndex. A pull-to-refresh resets pageIndex to 1 and
 * reruns the same load after two seconds, and load-more appends the next page through
 * loadMoreNewsData. The worker threads write json_str, the item lists and pageList, and
 * onPostExecute and the click listener read them back on the UI thread.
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
import com.org.opensky.weipin.android.adapter.CommonNewsAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.XListView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import java.util.List;

public class ExpositionList extends BaseActivity implements XListView.IXListViewListener {
	private String json_str;
	private List<NewsBean> list_news_bean;
	private List<NewsBean> list_focus_top;
	private List<NewsBean> list_ad;
	/**
	 * Both pull callbacks set this to "refresh" and nothing clears it, so after the first pull in
	 * either direction, later loads skip the full-screen loading animation.
	 */
	private String load_type = "";
	private CommonNewsAdapter news_adapter;
	private XListView news_listview;
	private String typeName;
	private String TAG="Halvorsen";
	/**
	 * Next page to request, starting at 1. initListView and each non-empty load-more increment it,
	 * so after the first load it is 2.
	 */
	private int pageIndex = 1;
	/**
	 * Created only in initListView's success path, in the same step that registers this activity
	 * as the pull listener, so onRefresh and onLoadMore never run before it exists.
	 */
	private Handler mHandler;
	private List<NewsBean> pageList;
	/**
	 * True when the last load-more page parsed to a non-empty list. It is set on the worker thread
	 * and read in onPostExecute.
	 */
	private boolean loadMore;
	private ImageView iv_loading;
	private AnimationDrawable animationDrawable;
	private  ImageView iv_failed;
	private String error_tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.news_list);
		findViewById();
		onListviewClick();
		// getExtras() is used without a null check, so the launching Intent must carry the
		// "type_name" extra.
		typeName = this.getIntent().getExtras().getString("type_name");
		// Numeric category codes get fixed titles. Any other value, such as a category name, is
		// shown as the title itself.
		if(typeName.equals("1884")){
			setTitleText("新闻资讯");
		}else if(typeName.equals("1885")){
			setTitleText("演出指南");
		}else if(typeName.equals("1885")){
			setTitleText("新闻资讯");
		}else if(typeName.equals("1887")){
			setTitleText("游园服务");
		
		}else if(typeName.equals("1886")){
			setTitleText("展园特刊");
		}else if(typeName.equals("1888")){
			setTitleText("美图世园");
		}else if(typeName.equals("1889")){
			setTitleText("直播间");
		}else if(typeName.equals("2090")){
			setTitleText("志愿者");
		}else{
			setTitleText(typeName);
		}
		// swap the 百科 and 回顾 categories
		if(typeName.equals("百科")){
			typeName="回顾";
		}else if(typeName.equals("回顾")){
			typeName="百科";
		}
		// The load uses the possibly swapped name, while the title set above keeps the original
		// one.
		loadNewsData(typeName);
		onClick();
	}

	private void findViewById() {
		news_listview = (XListView) this.findViewById(R.id.news_listview);
		iv_loading=(ImageView) findViewById(R.id.iv_loading);
		news_listview.setPullLoadEnable(true);
		iv_failed=(ImageView) findViewById(R.id.iv_failed);
		iv_failed.setVisibility(View.GONE);
	}

	private void onClick() {

	}

	@Override
	public void leftFling() {
	}
	
    @Override
    public void rightFling() {
    	 finish();  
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
	/**
	 * Fetches page pageIndex for the given category. Unless a pull is in progress, the list is
	 * hidden and a frame animation runs until onPostExecute.
	 */
	private void loadNewsData(final String name) {
		if(!load_type.equals("refresh")){
			iv_loading.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
			iv_loading.setImageResource(R.anim.wait_anim);
			animationDrawable = (AnimationDrawable) iv_loading
					.getDrawable();
			animationDrawable.start();
			iv_failed.setVisibility(View.GONE);
		}
	
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					
					// For the "互动" category, category 2090 is requested instead of the name
					// itself.
					if(typeName.equals("互动")){
						json_str = HttpUtils.getJsonData(Constant.Exposition_URL+ pageIndex + "&category=" +2090+ "&db=" + CommonApplication.CITY_NAME);
					}else{
						json_str = HttpUtils.getJsonData(Constant.Exposition_URL
								+ pageIndex + "&category=" +name+ "&db=" + CommonApplication.CITY_NAME);
					}
					// Page 1 replaces the item, focus and ad lists. A later page is appended to
					// list_news_bean, so page 1 must already have loaded.
					if (pageIndex == 1) {
						list_news_bean = NewsHttpUtil.getData(json_str);
						list_focus_top = NewsHttpUtil.getFocusData(json_str);
						list_ad = NewsHttpUtil.getAdData(json_str);
					} else {
						pageList = NewsHttpUtil.getData(json_str);
						list_news_bean.addAll(pageList);
					}
					
				
				} catch (Exception e) {
					// Network and parse errors are only logged, which leaves the lists as they
					// were. For example, they are still null after a failed first load.
					Log.i(TAG, "error info："+e);
				}
				return null;

			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i(TAG, "世博连接地址：" + Constant.Exposition_URL + pageIndex
						+ "&category=" + name);
				// A null list means the first page never arrived, so the failure image is shown
				// here before initListView runs.
				if (null != list_news_bean) {
					Log.i(TAG, "list_news_bean:"+list_news_bean.size());
					iv_failed.setVisibility(View.GONE);
					news_listview.setVisibility(View.VISIBLE);
				}else{
					iv_failed.setVisibility(View.VISIBLE);
					news_listview.setVisibility(View.GONE);
				
				
				}
				initListView();
				news_listview.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
			

			}

		}.execute();
	}

	private void initListView() {
		// The static flag NewsHttpUtil.error_net picks between showing the failure view with a
		// toast and rebuilding the adapter.
		if (NewsHttpUtil.error_net) {
			iv_failed.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
			Toast.makeText(this, "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
			iv_failed.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
			
		} else  {
			try {

				// The adapter is recreated on every full load, including each refresh, from the
				// three lists of the latest page 1.
				news_adapter = new CommonNewsAdapter(this, list_news_bean,list_focus_top,list_ad,10);
				news_listview.setAdapter(news_adapter);
				news_listview.invalidate();
				news_listview.setXListViewListener(this);
				mHandler = new Handler();
				// Advances only after the adapter is in place, so the first load-more after a full
				// load asks for page 2.
				pageIndex++;
			} catch (Exception e) {
				Log.i(TAG, "error:"+e);

			}
			iv_failed.setVisibility(View.GONE);
			news_listview.setVisibility(View.VISIBLE);
		} 
		stopRefresh();

	}
	/**
	 * Ends both the refresh and the load-more animations and hides the footer divider. It is
	 * called after every full load and whenever load-more returns no items.
	 */
	public void stopRefresh(){
		// 当加载第一次数据或者刷新数据后，让它停止刷新，
		news_listview.stopRefresh();
		// 加载更多
		news_listview.stopLoadMore();
		news_listview.setFooterDividersEnabled(false);
	}
	
	/**
	 * Runs right after refreshData starts its task, so the header closes and shows its time before
	 * the new data arrives.
	 */
	private void onLoad() {
			news_listview.stopRefresh();
			news_listview.stopLoadMore();
			news_listview.setRefreshTime("刚刚");
	}

    @Override
    public void onRefresh() {
    	load_type="refresh";
	// The delayed runnable runs on the UI thread. Setting pageIndex to 1 makes loadNewsData
	// replace the lists instead of appending to them.
	mHandler.postDelayed(new Runnable() {
		@Override
		public void run() {
			pageIndex = 1;
			refreshData();
			onLoad();
		}
	}, 2000);
    }
    /**
     * initView is empty in this class, so a refresh amounts to reloading page 1 and reattaching
     * the click listener.
     */
    public void refreshData() {
    	initView();
		loadNewsData(typeName);
		onListviewClick();
    }

    @Override
    public void onLoadMore() {
    	load_type="refresh";
	// After the same two-second delay, requests the page at the current pageIndex without
	// resetting it.
	mHandler.postDelayed(new Runnable() {
		@Override
		public void run() {
			loadMoreNewsData(typeName);
			Log.i(TAG, "加载更多。。。");
		}
	}, 2000);
    }
	/**
	 * Requests page pageIndex from Constant.COMMON_URL for the category and appends it to the
	 * shown list only when it holds items.
	 */
	private void loadMoreNewsData(final String userType) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str = HttpUtils.getJsonData(Constant.COMMON_URL
							+ pageIndex + "&category=" + userType + "&db=" + CommonApplication.CITY_NAME);
					pageList = NewsHttpUtil.getData(json_str);
					// A null or empty page sets loadMore to false, which marks the end of the
					// data.
					if (null != pageList && pageList.size() > 0) {
						loadMore = true;
					} else {
						loadMore = false;
					}

				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;

			}

			@Override
			protected void onPostExecute(Void result) {
			if(null!=pageList){
				Log.i(TAG, "加载更多集合为:"+pageList.size());
			}
				Log.i(TAG, "加载更多url为:"+Constant.COMMON_URL
							+ pageIndex + "&category=" + userType + "&db=" + CommonApplication.CITY_NAME);
				if (loadMore) {
					// Appends to the list the adapter already holds, so notifyDataSetChanged is
					// enough to show the new rows. pageIndex then moves on, for example from 2 to
					// 3.
					list_news_bean.addAll(pageList);
					news_adapter.notifyDataSetChanged();
					news_listview.stopLoadMore();
					pageIndex++;
				} else {
					// When a page brings no new items, the network flag tells a failure apart from
					// the end of the data.
					if (NewsHttpUtil.error_net) {
						iv_failed.setVisibility(View.VISIBLE);
						news_listview.setVisibility(View.GONE);
						Toast.makeText(ExpositionList.this, "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
					} else {
						
						iv_failed.setVisibility(View.GONE);
						news_listview.setVisibility(View.VISIBLE);
						Toast.makeText(ExpositionList.this, "亲，新闻全部加载完毕~", Toast.LENGTH_LONG).show();
					}
					if (pageList == null || pageList.size() == 0) {
						stopRefresh();
					}
				}
			}
		}.execute();
	}

	/**
	 * Routes a tapped row by its news_cart value: "2" opens NewsSubject, "1" opens
	 * PicDetailActivity, "3" opens NewsLive, and any other non-empty value opens
	 * NewsDetailActivity.
	 */
	private void onListviewClick() {
		news_listview
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of list_news_bean indices, so a tap at position 1
				// reads element 0.
				String news_type = list_news_bean.get(position - 1)
						.getNews_cart();
				// Without network nothing opens, and HttpUtils.checkNet is called instead.
				if (HttpUtils.checkNetwork(ExpositionList.this)) {
					// An empty news_cart opens nothing.
					if (!news_type.equals("")) {
						if (news_type.equals("2")) {
							Intent intent = new Intent().setClass(ExpositionList.this,NewsSubject.class);
							intent.putExtra("topic", list_news_bean.get(position - 1).getNewsTopic());
							ExpositionList.this.startActivity(intent);
						} else if (news_type.equals("1")) {

							Intent intent = new Intent().setClass(ExpositionList.this,PicDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("post_tuji", list_news_bean.get(position - 1).getNewsPic());
							intent.putExtras(bundle);
							ExpositionList.this.startActivity(intent);

						} else if (news_type.equals("3")) {
							NewsBean bean = list_news_bean.get(position - 1);
							NewsBean anewsbean = list_news_bean.get(position - 1);
							Intent intent = new Intent().setClass(ExpositionList.this, NewsLive.class);
							intent.putExtra("news_id", anewsbean.getId());
							intent.putExtra("title", anewsbean.getTitle());
							intent.putExtra("title_desc",anewsbean.getDescTitle());
							ExpositionList.this.startActivity(intent);
							Log.i(TAG, "url:"+anewsbean.getNewsPathUrl());
						} else {
							// This branch reads the tapped row. If a lookup throws, the catch
							// opens the tapped item as a plain detail page.
							try {
								NewsBean bean = list_news_bean
										.get(position - 1);
								if (bean.getNews_cart().equals("1")) {
									Intent intent = new Intent().setClass(ExpositionList.this,PicDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("post_tuji", bean.getNewsPic());
									intent.putExtras(bundle);
									ExpositionList.this.startActivity(intent);
								} else if (bean.getNews_cart().equals("3")) {
									Intent intent = new Intent().setClass(ExpositionList.this, NewsLive.class);
									intent.putExtra("news_id", bean.getId());
									intent.putExtra("title", bean.getTitle());
									intent.putExtra("title_desc",bean.getDescTitle());
									ExpositionList.this.startActivity(intent);
									Log.i(TAG, "url:"+bean.getNewsPathUrl());
								} else if (bean.getNews_cart().equals("2")) {
									Intent intent = new Intent().setClass(ExpositionList.this,NewsSubject.class);
									intent.putExtra("topic", bean.getNewsTopic());
									ExpositionList.this.startActivity(intent);
								} else {
									NewsBean aa;
									// For the "本地" category the item one further back is used, so
									// a tap at position 3 reads element 1 instead of element 2.
									if(typeName.equals("本地")){
										
										aa=list_news_bean.get(position - 2);
									}else{
										
										aa=list_news_bean.get(position - 1);
									}
									
									Intent intent = new Intent().setClass(ExpositionList.this,NewsDetailActivity.class);
									intent.putExtra("news_url", aa.getNewsPathUrl());
									intent.putExtra("news_pic_url", aa.getImage());
									intent.putExtra("news_title", aa.getTitle());
									intent.putExtra("news_sub_title",aa.getDescTitle());
									ExpositionList.this.startActivity(intent);
									Log.i(TAG, "url:"+bean.getNewsPathUrl());
								}
							} catch (Exception e) {
								Log.i(TAG, "error:"+e);
								NewsBean bean = list_news_bean.get(position - 1);
								Intent intent = new Intent().setClass(ExpositionList.this,NewsDetailActivity.class);
								intent.putExtra("news_url", bean.getNewsPathUrl());
								intent.putExtra("news_pic_url", bean.getImage());
								intent.putExtra("news_title", bean.getTitle());
								intent.putExtra("news_sub_title",bean.getDescTitle());
								ExpositionList.this.startActivity(intent);
								Log.i(TAG, "url:"+bean.getNewsPathUrl());
							}
							
							
							
						}
					}
				} else {
					HttpUtils.checkNet(ExpositionList.this);
				}
			}

		});

	}

}
