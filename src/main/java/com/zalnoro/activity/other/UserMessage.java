/*
 * Shows the signed-in user's message list, fetched page by page from a server on a background task
 * and shown through a MessageAdapter in a pull-to-refresh list. loadData starts the fetch, and
 * doInBackground builds the request from pageIndex and parses the reply with getData into
 * pageList. onPostExecute then merges pageList into list_comments, and initListView binds or
 * refreshes the adapter and advances pageIndex. list_comments is the one list the adapter holds,
 * so it is cleared and refilled rather than replaced. Tapping a row opens NewsDetailActivity for
 * that item.
 */
package com.zalnoro.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.MessageAdapter;
import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.IntentUtil;
import com.org.opensky.weipin.android.view.OrientListView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessage extends Activity {
	/**
	 * Items parsed from the latest response: null after a failed fetch or parse, and empty when
	 * the server sent no rows or a non-zero error.
	 */
	private List<NewsBean> pageList;
	private List<NewsBean> list_comments;
	private MessageAdapter news_adapter;
	private OrientListView lv_my_comments;
	private String json_str;
	private AnimationDrawable animationDrawable;
	private ImageView iv_loading;
	private String error_tip;
	private ImageButton title_leftBtn;//标题栏左边按钮
	private TextView title_centerText;//标题栏中间文本
	private String TAG = "Zhang";

	/**
	 * Once either list listener sets this to "refresh", later loadData calls skip the loading
	 * animation and keep the list visible; it starts empty, so the first load shows the animation.
	 */
	private String load_type = "";
	/**
	 * Page asked for by the next fetch, starting at 1; initListView increments it after a page is
	 * shown, so a successful first load moves it to 2 and the next-page listener then asks for
	 * page 2.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comments_push);
		list_comments = new ArrayList<NewsBean>();
		findView();// 初始化控件
		// loadData runs after findView because it uses iv_loading and lv_my_comments, which
		// findView looks up.
		loadData();
		onClickListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	private void findView() {
		lv_my_comments = (OrientListView) findViewById(R.id.lv_my_comments);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);

		title_leftBtn = (ImageButton) findViewById(R.id.title_leftBtn);
		title_centerText = (TextView) findViewById(R.id.title_centerText);
		title_centerText.setText("我的消息");
		
		// 标题栏左边按钮点击关闭当前页面
		title_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv_my_comments.onNextPageComplete();
		lv_my_comments.setonRefreshListener(new OrientListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 makes onPostExecute clear list_comments and initListView build a
				// new adapter instead of appending.
				pageIndex = 1;
				loadData();
				load_type = "refresh";
			}

			// 用于加载下一页数据
			@Override
			public void onNextPage() {
				load_type = "refresh";
				loadData();
			}
		});
	}
	
	// ////////////////////onClickListener////////////////////////
	private void onClickListener() {
		// 列表中的View对象点击执行相应的操作
		lv_my_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (HttpUtils.checkNetwork(UserMessage.this)) {
					// Subtracts one from position to map it to an index in list_comments, treating
					// position 0 as a row that is not an item.
					NewsBean newsBean = list_comments.get(position - 1);
					Intent intent = new Intent().setClass(UserMessage.this, NewsDetailActivity.class);
					intent.putExtra("news_url", newsBean.getNewsPathUrl());
					intent.putExtra("news_pic_url", Constant.APP_LOGO);
					intent.putExtra("news_title", newsBean.getTitle());
					intent.putExtra("news_sub_title", newsBean.getNewsPathUrl());
					startActivity(intent);
				}else{
					HttpUtils.checkNet(UserMessage.this);
				}
			}
		});
	}


	// //////////////////////////处理列表数据/////////////////////////////
	private void initListView() {
		// Later pages: onPostExecute appended the new items to list_comments, the list the adapter
		// already holds, so notifying the adapter is enough.
		if (pageIndex > 1) {// 加载下一页数据
			if (pageList == null) {
				Toast.makeText(this, "获取列表失败，请重试！", Toast.LENGTH_LONG).show();
			} else if (pageList.size() > 0) {
				if (news_adapter != null) {
					news_adapter.notifyDataSetChanged();
					// Only a non-empty page advances pageIndex; for example, after page 2 arrives
					// with 20 rows, the next request asks for page 3.
					pageIndex++;
				}
			} else {
				// An empty page means the server has no more rows, and pageIndex is not advanced.
				Toast.makeText(this, "亲，全部加载完毕了哟~！", Toast.LENGTH_LONG)
						.show();
			}

		} else {// 加载第一页数据
			// First page: a new adapter wraps list_comments, which onPostExecute has just cleared
			// and refilled.
			news_adapter = new MessageAdapter(this, list_comments, 1);
			if (pageList != null) {
				lv_my_comments.setAdapter(news_adapter);
				pageIndex++;
			} else {
				Toast.makeText(this, "获取列表失败，请重试！", Toast.LENGTH_LONG).show();
			}
		}
	}

	// ////////////////////loadData////////////////////////

	protected void loadData() {
		// Only loads made before either listener has set load_type hide the list behind the frame
		// animation; refreshes rely on the list's own header.
		if (!load_type.equals("refresh")) {
			iv_loading.setVisibility(View.VISIBLE);
			lv_my_comments.setVisibility(View.GONE);
			iv_loading.setImageResource(R.anim.wait_anim);
			animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
			animationDrawable.start();
		}

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				String url_str;
				try {
					
					// Skipped when not logged in, leaving pageList as it was; onPostExecute checks
					// login again and sends the user to LoginActivity.
					if (CommonUtils.ifLogin(UserMessage.this)) {
						// per=20 asks for 20 rows per page, and page carries pageIndex, so the
						// first request is page=1.
						url_str = "http://push.bz/api/list.ashx?action=list&per=20" + "&page="
								+ pageIndex + "&aid=" + CommonApplication.PUSH_AID;
						json_str = HttpUtils.getJsonData(url_str);

						// getData returns a new list, or null on a parse failure. onPostExecute
						// copies it into list_comments on the UI thread.
						pageList = getData(json_str);
					}

				} catch (Exception e) {
					// A failure leaves pageList null, so initListView reports it and pageIndex
					// stays the same.
					pageList = null;
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i(TAG, "url:-->http://push.bz/api/list.ashx?action=list&per=20"
						+ "&page=" + pageIndex+ "&aid=" + CommonApplication.PUSH_AID);
				
				if (CommonUtils.ifLogin(UserMessage.this)) {
					if (pageList != null) {
						if (pageIndex == 1) {
							// A first-page load replaces the contents instead of appending, so a
							// refresh does not duplicate rows already shown.
							list_comments.clear();
						}
						list_comments.addAll(pageList);
					}
					initListView();
					Log.i(TAG, "list_comments:" + list_comments.size());
					if (pageList != null) {
						Log.i(TAG, "paeg_list:" + pageList.size());
					}
				}else{
					Toast.makeText(UserMessage.this, "亲，请先登录再进行操作哟~",Toast.LENGTH_LONG).show();
					IntentUtil.forwardIntent(UserMessage.this, LoginActivity.class);
					finish();
				}
				
				// Runs after both branches, so the loading animation is hidden and the list's
				// refresh and next-page states are released whether or not the load succeeded.
				lv_my_comments.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.GONE);
				// 数据加载完后释放显示headerView状态
				lv_my_comments.onRefreshComplete();
				lv_my_comments.onNextPageComplete();
			}
		}.execute();

	}

	// ///////////////////////////解析json数据//////////////////////////////

	public List<NewsBean> getData(String string) {

		// Collects each entry of "data" into a new list and returns that list. Entries are added
		// only when "error" is "0". An exception makes it return null.
		List<NewsBean> result = new ArrayList<NewsBean>();
		try {
			JSONObject json = new JSONObject(string);
			// An empty JSON object yields an empty list, not null.
			if (json == null || json.length() < 1) {
				return result;
			}
			// getJSONArray throws when "data" is missing or not an array, as getString does when
			// "error" is missing; either sends control to the catch.
			JSONArray array = json.getJSONArray("data");
			error_tip = json.getString("error");
			if(error_tip.equals("0")){
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					NewsBean news = new NewsBean();
					// Each field is converted to text by string concatenation, so numbers become
					// text and a JSON null becomes the text "null".
					news.setId("" + jobj.get("ID"));
					news.setTitle("" + jobj.get("post_content"));
					news.setNewsPathUrl("" + jobj.get("post_link"));
					Log.i(TAG, "" + jobj.get("post_content"));
					result.add(news);
				}
			}else{
				Log.i(TAG, "net error");
			}

		} catch (Exception e) {
			result = null;
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("errorinfo", "连接服务器失败,请重试");
				msg.setData(data);
			}
		}
		return result;
	}

}
