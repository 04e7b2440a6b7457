/*
 * Shows the logged-in user's collected news as a paged list and opens a tapped item in
 * NewsDetailActivity. onCreate binds the views, starts the first load and installs the click
 * handler. loadData runs an AsyncTask: its background step fetches the page named by pageIndex and
 * parses it with getData, and onPostExecute checks login and net_error before calling
 * initListView. initListView either builds the adapter for page one or appends a later page.
 * pageIndex, list_comments, pageList, net_error and load_type are fields that these steps read and
 * update in turn.
 */
package com.zalnoro.activity.other;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.CollectAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.IntentUtil;
import com.org.opensky.weipin.android.view.OrientListView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCollect extends BaseActivity {

	private TextView title_centerText;
	private OrientListView lv_my_comments;
	private ImageView iv_loading;

	/**
	 * Taken from iv_loading after the wait_anim resource is set, so that its frames can be
	 * started.
	 */
	private AnimationDrawable animationDrawable;

	/**
	 * Next page to request. It starts at 1 and initListView raises it only after a page is shown,
	 * so a load that ends in net_error asks for the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Holds the items of the latest page after the first; the first page goes straight into
	 * list_comments.
	 */
	private List<NewsBean> pageList;

	private CollectAdapter news_adapter;

	private String TAG = "Zhang";
	/**
	 * Set by getData to true when the reply cannot be parsed or its error field is not "0".
	 * onPostExecute reads it to choose between a toast and showing the list.
	 */
	private boolean net_error;
	private String json_str;

	/**
	 * Once it holds "refresh", loadData stops hiding the list and showing the loading animation;
	 * nothing in this class sets it back.
	 */
	private String load_type = "";
	
	private Handler mHandler;
	
	private String  error_tip;
	
	/**
	 * Backs the adapter. It is replaced by a new list when page one loads and extended with
	 * pageList for later pages.
	 */
	private List<NewsBean> list_comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_comments);
		list_comments = new ArrayList<NewsBean>();
		initViewPage();
		loadData();
		onClickListener();
		
	}


	private void onClickListener() {
		lv_my_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (HttpUtils.checkNetwork(UserCollect.this)) {
					// the row after the last item loads the next page
					if ((list_comments.size() + 1) == position) {
						load_type = "refresh";
						loadData();
					} else {
						// Position is one past the list index. With ten items, position 3 opens
						// list_comments.get(2) and position 11 loads the next page.
						NewsBean newsBean = list_comments.get(position - 1);

						Intent intent = new Intent().setClass(UserCollect.this,
								NewsDetailActivity.class);
						intent.putExtra("news_url",
								newsBean.getNewsPathUrl());
						// An empty image URL falls back to the app logo, so the detail screen gets
						// a picture URL in either case.
						if (newsBean.getImage().equals("")) {
							intent.putExtra("news_pic_url",
									Constant.APP_LOGO);
						} else {
							intent.putExtra("news_pic_url",
									newsBean.getImage());
						}
						intent.putExtra("news_title",
								newsBean.getTitle());
						intent.putExtra("news_sub_title",
								newsBean.getDescTitle());
						startActivity(intent);
					}
				} else {
					HttpUtils.checkNet(UserCollect.this);
				}
			}
		});
		
	}


	/**
	 * show listview
	 */
	private void initListView() {
		// Trace: the first load builds the adapter and moves pageIndex from 1 to 2. A next-page
		// load then fetches page 2, appends it and moves pageIndex to 3.
		if (pageIndex > 1) {
			if (pageList.size() > 0) {
				// getData returns only the new page, so it is appended to the adapter's list here
				// on the UI thread and a change notification shows the new rows.
				list_comments.addAll(pageList);
				if (news_adapter != null) {
					news_adapter.notifyDataSetChanged();
					pageIndex++;
				}
			} else {
				// An empty later page is taken as the end of the list: pageIndex stays the same
				// and a toast says everything is loaded.
				Toast.makeText(UserCollect.this, "亲，全部加载完毕了哟~！", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			// A new adapter is needed because doInBackground replaced list_comments with the new
			// list from getData, which an older adapter would not hold.
			news_adapter = new CollectAdapter(
					UserCollect.this, list_comments,1); 
			if (list_comments != null) {
				lv_my_comments.setAdapter(news_adapter);
				pageIndex++;
			} else {
				Toast.makeText(UserCollect.this, "获取列表失败，请重试！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}


	protected void loadData() {
		// Loads made while load_type is still empty hide the list and play the loading animation
		// until onPostExecute swaps them back.
		if (!load_type.equals("refresh")) {
			iv_loading.setVisibility(View.VISIBLE);
			lv_my_comments.setVisibility(View.GONE);
			iv_loading.setImageResource(R.anim.wait_anim);
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
			animationDrawable.start();
		}

		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				try {
					// With no login the request is skipped, and onPostExecute then sends the user
					// to LoginActivity.
					if (CommonUtils.ifLogin(UserCollect.this)) {
						// pageIndex is appended straight after the base URL, then the user id and
						// the city name as db, so the second page of one user's collection differs
						// only in that number.
						json_str = HttpUtils
								.getJsonData(Constant.USER_MY_COLLECT_URL
										+ pageIndex
										+ "&user_id="
										+ CommonUtils
												.getUserId(UserCollect.this)
										+ "&db=" + CommonApplication.CITY_NAME);
						// These fields are written on the background thread. AsyncTask makes the
						// writes visible to onPostExecute, which runs on the UI thread.
						if (pageIndex == 1) {
							list_comments = getData(json_str);
						} else {
							pageList = getData(json_str);
						}
					}
				} catch (Exception ex) {
					Log.i(TAG, "error info：" + ex);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void results) {
				Log.i(TAG, "json:-->url：" + Constant.USER_MY_COLLECT_URL
						+ CommonUtils.getUserId(UserCollect.this) + "&db="
						+ CommonApplication.CITY_NAME);
				// With no login the screen shows a toast, opens LoginActivity and closes itself;
				// the view resets below still run.
				if (CommonUtils.ifLogin(UserCollect.this)) {
					if (net_error) {
						Toast.makeText(UserCollect.this, "亲，网络不给力，请稍后再试~",
								Toast.LENGTH_LONG).show();
					} else {
						Log.i(TAG, "list_comments:" + list_comments.size());
						if (pageList != null) {
							Log.i(TAG, "pageList:" + pageList.size());
						}
						initListView();
					}
				} else {
					Toast.makeText(UserCollect.this, "亲，请先登录再进行操作哟~",
							Toast.LENGTH_LONG).show();
					IntentUtil.forwardIntent(UserCollect.this,
							LoginActivity.class);
					UserCollect.this.finish();
				}
				// These resets run after every load, successful or not, so the list becomes
				// visible again and leaves its refresh and next-page states.
				lv_my_comments.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
				lv_my_comments.onRefreshComplete();
				lv_my_comments.onNextPageComplete();// 重置滑动作用
			}
		};
		asyncTask.execute();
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
	  * Parses the collected news JSON into a new list of items.
	  * @param result
	  * @return the parsed items
	  */
	 public List<NewsBean> getData(String result) {
			// The list is built locally and returned, so the caller decides whether it becomes
			// list_comments or pageList.
			List<NewsBean> parsedList = new ArrayList<NewsBean>();
			try {
				JSONObject jsonOBJ = new JSONObject(result);
				// An empty JSON object gives an empty list. Text that is not a JSON object
				// throws and sets net_error.
				if (jsonOBJ != null && jsonOBJ.length() >= 1) {
					// Both "data" and "error" must be present. A missing key throws, the catch
					// below sets net_error, and the empty list is returned.
					JSONArray itemsListArray = jsonOBJ.getJSONArray("data");
					error_tip = jsonOBJ.getString("error");
					if (error_tip.equals("0")) {
						for (int i = 0; itemsListArray != null
								&& i < itemsListArray.length(); i++) { 
							JSONObject jobj = itemsListArray.getJSONObject(i);
							NewsBean newsBean =new NewsBean();
							
							// Each value is read with get and joined to an empty string, so
							// numbers become their text and a JSON null becomes "null". A missing
							// key throws and ends parsing with the rows built so far.
							newsBean.setId(jobj.get("ID") + "");
							newsBean.setNewsAuthor(jobj.get("post_author") + "");
							newsBean.setDate(jobj.get("post_date") + "");
							newsBean.setDescTitle(jobj.get("post_content") + "");
							newsBean.setTitle(jobj.get("post_title") + "");
							newsBean.setNews_excerpt(jobj.get("post_excerpt") + "");
							newsBean.setImage(jobj.get("item_small_pic") + "");
							newsBean.setNewsPathUrl(jobj.get("post_link") + "");
							net_error = false;
							parsedList.add(newsBean);
						}
					} else {
						Log.i(TAG, "net error");
						net_error = true;
					}
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
					net_error = true;
				} catch (Exception e1) {
					net_error = true;
					e1.printStackTrace();
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("errorinfo", "连接服务器失败,请重试");
					msg.setData(bundle);
				}
			}
			return parsedList;
		}
	 
	 
	    protected void initViewPage() {
			lv_my_comments = (OrientListView) findViewById(R.id.lv_my_comments);
			iv_loading = (ImageView) findViewById(R.id.iv_loading);
			lv_my_comments.onNextPageComplete();// 重置滑动作用
			title_centerText = (TextView) findViewById(R.id.title_centerText);
			title_centerText.setText("我的收藏");
			lv_my_comments.setonRefreshListener(new OrientListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// A refresh restarts at page one and empties the shown list first, so no old
					// rows stay on screen while the new first page loads.
					pageIndex = 1;
					list_comments.clear();
					if (news_adapter != null) {
						news_adapter.notifyDataSetChanged();
					}
					loadData();
					// load_type is set only after loadData has run, so a refresh made before any
					// other load still shows the loading animation.
					load_type = "refresh";
				}
				@Override
				public void onNextPage() {
					load_type = "refresh";
					loadData();
				}
			});
		}
}
