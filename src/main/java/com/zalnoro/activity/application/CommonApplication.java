/*
 * Application subclass that, at process start, loads user toggles from the "set_local" prefs into
 * static flags, records itself as the singleton and reads config.json from assets. The JSON is
 * parsed on an AsyncTask. When its "error" is "0", the first element of "data" fills the static
 * configuration strings, sets SocializeConstants.APPKEY, and then starts the stat service with
 * TECENT_KEY. Until that background parse finishes, or if it fails, those strings are null. It
 * also keeps an activity list and counter that callers maintain, and lazily creates one SQLHelper
 * that is closed on terminate.
 */
package com.zalnoro.activity.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dralevia.topnewgrid.db.SQLHelper;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;
import com.umeng.socialize.common.SocializeConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonApplication extends Application{
	
	/**
	 * Static config values; they stay null until getHashMapConfig assigns them from config.json on
	 * a worker thread.
	 */
	public static String CITY_NAME;
	public static String PACKAGE_NAME;
	public static String URL_COMMON;
	public static String APP_LOGO;
	public static String UMENG_KEY;
	public static String WEIXIN_KEY;
	public static String PUSH_AID;
	public static String SERVER_CONFIG;
	public static String TECENT_KEY;
	
	public static final int SERVICE_ICON_NOTIFICATION_ID = 19810502;
	public static String APP_NAME;
	
	private static CommonApplication mApplication;
	
	/**
	 * Display and push flags filled by initPush; the display toggles default to false and the push
	 * toggles to true when their keys are absent.
	 */
	public static boolean isHidenImage = false;
	
	public static boolean isNightModel = false;
	
	public static boolean isShowIcon = false;
	
	public static boolean isPush = false;
	public static boolean isPush_s = false;
	public static boolean isPush_v = false;
	public static boolean isPush_a = false;
	
	public static String SHARE_CONTENT;
	
	public static int mNetWorkState;
	public static String PUSH_KEY;
	
	public boolean isAutoLoad = false;
	
	private SQLHelper sqlHelper;
	
	public interface EventHandler {
		public void onCityComplite();		
		public void onNetChange();
	} 
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before initPush and initData, so it fires before TECENT_KEY is known and before
		// startStatService has been called.
		StatService.trackCustomEvent(this, "onCreate", "");
		initPush();
		initData();
	}
	
	private void initTecent() {
		try {
			// Reached only after TECENT_KEY has been assigned from config; an MtaSDkException
			// thrown here is swallowed.
			StatService.startStatService(this, TECENT_KEY, "1.0.0");
		} catch (MtaSDkException e) {
			
		}
		
	}
	
	/**
	 * Returns the instance assigned in initData, so it is null if read before this application's
	 * onCreate has run; getApp returns the same field.
	 */
	public static synchronized CommonApplication getInstance() {
		return mApplication;
	}
	
	private void initPush(){
		isHidenImage = getBooleanValue("load_image", false);
		isNightModel = getBooleanValue("night_model", false);
		isShowIcon = getBooleanValue("statusbar_icon_show", false);
		
		isPush = getBooleanValue("mqtt_push", true);
		isPush_s = getBooleanValue("mqtt_push_s",true);
		isPush_v = getBooleanValue("mqtt_push_v", true);
		isPush_a = getBooleanValue("mqtt_push_a",true);
	}
	
	/**
	 * Reads a flag from "set_local", returning defaultFlag when the
	 * key is absent.
	 */
	private Boolean getBooleanValue(String name,Boolean defaultFlag){
		SharedPreferences sharedata2 = getSharedPreferences("set_local", MODE_PRIVATE);
		return sharedata2.getBoolean(name, defaultFlag);
	}
	
	/**
	 * The counter changes only through these calls and setNowActivitysCount; nothing here ties it
	 * to the size of the activities list.
	 */
	public void NowActivityCountPlus(){
	    nowActivitysCount ++ ;
	}
	
	public void NowActivityCountMuil(){
	    nowActivitysCount -- ;
	}
	
	public int getNowActivitysCount(){
	    return nowActivitysCount;
	}
	
	public void setNowActivitysCount(int nowActivitysCount){
	    this.nowActivitysCount = nowActivitysCount;
	}

	private String TAG = "Zhang";
	
	private List<Activity> activities = new LinkedList<Activity>();
	private int nowActivitysCount = 0; 
	
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes each registered activity by index; an exception from one is printed and the loop
	 * moves on to the next.
	 */
	public void ExitApplication() {
		for (int i = 0; i < activities.size(); i++) {
		try {
			Activity activity = activities.get(i);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	
	private void initData(){
		// Assigned first, so getInstance, getApp and getSQLHelper work even while the config is
		// still loading.
		mApplication = this;
		
		//读取保存的文件
	    SharedPreferences sharedata = getSharedPreferences("user_url", MODE_PRIVATE);
		String user_url = sharedata.getString("url", "");
		Log.i(TAG, "读取的数据为:"+user_url);
		 
		// The asset is read synchronously on the main thread; only the JSON parsing is deferred to
		// the AsyncTask.
		String config_json = getFromAssets("config.json");
		readConfigJson(config_json);
		
	}
	
	private void readConfigJson(final String config_json){
		
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					
					// Any JSONException is caught and logged, leaving the static config null; this
					// includes the one thrown for an empty string when the asset could not be
					// read.
					getHashMapConfig(config_json);
					
				} catch (Exception e) {
					Log.i(TAG, "异常信息："+e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
			}

		}.execute();

		
	}
	
	private void getHashMapConfig(String config_json) throws JSONException{
		
		JSONObject jo = new JSONObject(config_json);
		if("0".equals(jo.optString("error"))){
			// Only element 0 of "data" is used; an empty or missing array throws, and the
			// exception is caught in doInBackground.
			JSONObject jobj = jo.getJSONArray("data").getJSONObject(0); 
			
			Log.i(TAG, "city_name:--------------"+jobj.optString("city_name"));
			Log.i(TAG, "app_name:--------------"+jobj.optString("app_name"));
			Log.i(TAG, "app_url:--------------"+jobj.optString("app_url"));
			Log.i(TAG, "push_aid:--------------"+jobj.optString("push_aid"));
			Log.i(TAG, "share_content:--------------"+jobj.optString("share_content"));
			Log.i(TAG, "weixin_key:--------------"+jobj.optString("weixin_key"));
			Log.i(TAG, "umeng_key:--------------"+jobj.optString("umeng_key"));
			Log.i(TAG, "tecent_key:--------------"+jobj.optString("tecent_key"));
			Log.i(TAG, "app_package_name:--------------"+jobj.optString("app_package_name"));
			Log.i(TAG, "nav_color:--------------"+jobj.optString("nav_color"));
			
			URL_COMMON = jobj.optString("app_url");
			APP_LOGO = jobj.optString("app_logo");
			CITY_NAME = jobj.optString("city_name");
			PUSH_AID = jobj.optString("push_aid");
			APP_NAME = jobj.optString("app_name");
			SHARE_CONTENT = jobj.optString("share_content");
			UMENG_KEY = jobj.optString("umeng_key");
			WEIXIN_KEY = jobj.optString("weixin_key");
			PACKAGE_NAME = jobj.optString("app_package_name");
			PUSH_KEY = jobj.optString("push_key");
			TECENT_KEY = jobj.optString("tecent_key");
			
			SERVER_CONFIG = jobj.optString("server_config");
			// Copies the parsed key into the SDK's global constant, which can only happen here
			// because the key exists only after parsing.
			SocializeConstants.APPKEY = UMENG_KEY;
					
			initTecent();
		}
		else{
			
			Log.i(TAG, "解析错误~");
		}
		
	}
	
	public static CommonApplication getApp() {
		return mApplication;
	}

	public SQLHelper getSQLHelper(){
		if(sqlHelper==null){
			// Created on the first call with the application instance and reused afterwards;
			// onTerminate closes it only if it was ever created.
			sqlHelper = new SQLHelper(mApplication);
		}
		return sqlHelper;
	}  
	
	@Override
	public void onTerminate() {
		if(sqlHelper!=null){
			sqlHelper.close();
		}
		super.onTerminate();
	}

	public void clearAppCache() {
		
	}
	
	/**
	 * Joins lines with no separator, so the lines "{" and "\"error\":\"0\"}" become
	 * "{\"error\":\"0\"}", which is still valid JSON; returns "" if the asset cannot be opened or
	 * read.
	 */
	public String getFromAssets(String fileName){
		String Result = "";
	      try { 
		        InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName));
		         BufferedReader bufReader = new BufferedReader(inputReader);
		         String line="";
		         
		          while((line = bufReader.readLine()) != null)
	                  Result += line;
	              
		} catch (Exception e) { 
		         e.printStackTrace(); 
		}
		return Result;
	}
	
	
	
}
