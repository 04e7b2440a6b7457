/*
 * Fetches the first page of live news items with category=1 and lists them through
 * LiveNewsAdapter; tapping a row opens LiveActivity with that item's ID as news_live_id. onCreate
 * finds the views, then loadNewsLiveData fetches in the background and calls initLive on success,
 * and listviewClick installs the row handler. news_list is shared by the load tasks, the adapter
 * and the click handler. Each successful load replaces it and builds a new adapter over it.
 */
package com.zalnoro.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.CommonNewsAdapterNew;
import com.org.opensky.weipin.android.adapter.LiveNewsAdapter;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.chat.adapter.ChatMsgViewAdapter;
import com.org.opensky.weipin.chat.entity.ChatMsgEntity;
import com.zalnoro.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播新闻列表
 */
public class LiveList extends BaseActivity {
	private ListView news_live_listview;
	private Button mBtnSend;//发送btn
	private EditText mEditTextContent;
	private ChatMsgViewAdapter mAdapter;//自定义适配器
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	private ArrayList<HashMap<String, Object>> news_list = null;
	private ArrayList<HashMap<String, Object>> news_title = null;
	private String json_str;
	private String error_tip;
	private String load_type = "";
	private CommonNewsAdapterNew news_adapter;
	private ArrayList<HashMap<String, Object>> news_list_title=null;
	
	private LiveNewsAdapter liveAdapter;
	private AnimationDrawable animationDrawable;
	private ImageView iv_loading;
	private ImageView iv_failed;

	private String TAG = "LiveLog";
	private Handler mHandler;
	private int pageIndex = 1;
	private ArrayList<HashMap<String, Object>> pageList;
	private boolean loadMore;
	private Handler handler= new Handler();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.earthshaking);
		initFindView();
		loadNewsLiveData();
		listviewClick();//点击事件
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void intiData() {

	}

	@Override
	protected void initIntentParams() {

	}

	public void initFindView() {
		news_live_listview = (ListView) findViewById(R.id.listview);
		iv_failed = (ImageView) findViewById(R.id.iv_failed);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		iv_failed.setVisibility(View.GONE);
		// The failure icon works as a retry button for the whole load.
		iv_failed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadNewsLiveData();
			}
		});
	}
	/**
	 * Fetches the same page as loadNewsLiveData. It also logs a title URL built from the
	 * news_live_id extra and, on success, logs the sizes and first entries of news_list_title and
	 * news_list before calling initLive.
	 */
	public void loadLiveData(){
		iv_loading.setVisibility(View.VISIBLE);
		news_live_listview.setVisibility(View.GONE);
		iv_loading.setImageResource(R.anim.wait_anim);
		animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
		animationDrawable.start();
		iv_failed.setVisibility(View.GONE);
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// pageIndex is inserted just before the category parameter; with pageIndex 1
					// the request ends in 1&category=1.
					json_str=HttpUtils.getJsonData(Constant.LIVE_URL_STR+pageIndex+"&category=1");
					Log.i(TAG, "url标题连接为:"+Constant.LIVE_URL_TITLE+LiveList.this.getIntent().getExtras().getString("news_live_id"));
					
					Log.i(TAG, "url连接为:"+Constant.LIVE_URL_STR+pageIndex+"&category=1");
					news_list=NewsHttpUtil.getLiveNewsData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if (news_list!= null) {
					Log.i(TAG, "news_list标题的大小为：news_list_title.size()为："+news_list_title.size()+"内容："+news_list_title.get(0).get("post_title"));
					Log.i(TAG, "news_list的大小为：news_list.size()为："+news_list.size()+"内容："+news_list.get(0).get("post_title"));
					initLive();
					iv_failed.setVisibility(View.GONE);
					news_live_listview.setVisibility(View.VISIBLE);
				} else {
					//数据为空
					Log.i(TAG, "news_list的大小为：null");
					iv_failed.setVisibility(View.VISIBLE);
					news_live_listview.setVisibility(View.GONE);
				}
			}
		}.execute();
		
	}
	/**
	 * Builds a new adapter on every call over the current news_list, which must be non-null, and
	 * then replaces the loading animation with the list.
	 */
	private void initLive() {
		liveAdapter = new LiveNewsAdapter(this, news_list);
		Log.i(TAG, "newslist:"+news_list.size());
		news_live_listview.setAdapter(liveAdapter);
		news_live_listview.setSelection(0);
		iv_failed.setVisibility(View.GONE);
		news_live_listview.setVisibility(View.VISIBLE);
		iv_loading.setVisibility(View.GONE);
	}
	

	private void listviewClick() {
		news_live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The tapped position is shifted down by one before indexing, so row position 1
				// maps to news_list entry 0; the ID is shown in a toast and passed to LiveActivity
				// as a string extra.
				Toast.makeText(LiveList.this, "ID:"+news_list.get(position-1).get("ID"),Toast.LENGTH_LONG ).show();
				Intent intent=new Intent();
				intent.setClass(LiveList.this, LiveActivity.class);
				intent.putExtra("news_live_id",news_list.get(position-1).get("ID").toString());
				startActivity(intent);
			}
		});
	}
	/** 
	 * listItem新闻数据导入
	 * 
	 */
	private void loadNewsLiveData() {
		// The list stays hidden and the animation runs until onPostExecute decides between the
		// list and the failure icon.
		iv_loading.setVisibility(View.VISIBLE);
		news_live_listview.setVisibility(View.GONE);
		iv_loading.setImageResource(R.anim.wait_anim);
		animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
		animationDrawable.start();
		iv_failed.setVisibility(View.GONE);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Exceptions are only logged, so news_list keeps its previous value. If an earlier
				// load succeeded, a failing retry shows the old list again instead of the failure
				// icon.
				try {
					json_str=HttpUtils.getJsonData(Constant.LIVE_URL_STR+pageIndex+"&category=1");
					Log.i(TAG, "url连接为:"+Constant.LIVE_URL_STR+pageIndex+"&category=1");
					news_list=NewsHttpUtil.getLiveNewsData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info："+e);
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if (news_list!= null) {
					// The isEmpty check keeps the log line from calling get(0) on an empty list;
					// an empty result still counts as success and shows an empty list.
					Log.i(TAG, "直播news_list的大小为：news_list.size()为："+news_list.size()+"内容："+(news_list.isEmpty() ? "" : news_list.get(0).get("post_title")));
					iv_failed.setVisibility(View.GONE);
					news_live_listview.setVisibility(View.VISIBLE);
					initLive();
					
				} else {
					//数据为空
					iv_failed.setVisibility(View.VISIBLE);
					news_live_listview.setVisibility(View.GONE);
					Log.i(TAG, "news_list的大小为：null");	
				}
			}
			
		}.execute();
	}


}
