/*
 * Shows a splash screen with a tiled background and an ad image fetched from the server, then
 * opens HomeActivity. onCreate binds the views, starts the ad fetch and calls updateInfo. When the
 * user is logged in, updateInfo refreshes the stored profile in the background. Separately, it
 * waits for an AsyncDataLoader to finish and then schedules goHome 3000 ms later. Background tasks
 * pass results through instance fields (ad_photo, json_str, if_send_success), which their
 * onPostExecute reads back. The profile refresh is not awaited, so navigation can happen before
 * its prefs are written, and the back key is swallowed so the screen only leaves through goHome.
 */
package com.zalnoro.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.MyInterface.OnAsyncLoadListener;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.task.AsyncDataLoader;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalnoro.activity.base.HomeActivity;

import java.util.HashMap;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * 应用程序欢迎界面(延迟3S后主页面)
 *
 */

public class WelcomeActivity extends FinalActivity {
	private ImageView mImageView;
	private ImageView mAdImageView;
	private boolean isFirstIn;
	private FinalBitmap fb;
	
	private String TAG = "Zhang";
	
	private IWXAPI api;
	
	/**
	 * Stays 0 unless getUserData sees an "error" other than "0" or hits an exception, in which
	 * case it becomes 1; it is written on the worker thread and read in onPostExecute.
	 */
	private int if_send_success;//是否发送成功的标记
	private String json_str;
	/**
	 * Holds the raw response body from WELCOME_URL, which is handed to the image loader as the
	 * image address without parsing.
	 */
	private String ad_photo;//广告图片地址
	private String error_tip;//错误信息提示
	private String info;
	
	private HashMap<String, String> news_info;	
	private String userLoginUrl;

