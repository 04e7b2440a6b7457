/*
 * Fetches and shows the message thread of one live broadcast, 20 rows per request, for the
 * category passed in the news_live_id extra. onCreate runs loadLiveData for page 1, which builds
 * the adapter and then posts message 2 to start a 4-second redraw timer, while a 40-second timer
 * posts message 3 to reload page 1. Pull-to-refresh callbacks post messages 0 and 1, and the
 * handler turns every message into a LiveMessage fetch on the main thread. DisplayLive converts
 * the shared news_list into ChatMsgEntity rows according to Pagenum, and onClick opens a row's
 * picture, video or audio. onPause cancels both timers and onResume recreates them.
 */
package com.zalnoro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.MyInterface.ListItemClickHelp;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.util.OnRersh;
import com.org.opensky.weipin.android.util.Player;
import com.org.opensky.weipin.android.view.MyListView;
import com.org.opensky.weipin.chat.adapter.LiveMessageAdapter;
import com.org.opensky.weipin.chat.entity.ChatMsgEntity;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;
import com.zalnoro.activity.other.PhotoDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveActivity extends BaseActivity implements OnRersh,ListItemClickHelp {
	/**
	 * Set in onCreate after the first load has been started; holds the most recently created
	 * activity.
	 */
	public static LiveActivity instance = null;
	private String error_tip;
	private String json_str;
	private LiveMessageAdapter mAdapter;//自定义适配器
	private MyListView news_live_listview;
	/**
	 * Rows of page 1; the list handed to LiveMessageAdapter in initLive and the list onClick
	 * indexes by position.
	 */
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	/**
	 * Buffer that DisplayLive clears and refills with rows of pages above 1, so they can be
	 * appended to the adapter's list.
	 */
	private List<ChatMsgEntity> RefreshmDataArrays = new ArrayList<ChatMsgEntity>();
	private String load_type = "";
	private Timer timer;
	private ArrayList<HashMap<String, Object>> news_list;
	/**
	 * Page sent in each request; it decides whether rows replace the list (1) or are appended
	 * (above 1). Header refresh and timer reload reset it to 1, and footer refresh increments it.
	 */
	private int Pagenum = 1;
	private LiveMessage liveTask;
	private ImageView iv_failed;
	private Player player;
	private boolean if_play;
	private SeekBar skbProgress;
	private View view;
	/**
	 * 0 after a header refresh, so the list scrolls back to its first row; 1 for the timer reload,
	 * so the current scroll position is kept.
	 */
	private int location;
	private ImageView iv_loading;
	private AnimationDrawable animationDrawable;
	private Timer animationDrawableTimer;
	int h;
	ImageView imageview;
	float scaleHeight;
	float scaleWidth;

	/**
	 * Created on the main thread as a field of the activity, so every message is handled there: 0
	 * header refresh, 1 footer refresh, 2 start redraw timer, 3 timed reload.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 头刷新
				Pagenum = 1;
				location = 0;
				(liveTask = new LiveMessage()).execute();
				// Called right after execute, so the refresh indicator closes before the page
				// arrives; new rows appear later in onPostExecute.
				news_live_listview.endRefresh();
				break;
			case 1:
				// 底部刷新
				Pagenum++;
				(liveTask = new LiveMessage()).execute();
				news_live_listview.endFooterRefresh();
				break;
			case 2:
				// The null check keeps a single redraw timer even if this message arrives more
				// than once.
				if (animationDrawableTimer == null) {
					animationDrawableTimer = new Timer();
					animationDrawableTimer.schedule(new animationDrawableTimerTaskGetMessage(), 2000, 4000); // 2秒后启动，每隔4秒执行一次
				}
				break;
			case 3:
				// Timer reload, skipped until the adapter exists and while another page load runs.
				if (mAdapter != null && (liveTask == null || liveTask.getStatus() == AsyncTask.Status.FINISHED)) {
					Pagenum = 1;
					location = 1;
					(liveTask = new LiveMessage()).execute();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Page fetch used by messages 0, 1 and 3; liveTask keeps the latest one so message 3 can skip
	 * while it runs.
	 */
	class LiveMessage extends AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>> {

		@Override
		protected ArrayList<HashMap<String, Object>> doInBackground(Void... params) {
			// Pagenum is read here and again in onPostExecute, so the chosen branch matches the
			// requested page only if Pagenum is unchanged in between.
			json_str = HttpUtils.getJsonData(CommonApplication.URL_COMMON + "zhibo/reply.ashx?action=list&per=20&page="
					+ Pagenum + "&category=" + getIntent().getExtras().getString("news_live_id") + "&db="+CommonApplication.CITY_NAME);
			news_list = NewsHttpUtil.getLiveNewsContentData(json_str);
			return news_list;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, Object>> result) {
			super.onPostExecute(result);
			// A null result means the fetch or parse produced nothing; existing rows are kept and
			// only a toast is shown.
			if (result != null) {
				// Example: a footer refresh to page 2 returning 20 items fills RefreshmDataArrays
				// with 20 rows that are appended. Any page with no items leaves the list
				// untouched, and page 1 with items replaces it.
				if (Pagenum > 1 && news_list.size() != 0) {
					DisplayLive();
					mAdapter.getlist_ChatMsgEntity().addAll(RefreshmDataArrays);
					mAdapter.notifyDataSetChanged();
				} else if (Pagenum >= 1 && news_list.size() == 0) {
					// 没有数据
				} else if (Pagenum == 0) {
					mDataArrays.clear();
					DisplayLive();
					mAdapter.notifyDataSetChanged();
					if (location == 0) {
						news_live_listview.setSelection(0);
					}
				} else {
					// Cleared first because DisplayLive adds page-1 rows to mDataArrays without
					// clearing it.
					mDataArrays.clear();
					DisplayLive();
					mAdapter.notifyDataSetChanged();
					if (location == 0) {
						news_live_listview.setSelection(0);
					}
				}

			} else {
				Toast.makeText(LiveActivity.this, "网络缓慢，暂时无法获取直播列表,请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs on the Timer thread, so it only posts message 3 and leaves all view work to the
	 * handler.
	 */
	class TimerTaskGetMessage extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Each tick starts a TimeLiveMessage, whose only effect is notifyDataSetChanged in
	 * onPostExecute.
	 */
	class animationDrawableTimerTaskGetMessage extends TimerTask {
		@Override
		public void run() {
			new TimeLiveMessage().execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.earthshaking);
		findinitView();
		loadLiveData();
		instance = this;
		// On first start this timer exists before onResume, whose null check then skips creating a
		// second one.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTaskGetMessage(), 1000, 40000); // 1秒后启动，每隔40秒执行一次
		}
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

	/**
	 * First load: shows the loading animation and fetches page 1. On success, initLive builds the
	 * adapter and message 2 starts the redraw timer; on failure, iv_failed is shown and tapping it
	 * calls this method again.
	 */
	public void loadLiveData() {
		iv_loading.setVisibility(View.VISIBLE);
		iv_loading.setImageResource(R.anim.wait_anim);
		animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
		animationDrawable.start();
		iv_failed.setVisibility(View.GONE);
		news_live_listview.setOnRersh(this);
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Exceptions are swallowed, leaving news_list as it was (null on the first run),
				// so onPostExecute shows the failure icon.
				try {
					json_str = HttpUtils.getJsonData(CommonApplication.URL_COMMON 
							+ "zhibo/reply.ashx?action=list&per=20&page=" + Pagenum + "&category="
							+ getIntent().getExtras().getString("news_live_id") + "&db="+CommonApplication.CITY_NAME);
					news_list = NewsHttpUtil.getLiveNewsContentData(json_str);
				} catch (Exception e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (news_list != null) {
					Log.i("LiveLog", "解析的json:" + json_str);
					Log.i("LiveLog", "url+++++:" + CommonApplication.URL_COMMON +"zhibo/reply.ashx?action=list&per=20&page=" + Pagenum + "&category="
							+ getIntent().getExtras().getString("news_live_id") + "&db="+CommonApplication.CITY_NAME);
					initLive();
					iv_failed.setVisibility(View.GONE);
					handler.sendEmptyMessage(2);
				} else {
					// 数据为空
					iv_failed.setVisibility(View.VISIBLE);
					news_live_listview.setVisibility(View.GONE);
				}
			}
		}.execute();
	}

	/*
	 * 
	 * 
	 * 查找和初始化界面组件
	 */
	private void findinitView() {
		news_live_listview = (MyListView) findViewById(R.id.listview);
		iv_failed = (ImageView) findViewById(R.id.iv_failed);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		// skbProgress comes from a separately inflated row layout, not from a row in the list;
		// every Player created in onClick reports to this one SeekBar.
		view = getLayoutInflater().inflate(R.layout.chatting_item_msg_text_left, null);
		skbProgress = (SeekBar) view.findViewById(R.id.skbProgress);
		iv_failed.setVisibility(View.GONE);
		iv_failed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadLiveData();
			}
		});
	}

	/**
	 * DisplayLive runs with Pagenum 1, so mDataArrays is filled before the adapter wraps it; then
	 * the loading view gives way to the list.
	 */
	protected void initLive() {

		DisplayLive();

		mAdapter = new LiveMessageAdapter(this, mDataArrays,this);
		news_live_listview.setAdapter(mAdapter);
		news_live_listview.setSelection(0);

		iv_failed.setVisibility(View.GONE);
		news_live_listview.setVisibility(View.VISIBLE);
		iv_loading.setVisibility(View.GONE);
	}

	private void DisplayLive() {
		// Each map must hold non-null Createtime, Hint, Himgurl, Rurl, UserName, Rcont, Raudio and
		// Rvideo values, or toString throws a NullPointerException.
		RefreshmDataArrays.clear();
		for (int i = 0; i < news_list.size(); i++) {
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setDate(news_list.get(i).get("Createtime").toString());
			// Hint "1" gets one display name and any other value gets the other; the raw Hint is
			// still stored below.
			if (news_list.get(i).get("Hint").toString().equals("1")) {
				entity.setName("主持人");
			} else {
				entity.setName("嘉宾");
			}

			entity.setHimgurl(news_list.get(i).get("Himgurl").toString());
			entity.setMsgType(true);
			entity.setRurl(news_list.get(i).get("Rurl").toString());
			entity.setHint(news_list.get(i).get("Hint").toString());
			entity.setNickName(news_list.get(i).get("UserName").toString());
			entity.setText(news_list.get(i).get("Rcont").toString());
			entity.setRaudio(news_list.get(i).get("Raudio").toString());
			entity.setRvideo(news_list.get(i).get("Rvideo").toString());
			// Page-1 rows go to mDataArrays and later pages to the buffer; a Pagenum below 1 adds
			// the row nowhere.
			if (Pagenum == 1) {
				mDataArrays.add(entity);
			} else if (Pagenum > 1) {
				RefreshmDataArrays.add(entity);
			}

		}
	}

	@Override
	public void OnHeaderRershListen(AdapterView<?> adapterView, View view) {
		// The one-second sleep happens on a worker thread so the main thread stays free; message 0
		// then does the reload on the main thread.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	@Override
	public void OnFooterRershListen(AdapterView<?> adapterView, View view) {
		// Same delay as the header refresh, followed by message 1 for the next page.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			};
		}.start();
	}

	Bitmap bp = null;
	boolean num = false;

	@Override
	protected void onPause() {
		super.onPause();

		if (player != null) {
			player.pause();
		}
		// The timers are cancelled and set to null so that onResume creates new ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (animationDrawableTimer != null) {
			animationDrawableTimer.cancel();
			animationDrawableTimer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (player != null) {
				player.pause();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The background step is empty; the task exists so notifyDataSetChanged runs in onPostExecute.
	 * It needs mAdapter, which is why the redraw timer starts only after initLive.
	 */
	class TimeLiveMessage extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		protected void onPostExecute(Void vo) {
			super.onPostExecute(vo);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The player is paused on resume as well, so audio does not continue when the screen
		// returns.
		if (player != null) {
			player.pause();
		}
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTaskGetMessage(), 1000, 40000); // 1秒后启动，每隔40秒执行一次
		}

		// Before the first successful load, mAdapter is null and message 2 starts this timer
		// instead.
		if (animationDrawableTimer == null && mAdapter != null) {
			animationDrawableTimer = new Timer();
			animationDrawableTimer.schedule(new animationDrawableTimerTaskGetMessage(), 2000, 4000); // 2秒后启动，每隔4秒执行一次
		}

	}

	@Override
	public void onClick(View item, View widget, int position, int which) {
		// which is the id of the widget tapped in the row at position, and position indexes
		// mDataArrays.
		switch (which) {
		case R.id.iv_pic:
			Intent intent = new Intent().setClass(this, PhotoDetail.class);
			intent.putExtra("pic_url", mDataArrays.get(position).getRurl());//Rurl
			intent.putExtra("pic_desc", mDataArrays.get(position).getText());
			startActivity(intent);
			break;
		case R.id.iv_video:
			Intent intent1 = new Intent().setClass(this, WebViewActivity.class);
			intent1.putExtra("url", mDataArrays.get(position).getRvideo());
			startActivity(intent1);
			break;
		case R.id.button:
			// The pause branch runs only when both if_play and Constant.MediaPlayer_play are true,
			// and pausing clears both. Every other case creates a new Player for the clicked row's
			// audio URL and replaces the reference to the previous one.
			if (if_play) {
				if (Constant.MediaPlayer_play == true) {
					player.pause();
					if_play = false;
					Constant.MediaPlayer_play = false;
				} else {
					player = new Player(skbProgress);
					player.playUrl(mDataArrays.get(position).getRaudio().toString());
					if_play = true;
				}
			} else {
				player = new Player(skbProgress);
				player.playUrl(mDataArrays.get(position).getRaudio().toString());
				if_play = true;
			}

			break;
		default:
			break;
		}
	}

}
