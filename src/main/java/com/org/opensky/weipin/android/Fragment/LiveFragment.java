/*
 * Shows a paged news list for one category in an XListView with pull-to-refresh and load-more.
 * onCreateView binds the views and calls loadNewsData, whose background task fetches page 1 and
 * parses it into news_list. Its onPostExecute calls initListView, which builds the adapter,
 * registers the list callbacks, creates mHandler and advances pageIndex. The list callbacks wait
 * on mHandler before calling loadMoreNewsData, which fetches the page at pageIndex and appends it.
 * pageIndex, json_str, pageList and loadMore are fields shared between the background tasks and
 * the main thread.
 */
package com.org.opensky.weipin.android.Fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.CommonNewsAdapterNew;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.view.XListView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private XListView news_listview;
	private CommonNewsAdapterNew news_adapter;
	private String error_tip;
	private String json_str;
	private Handler mHandler;
	private String cloumnName="";
	private ImageView iv_loading;
	private AnimationDrawable animationDrawable;
	private ImageView iv_failed;
	/**
	 * Holds only the page fetched by the latest load-more; news_list is the cumulative list given
	 * to the adapter.
	 */
	private ArrayList<HashMap<String, Object>> pageList;
	private ArrayList<HashMap<String, Object>> news_list;
	/**
	 * Set on the background thread and read in onPostExecute to choose between appending the page
	 * and showing an end or failure message.
	 */
	private boolean loadMore;
	private boolean flg=false;
	/**
	 * "refresh" makes loadNewsData skip the spinner and reset pageIndex to 1; onRefresh and
	 * onLoadMore set it and nothing clears it.
	 */
	private String load_type="";
	private String TAG="Zhang";
	/**
	 * Next page number to request: 1 at start, 2 once initListView has shown the first page, then
	 * one more after each non-empty load-more page.
	 */
	private int pageIndex=1;
	private static List<NewsBean> list_focus_grid = null;
	private static List<NewsBean> list_focus_shiyuan = null;
	private static List<NewsBean> list_focus_life =null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 v = inflater.inflate(R.layout.live_list, null);
		 initViewId();
		  loadNewsData("时事");
		return v;
	}
	private void initViewId() {
		news_listview = (XListView) v.findViewById(R.id.news_listview);
		iv_loading=(ImageView) v.findViewById(R.id.iv_loading);
        // Enables the footer so the list can call onLoadMore.
        news_listview.setPullLoadEnable(true);
        iv_failed=(ImageView)v.findViewById(R.id.iv_failed);
        iv_failed.setVisibility(View.GONE);
	}

	@Override
	public void initView() {

		
	}
	private void loadNewsData(String typeName) {
		// Any other value, including the initial empty string, shows the animated spinner and
		// hides both the list and the failure image until the task finishes.
		if (!load_type.equals("refresh")) {
			iv_loading.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
			iv_loading.setImageResource(R.anim.wait_anim);
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
			animationDrawable.start();
			iv_failed.setVisibility(View.GONE);
		} else {
			// A refresh keeps the current views and restarts at page 1, so the fetch below parses
			// a fresh news_list.
			pageIndex = 1;
		}
		final String userType =typeName;
		cloumnName = typeName;
		AsyncTask<Void, Void, Void> init_task=new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str = HttpUtils.getJsonData(Constant.COMMON_URL
							+ pageIndex + "&category=" + userType+"&db="+CommonApplication.CITY_NAME);
					Log.i(TAG, "url连接为:" + Constant.COMMON_URL
							+ pageIndex + "&category=" + userType+"&db="+CommonApplication.CITY_NAME);

					// Only the first page is parsed here; with pageIndex above 1 the response is
					// fetched but news_list keeps its earlier content.
					if(pageIndex==1){
						news_list = NewsHttpUtil.getNewsData(json_str, "");
					}
					
				} catch (Exception e) {
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (news_list != null) {
					iv_failed.setVisibility(View.GONE);
					news_listview.setVisibility(View.VISIBLE);
				} else {

					iv_failed.setVisibility(View.VISIBLE);
					news_listview.setVisibility(View.GONE);
				}
				// initListView runs whether or not parsing produced a list; it decides on the
				// static NewsHttpUtil.error_net flag, not on news_list.
				initListView();
				// Whatever the branches above chose, the list ends up visible and the spinner
				// hidden.
				news_listview.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
			}
			
		};
		init_task.execute();
	}
	
	
	private void initListView() {
		if (NewsHttpUtil.error_net) {
			iv_failed.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
			Toast.makeText(v.getContext(), "亲，网络不给力，请稍后再试~", Toast.LENGTH_LONG).show();
			iv_failed.setVisibility(View.VISIBLE);
			news_listview.setVisibility(View.GONE);
		} else {
			try {
				news_adapter = new CommonNewsAdapterNew(getActivity(), news_list);
				news_listview.setAdapter(news_adapter);
				news_listview.invalidate();
				// The listener and mHandler are set in the same main-thread step, so onRefresh and
				// onLoadMore, which post through mHandler, find it already created.
				news_listview.setXListViewListener(this);
				mHandler = new Handler();
				// Page 1 is now on screen, so the next load-more asks for page 2.
				pageIndex++;
				stopRefresh();
			} catch (Exception e) {
				Log.i(TAG, "error:"+e);
			}
			iv_failed.setVisibility(View.GONE);
			news_listview.setVisibility(View.VISIBLE);
		}
		
   }
	public void stopRefresh(){
		news_listview.stopRefresh();
		news_listview.stopLoadMore();
		news_listview.setFooterDividersEnabled(false);
		
	}
	/**
	 * Unlike stopRefresh, this updates the header's last-refresh label and leaves the footer
	 * dividers alone.
	 */
	private void onLoad() {
		news_listview.stopRefresh();
		news_listview.stopLoadMore();
		news_listview.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		load_type="refresh";
		// Waits 2000 ms on the main thread before calling refreshData and stopping the indicators.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshData();
				onLoad();
			}
		}, 2000);
		
	}
	

	@Override
	public void onLoadMore() {
		load_type="refresh";
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			    // This only starts the background task, so onLoad on the next lines stops the
			    // indicators before the page arrives.
			    loadMoreNewsData(cloumnName);
			    Log.i(TAG, "加载更多。。。");
				onLoad();
			}
		}, 2000);
		
	}
	private void loadMoreNewsData(String userType) {// 加载更多
		final String userType1 =userType;
		AsyncTask<Void, Void, Void> load_moreTask = new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Requests the current pageIndex without changing it; onPostExecute advances
					// it only when a non-empty page came back, so an empty or failed page is asked
					// for again next time.
					json_str = HttpUtils.getJsonData(Constant.COMMON_URL
							+ pageIndex + "&category=" + userType1+"&db="+CommonApplication.CITY_NAME);
					pageList = NewsHttpUtil.getNewsData(json_str, "");
					if (pageList != null && pageList.size() > 0) {
						loadMore = true;
					    // The page is appended in onPostExecute on the main thread, followed by
					    // notifyDataSetChanged.
					} else {
						loadMore = false;
					}
				

				} catch (Exception e) {
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if(pageList!=null){
				Log.i(TAG, "加载更多集合为:"+pageList.size());
				}
				Log.i(TAG, "加载更多url为:" + Constant.COMMON_URL
						+ pageIndex + "&category=" + userType1+"&db="+CommonApplication.CITY_NAME);
				if (loadMore) {
					news_list.addAll(pageList);
					news_adapter.notifyDataSetChanged();
					// For example, after the first load pageIndex is 2; a non-empty page 2 is
					// appended and pageIndex becomes 3.
					pageIndex += 1;
				} else {
					// No page was added: the network flag decides between the failure image and
					// the all-loaded toast.
					if (NewsHttpUtil.error_net) {
						iv_failed.setVisibility(View.VISIBLE);
						news_listview.setVisibility(View.GONE);
						Toast.makeText(v.getContext(), "亲，网络不给力，请稍后再试~",
								Toast.LENGTH_LONG).show();
					} else {
						iv_failed.setVisibility(View.GONE);
						news_listview.setVisibility(View.VISIBLE);
						Toast.makeText(v.getContext(), "亲，新闻全部加载完毕~",
								Toast.LENGTH_LONG).show();
					}
					if(pageList==null||pageList.size()==0){
						stopRefresh();
					}
					
				}
			}
			
		};
		load_moreTask.execute();
	}
	@Override
	public void refreshData() {
		
	}
	
}