	// Handler消息类型
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	// 记录首次使用程序
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				createDeskShortCut();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);
		// Must run before getAdInfo, because the views and fb assigned here are used in its
		// onPostExecute and background setup.
		findViewById();
		getAdInfo();		
		updateInfo();
	}

	/**
	 * This is an overload with no arguments, not an override; the calls inside resolve to
	 * Activity.findViewById(int).
	 */
	private void findViewById() {
		mImageView = (ImageView) findViewById(R.id.welcome_img);
		mAdImageView = (ImageView) findViewById(R.id.adImg);
		fb = FinalBitmap.create(this);
		// No loading image is configured, so the ad view shows nothing until the download
		// completes.
		fb.configLoadingImage(null);
		
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mAdImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
	}
	
	/**
	 * Two independent paths: the profile refresh runs only for a logged-in user, while the
	 * loader-then-delay path to goHome runs every time.
	 */
	private void updateInfo() {
		// 判断用户登录情况
		if(CommonUtils.ifLogin(this)){
			SharedPreferences sharedata2 = getSharedPreferences("user_info", MODE_PRIVATE);
			// Defaults to an empty string, in which case the request URL is USER_INFO_URL with
			// nothing appended.
			String userid = sharedata2.getString("user_id", "");
			getUserInfo(userid);
			Log.i(TAG, "判断用户登录:USERID:-->123" + userid);
		}
		
		AsyncDataLoader asyncDataLoader = new AsyncDataLoader(
				new OnAsyncLoadListener() {

					public Object onStartListener() {
						return null;
					}

					@Override
					public void onPrepareListener() {

					}

					@Override
					public void onFinishListener(Object data) {
						// new Handler() binds to the looper of the thread running this callback;
						// goHome fires 3000 ms after the loader reports finish, so the splash
						// stays up at least that long.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								goHome();
							}
						}, 3000);

					}

					@Override
					public void onCancelled() {

					}
				});

		asyncDataLoader.execute();
	}
	
	public void reg(){
		api = WXAPIFactory.createWXAPI(this, Constant.WEIXIN_APPID,true);
		api.registerApp(Constant.WEIXIN_APPID);
	}

	/**
	 * Fetches USER_INFO_URL with the id appended (id "42" gives USER_INFO_URL + "42") on a worker
	 * thread and passes the body to getUserData, which writes the profile to prefs; exceptions are
	 * only logged.
	 */
	private void getUserInfo(final String userid) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					
					StringBuilder url_str = new StringBuilder(String.valueOf(Constant.USER_INFO_URL))
					.append(userid);
					
					json_str = HttpUtils.getJsonData(url_str.toString());
					if_send_success = getUserData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "异常信息："+e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if(if_send_success==0){
					Log.i(TAG, "存入用资料成功。。");
				}
				Log.i(TAG, "json:"+json_str);
			}

		}.execute();
		
	}

	/**
	 * Starts the ad download on a worker thread, then sets the tiled background synchronously, so
	 * the background appears before the ad image arrives.
	 */
	private void getAdInfo() {
		
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					
					ad_photo = HttpUtils.getJsonData(Constant.WELCOME_URL);
					
				} catch (Exception e) {
					Log.i(TAG, "异常信息："+e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i(TAG, "--------------"+ad_photo);
				
				// Runs on the UI thread, where views may be touched; if the fetch threw, ad_photo
				// keeps its earlier value, which is null on first use.
				fb.display(mAdImageView, ad_photo);
			}

		}.execute();
		
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.guide_page_bg);
		BitmapDrawable bmpDraw = new BitmapDrawable(bm);
		// REPEAT on both axes tiles the bitmap across the whole view instead of stretching it, and
		// dithering reduces colour banding.
		bmpDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bmpDraw.setDither(true);
		mImageView.setBackgroundDrawable(bmpDraw);
		
	}


	private void init() {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作默认值
		isFirstIn = preferences.getBoolean("isFirstIn", true);

		// 第一次运行时先创建桌面快捷方式，然后都跳转到主界面
		if (!isFirstIn) {
			goHome();
		} else {
			createDeskShortCut();
			goHome();
		}
	}

	/**
	 * 创建桌面快捷方式
	 */
	public void createDeskShortCut() {
		// 创建快捷方式的Intent
	    Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    // 需要现实的名称
	    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
	    // 不允许重复创建
	    shortcutintent.putExtra("duplicate", false);
	    // 点击快捷图片，运行的程序主入口
	    ComponentName comp = new ComponentName(this.getPackageName(), "." + this.getLocalClassName());
	    // The shortcut reopens this activity through a MAIN/LAUNCHER intent whose class name is
	    // the package-relative name prefixed with a dot.
	    Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    // 点击快捷方式的操作
	    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
	    // 快捷图片
	    Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
	    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
	    // 发送广播。OK
	    sendBroadcast(shortcutintent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the event, so the splash cannot be closed before goHome;
			// every other key falls through to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goHome() {
		
	    // Stores "news" under life_name in the "life" prefs before HomeActivity starts, so the
	    // value is already in place when that screen reads it.
	    SharedPreferences sharedata2 = getSharedPreferences("life", MODE_PRIVATE);
        sharedata2.edit().putString("life_name", "news").commit();	
		
		Intent intent = new Intent();
		intent.setClass(WelcomeActivity.this, HomeActivity.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so pressing Back in HomeActivity does not
		// return here.
		WelcomeActivity.this.finish();
	}

	private void goGuide() {
	}
	
	/**
	 * 获取用户登录的资料
	 */
	private int getUserData(String sb) {
		// The outer try catches a body that is not a JSON object, such as an empty string; the
		// inner one catches missing keys such as "error", "data" or any of the profile fields;
		// both set the flag to 1.
		try {
			JSONObject rootObject = new JSONObject(sb);
			String error = "";
			try {
				if (rootObject == null || rootObject.length() < 1) {// 第一个jsonobject为空或长度小于1
				} else {

					// getString throws when "error" is absent, which sends control to the inner
					// catch.
					error = rootObject.getString("error");
					// 判断是否返回有错误
					if (error.equals("0")) {
						// 返回内容没有错误
						// 实例化ROOT的Chlid
						JSONObject rootObjectChild = rootObject
								.getJSONObject("data");
						//用户基本信息
						Object user_id = rootObjectChild.get("user_id");//用户ID
						Object user_login = rootObjectChild.get("user_login");//用户名
						Object display_name = rootObjectChild.get("display_name");//昵称
						Object user_email = rootObjectChild.get("user_email");//电子邮件
						Object user_head = rootObjectChild.get("user_head");//头像地址
						Object user_registered = rootObjectChild.get("user_registered");//注册时间
						Object user_jf = rootObjectChild.get("user_jf");//用户积分

						Log.i(TAG, "用户id："+rootObjectChild.get("user_id"));
						Log.i(TAG, "用户user_login："+rootObjectChild.get("user_login"));
						Log.i(TAG, "用户昵称："+rootObjectChild.get("display_name"));
						Log.i(TAG, "用户电子邮件："+rootObjectChild.get("user_email"));
						Log.i(TAG, "用户头像："+rootObjectChild.get("user_head"));
						Log.i(TAG, "用户注册时间："+rootObjectChild.get("user_registered"));
						Log.i(TAG, "用户积分："+rootObjectChild.get("user_jf"));
						
				        //存用用户信息
						SharedPreferences.Editor sharedata = getSharedPreferences("user_info", MODE_PRIVATE).edit();
						// Concatenating with "" turns numbers into text and JSONObject.NULL into
						// "null"; for example "user_id":42 is stored as "42".
						sharedata.putString("user_id", user_id + "");
						sharedata.putString("user_login", user_login + "");
						sharedata.putString("display_name", display_name + "");
						sharedata.putString("user_head", user_head + "");
						sharedata.putString("user_email", user_email + "");
						sharedata.putString("user_jf", user_jf + "");
						// commit writes synchronously, which is fine here because this method runs
						// on the worker thread.
						sharedata.commit();


					} 
					else {
						// 通行证错误请求
						if_send_success = 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if_send_success = 1;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if_send_success = 1;
			// 发送错误
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("errorinfo", "连接服务器失败,请重试");
			message.setData(bundle);
		}
		// Returns the field rather than a local variable, so a successful parse leaves whatever
		// value it already held, which is 0 on first use.
		return if_send_success;

	}

	
}
