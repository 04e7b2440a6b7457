/*
 * Shows the comments the logged-in user has posted as a paged list and opens the commented article
 * in NewsDetailActivity when a row is tapped. onCreate binds the views, registers the refresh and
 * next-page listeners, starts the first load and installs the click handler. loadData fetches the
 * page named by pageIndex on a background thread and parses it with getData. On the UI thread,
 * onPostExecute then handles login and net_error and hands over to initListView. The item list,
 * pageList, pageIndex, net_error and load_type are fields shared by these steps.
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
import com.org.opensky.weipin.android.adapter.UserCommentsAdapter;
import com.org.opensky.weipin.android.bean.CommentsBean;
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

public class UserComments extends BaseActivity {
	private TextView title_centerText;
	private OrientListView lv_my_comments;
	private ImageView iv_loading;
	private AnimationDrawable animationDrawable;
	/**
	 * Next page to request. initListView raises it only after a page is shown, so a load that ends
	 * in net_error fetches the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Items of the latest page after the first, waiting to be appended by initListView.
	 */
	private List<CommentsBean> pageList;
	private UserCommentsAdapter user_comments_adapter;
	/**
	 * Backs the adapter. A page-one load replaces it with a new list, and later pages are appended
	 * to it.
	 */
	private List<CommentsBean> user_list_comments;
	private String TAG = "Zhang";
	/**
	 * Set by getData when parsing fails or the error field is not "0". onPostExecute uses it to
	 * show a toast instead of the list.
	 */
	private boolean net_error;
	private String json_str;
	/**
	 * Once it holds "refresh", loadData no longer hides the list behind the loading animation;
	 * nothing here resets it.
	 */
	private String load_type = "";
	
	private Handler mHandler;
	
	private String  error_tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_comments);
		user_list_comments = new ArrayList<CommentsBean>();
		findViewById();
		loadData();
		onClick();
	}

	private void onClick() {
		lv_my_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(TAG,"position:"+position);
				Log.i(TAG,"userList:"+user_list_comments.size());

				if (HttpUtils.checkNetwork(UserComments.this)) {
					// the row after the last item loads the next page
					if ((user_list_comments.size() + 1) == position) {
						load_type = "refresh";
						loadData();
					} else {
						// Position is one past the list index. With five comments, position 2
						// opens user_list_comments.get(1) and position 6 loads the next page.
						CommentsBean userBean = user_list_comments.get(position - 1);

						Intent intent = new Intent().setClass(UserComments.this,
								NewsDetailActivity.class);
						intent.putExtra("news_url",
								userBean.getCommentsLink());
						// An empty picture URL is replaced by the app logo before the detail
						// screen starts.
						if (userBean.getCommentsPic().equals("")) {
							intent.putExtra("news_pic_url",
									Constant.APP_LOGO);
						} else {
							intent.putExtra("news_pic_url",
									userBean.getCommentsPic());
						}
						intent.putExtra("news_title",
								userBean.getCommentsTitle());
						intent.putExtra("news_sub_title",
								userBean.getCommentsLink());
						startActivity(intent);
					}
				} else {
					HttpUtils.checkNet(UserComments.this);
				}

			}
		});
	}

	/**
	 * show listview
	 */
	private void initListView() {
		// Trace: page one creates the adapter and moves pageIndex to 2. The next page is then
		// fetched as page 2, appended, and pageIndex becomes 3.
		if (pageIndex > 1) {
			if (pageList.size() > 0) {
				// getData returns a new list, so its rows are appended to the adapter's list here
				// on the UI thread before notifying the adapter.
				if (user_comments_adapter != null) {
					user_list_comments.addAll(pageList);
					// pageList is emptied once its rows are copied, so the same rows are not held
					// in two lists until the next fetch replaces it.
					pageList.clear();
					user_comments_adapter.notifyDataSetChanged();
					pageIndex++;
				}
			} else {
				Toast.makeText(UserComments.this, "亲，全部加载完毕了哟~！", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			// A new adapter is built because the page-one fetch put a new list object into
			// user_list_comments.
			user_comments_adapter = new UserCommentsAdapter(
					UserComments.this, user_list_comments,1); 
			if (user_list_comments != null) {
				lv_my_comments.setAdapter(user_comments_adapter);
				pageIndex++;
			} else {
				Toast.makeText(UserComments.this, "获取列表失败，请重试！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	private void findViewById() {
		lv_my_comments = (OrientListView) findViewById(R.id.lv_my_comments);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		lv_my_comments.onNextPageComplete();// 重置滑动作用

		title_centerText = (TextView) findViewById(R.id.title_centerText);
		title_centerText.setText("我的评论");

		lv_my_comments.setonRefreshListener(new OrientListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh does not clear user_list_comments. The old rows stay visible until the
				// new first page replaces the list and initListView installs a new adapter.
				pageIndex = 1;
				loadData();
				load_type = "refresh";
			}

			@Override
			public void onNextPage() {
				load_type = "refresh";
				loadData();
			}
		});

	}

	protected void loadData() {
		// Only loads made while load_type is still empty swap the list for the loading animation.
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
					// No request is made without a login; onPostExecute then redirects to
					// LoginActivity.
					if (CommonUtils.ifLogin(UserComments.this)) {
						// The page number follows the base URL directly, then the user id and the
						// city name as db.
						json_str = HttpUtils
								.getJsonData(Constant.USER_MY_COMMENTS_URL
										+ pageIndex
										+ "&user_id="
										+ CommonUtils
												.getUserId(UserComments.this)
										+ "&db=" + CommonApplication.CITY_NAME);
						// Page one replaces the whole list, while other pages go to pageList for
						// appending. AsyncTask makes these writes visible to onPostExecute on the
						// UI thread.
						if (pageIndex == 1) {
							user_list_comments = getData(json_str);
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
				Log.i(TAG, "json:-->url：" + Constant.USER_MY_COMMENTS_URL
						+ pageIndex + "&user_id="
						+ CommonUtils.getUserId(UserComments.this) + "&db="
						+ CommonApplication.CITY_NAME);
				// A logged-out user gets a toast, is sent to LoginActivity and this screen
				// finishes, yet the view resets below still run.
				if (CommonUtils.ifLogin(UserComments.this)) {
					if (net_error) {
						Toast.makeText(UserComments.this, "亲，网络不给力，请稍后再试~",
								Toast.LENGTH_LONG).show();
					} else {
						Log.i(TAG, "user_list_comments:" + user_list_comments.size());
						if (pageList != null) {
							Log.i(TAG, "pageList:" + pageList.size());
						}
						initListView();
					}
				} else {
					Toast.makeText(UserComments.this, "亲，请先登录再进行操作哟~",
							Toast.LENGTH_LONG).show();
					IntentUtil.forwardIntent(UserComments.this,
							LoginActivity.class);
					UserComments.this.finish();
				}
				// Run after every load so the list is visible again and its refresh and next-page
				// states end whatever the outcome.
				lv_my_comments.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
				lv_my_comments.onRefreshComplete();
				lv_my_comments.onNextPageComplete();// 重置滑动作用
			}
		};
		asyncTask.execute();
	}

	
	
	/**
	 * Parses the user's comments JSON and returns the items in a new list.
	 */
	public List<CommentsBean> getData(String result) {
		// Returned as a new list, so the caller chooses whether it replaces user_list_comments or
		// becomes pageList.
		List<CommentsBean> items = new ArrayList<CommentsBean>();
		try {
			JSONObject jsonOBJ = new JSONObject(result);
			// An empty JSON object skips parsing and returns an empty list.
			if (jsonOBJ != null && jsonOBJ.length() >= 1) {
				// A missing "data" or "error" key throws here; the catch sets net_error and the
				// empty list is returned.
				JSONArray itemsListArray = jsonOBJ.getJSONArray("data");
				error_tip = jsonOBJ.getString("error");
				if (error_tip.equals("0")) {
					for (int i = 0; itemsListArray != null
							&& i < itemsListArray.length(); i++) { 
						JSONObject jobj = itemsListArray.getJSONObject(i);
						CommentsBean userBean = new CommentsBean();
						// Values are turned into text by joining them to an empty string, so a
						// JSON null becomes "null". A missing key throws and stops parsing with
						// the rows built so far.
						userBean.setCommentNewstId(jobj.get("ID") + "");
						userBean.setCommentsDate(jobj.get("post_date") + "");
						userBean.setCommentsContent(jobj.get("post_content") + "");
						userBean.setCommentsTitle(jobj.get("post_title") + "");
						userBean.setCommentsPic(jobj.get("item_small_pic") + "");
						userBean.setCommentsLink(jobj.get("post_link") + "");
						items.add(userBean);
						net_error = false;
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
				e1.printStackTrace();
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo", "连接服务器失败,请重试");
				msg.setData(bundle);
				net_error = true;
			}
		}
		return items;
	}

	@Override
	protected void initIntentParams() {}

	@Override
	protected void initView() {}

	@Override
	protected void intiData() {}

}
