/*
 * Hosts the main screen: a content area swapped between fragments by index, with a left and a
 * right sliding menu opened by swipe or the two header buttons. onCreate starts the MQTT push
 * service, builds both menus, shows the starting fragment and may offer an update stored in
 * preferences, then starts a worker thread that fetches the server version. That thread writes the
 * parsed version fields and posts numbered messages to handler, which runs on the main thread and
 * opens the update dialog or shows a failure toast. Both update dialogs start UpdateService with a
 * download path and keep the returned component in cn.
 */
package com.zalnoro.activity.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralevia.constant.Constant;
import com.dralevia.service.UpdateService;
import com.org.opensky.weipin.android.Fragment.BaoLiaoFragment;
import com.org.opensky.weipin.android.Fragment.GameFragment;
import com.org.opensky.weipin.android.Fragment.LifeFragment;
import com.org.opensky.weipin.android.Fragment.LiveFragment;
import com.org.opensky.weipin.android.Fragment.NewLifeFragment;
import com.org.opensky.weipin.android.Fragment.NewsFragment;
import com.org.opensky.weipin.android.Fragment.QrCodeFragment;
import com.org.opensky.weipin.android.Fragment.ShoppingFragment;
import com.org.opensky.weipin.android.Sliding.SlidingFragmentActivity;
import com.org.opensky.weipin.android.Sliding.SlidingMenu;
import com.org.opensky.weipin.android.common.Exit;
import com.org.opensky.weipin.android.util.ConstValues;
import com.org.opensky.weipin.android.util.DataCleanManager;
import com.org.opensky.weipin.android.util.IphoneDialog;
import com.zalnoro.activity.R;
import com.zalnoro.activity.mqtt.MQTTService;

import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class HomeActivity extends SlidingFragmentActivity implements View.OnClickListener {

	public static final int SERVICE_ICON_NOTIFICATION_ID = 19830129;
	private SlidingMenu mSlidingMenu;
	private Button btn_left;
	private Button btn_right;
	private TextView title;
	/**
	 * Index of the fragment ChangeLayout shows, 0 to 7; set by switchContent and forced to 2 when
	 * the life preference is set.
	 */
	private int curentlay = 0;
	private Fragment[] mFragments;
	/**
	 * ComponentName returned by the last startService of UpdateService from either dialog; null
	 * means it has not been started from this screen.
	 */
	private ComponentName cn = null;
	private String TAG = "Mercer";
	/**
	 * These four are filled by getServerVerCode on the worker thread and read by
	 * doNewVersionUpdate on the main thread after message 4 arrives.
	 */
	private int newVerCode = 0;
	private String newVerName = "";
	private String downloadPath = "";
	private String content = "";
	public ProgressDialog pBar;
	private String updateFormatStr = "当前版本%s";

	Exit exit = new Exit();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startPushService();
		mSlidingMenu = getSlidingMenu();

		setContentView(R.layout.home);
		title = (TextView) findViewById(R.id.tv_home_title);
		title.setText(Constant.APP_NAME);
		
		SharedPreferences sp= getSharedPreferences("life", Context.MODE_PRIVATE);
		// When the stored life_name equals life, the left menu uses the life variant; ChangeLayout
		// repeats the same check to pick the fragment.
		if(sp.getString("life_name", "").equals("life")){		
			 setBehindContentView(R.layout.left_menu_life); 
		}else{
			setBehindContentView(R.layout.left_menu);
		}
		
		mSlidingMenu.setSecondaryMenu(R.layout.right_menu);
		mSlidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        mSlidingMenu.setBehindScrollScale(0);
        mSlidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Scales the behind view about its centre from 0.75 when closed to 1.0 when fully
                // open; at percentOpen 0.5 the scale is 0.5 * 0.25 + 0.75 = 0.875.
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);
            }
        });
		initView();
		// Any exception from initData or initUpdate is dropped, so the screen still opens and the
		// version check below still starts.
		try{
			initData();
			initUpdate();
		}catch(Exception e){
		}
		// Runs the network version check off the main thread; its results come back only through
		// handler messages.
		new updateThread().start();
	}
	public void startPushService(){
		Intent svc = new Intent(getApplicationContext(), MQTTService.class);
		startService(svc);
	 
	}
	
	@SuppressWarnings("deprecation")
	private void initUpdate() {
		final SharedPreferences sharedata = getSharedPreferences("update_value",
				Context.MODE_PRIVATE);
		// Offers an update only when preferences already hold isnew true, using the stored
		// verName, content and apkname rather than a fresh server reply.
		if ((Boolean) sharedata.getBoolean("isnew", false)) {
			StringBuffer sb = new StringBuffer();
			sb.append("发现新版本:");
			sb.append(sharedata.getString("verName", "") + "\n");
			sb.append("更新内容:\n");
			sb.append(sharedata.getString("content", "") + "\n");
			sb.append("是否更新?");
			final Dialog dialog = IphoneDialog.getTwoBtnDialog(HomeActivity.this,
					"更新", sb.toString());
			Button btn = (Button) dialog.findViewById(R.id.ok);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,
							UpdateService.class);
					intent.putExtra("path", sharedata.getString("apkname",
							""));
					// If this screen already started the service, it is stopped and restarted only
					// when stopService reports it was running; otherwise the click just closes the
					// dialog.
					if (cn == null) {
						cn = startService(intent);
					} else {
						boolean stopped = stopService(intent);
						if (stopped)
							cn = startService(intent);
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	private void initView(){
		btn_left = (Button) findViewById(R.id.btn_left_menu);
		btn_left.setOnClickListener(this);
		btn_right = (Button) findViewById(R.id.btn_right_menu);
		btn_right.setOnClickListener(this);
		setFragmentIndicator();
		ChangeLayout();
	}
	
	private void initData(){
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_menu:
			mSlidingMenu.toggle();
			break;
		case R.id.btn_right_menu:
			mSlidingMenu.SecondaryToggle();
			break;

		default:
			break;
		}
	}
	
	private void setFragmentIndicator() {
		mFragments = new Fragment[6];
	}

	private void ChangeLayout() {
		Fragment change = null;
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		SharedPreferences sp= getSharedPreferences("life", Context.MODE_PRIVATE);
		// This preference overrides any requested index, so with life set every call shows
		// NewLifeFragment.
		if(sp.getString("life_name", "").equals("life")){		
			curentlay=2;
		}
		switch (curentlay) {
		case 0:
			change = new NewsFragment();
			ft.replace(R.id.news_fragment, change);

			break;
		case 1:
			change = new QrCodeFragment();
			ft.replace(R.id.news_fragment, change);

			break;
		case 2:
			change = new NewLifeFragment();
			ft.replace(R.id.news_fragment, change);

			break;
		case 3:
			change = new GameFragment();
			ft.replace(R.id.news_fragment, change);

			break;
			
		case 4:
			change = new ShoppingFragment();
			ft.replace(R.id.news_fragment, change);

			break;			

		case 5:
			change = new BaoLiaoFragment();
			ft.replace(R.id.news_fragment, change);

			break;	
			
		case 6:
			change = new LifeFragment();
			ft.replace(R.id.news_fragment, change);
			break;
			
			
		case 7:
			change = new LiveFragment();
			ft.replace(R.id.news_fragment, change);
			break;			

		default:
			break;
		}
		// Every switch is added to the back stack; an index outside 0 to 7 commits a transaction
		// with no replace in it.
		ft.addToBackStack(null);
		ft.commit();
	}

	public void switchContent(int curentlay) {
		showContent();
		this.curentlay = curentlay;
		ChangeLayout();
		// Indexes 0 and 2 let a menu be dragged open only from the screen edge; any other, for
		// example 4, allows dragging anywhere on the content.
		switch (curentlay) {
		case 0:
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			break;
		case 2:
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			break;
		default:
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key returns false; for back, the activity finishes only when exit.isExit() is
		// true, otherwise the exit toast shows and doExitInOneSecond is called on exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exit.isExit()) {
				finish();
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.exit_message), Toast.LENGTH_SHORT)
						.show();
				exit.doExitInOneSecond();
			}
		}
		return false;
	}

	/**
	 * Returns true whenever no exception occurs, including when getSync yields null and the fields
	 * keep their old values; a missing or non-numeric verCode makes parseInt throw, so false is
	 * returned.
	 */
	private boolean getServerVerCode() {
		try {
			Config.getVerName(HomeActivity.this);
			FinalHttp fh = new FinalHttp();
			// The response is decoded as GBK and then parsed as a JSON object whose values are all
			// strings.
			fh.configCharset("GBK");
			Object o = fh.getSync(ConstValues.SERVER_VER_TXT);
			if (o != null) {
				String returnStr = o.toString();
				Gson gson = new Gson();
				Map<String, String> updateMap = gson.fromJson(returnStr,
						new TypeToken<Map<String, String>>() {
						}.getType());
				newVerCode = Integer.parseInt(updateMap.get("verCode"));
				newVerName = updateMap.get("verName");
				downloadPath = updateMap.get("apkname");
				content = updateMap.get("content");
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return false;
		}
		return true;
	}

	private class updateThread extends Thread {
		@Override
		public void run() {
			// This thread posts to one handler in order: 6, then 4 or 5, then 7; handler acts only
			// on 4 and on 7.
			sendMsg(6, handler);
			Message msg = new Message();
			msg.what = 7;
			if (getServerVerCode()) {
				msg.arg1 = 1;
				int vercode = Config.getVerCode(HomeActivity.this);
				Log.i(TAG, "本软件版本为:" + vercode);
				Log.i(TAG, "网上本软件版本为:" + newVerCode);
				// For example server verCode 12 against local 10 sends 4 and opens the dialog,
				// while 10 against 10 sends 5, which handler passes to its default case.
				if (newVerCode > vercode) {
					sendMsg(4, handler);
				} else {
					sendMsg(5, handler);
				}
			} else {
				// arg1 0 makes handler show the sync failure toast when message 7 arrives.
				msg.arg1 = 0;
			}
			handler.sendMessage(msg);
		}

	}

	private void sendMsg(int what, Handler mHandler) {
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may show dialogs and toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 4:
					doNewVersionUpdate();
					break;
				case 7:
					if (msg.arg1 == 0) {
						Toast.makeText(HomeActivity.this, "同步失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case -1:
					// Case -1 expects an error string in the message data bundle; updateThread
					// does not send this code.
					String error = msg.getData().getString("error");
					Toast.makeText(HomeActivity.this, error, Toast.LENGTH_LONG)
							.show();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	private void doNewVersionUpdate() {
		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本:");
		sb.append(newVerName + "\n");
		sb.append("更新内容:\n");
		sb.append(content + "\n");
		sb.append("是否更新?");
		final Dialog dialog = IphoneDialog.getTwoBtnDialog(this, "更新",
				sb.toString());
		Button btn = (Button) dialog.findViewById(R.id.ok);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,UpdateService.class);
				intent.putExtra("path", downloadPath);
				// On the first start from this screen the cache, databases and shared preferences
				// are cleared before UpdateService starts; later clicks only restart a service
				// that stopService found running.
				if (cn == null) {
					DataCleanManager.cleanInternalCache(HomeActivity.this);
					DataCleanManager.cleanDatabases(HomeActivity.this);
					DataCleanManager.cleanSharedPreference(HomeActivity.this);
					cn = startService(intent);
				} else {
					boolean stopped = stopService(intent);
					if (stopped)
						cn = startService(intent);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
