/*
 * Settings screen whose checkbox rows mirror flags held in CommonApplication and saved in the
 * "set_local" SharedPreferences file. The push rows also start or stop MQTTService, and the
 * status-bar row posts or cancels a fixed notification. Background threads measure and clear
 * caches and ask the server for a newer version. They report back through two main-thread
 * Handlers, mHandler for cache work and handler for update checks, because only the main thread
 * may touch the views. onCreate must call initView2 before initStatus, since initStatus uses the
 * views and listeners that initView2 wires up.
 */
package com.zalnoro.activity.other;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralevia.constant.Constant;
import com.dralevia.service.UpdateService;
import com.org.opensky.weipin.android.util.ConstValues;
import com.org.opensky.weipin.android.util.DataCleanManager;
import com.org.opensky.weipin.android.util.FileUtils;
import com.org.opensky.weipin.android.util.IphoneDialog;
import com.zalnoro.activity.R;
import com.zalnoro.activity.WelcomeActivity;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.Config;
import com.zalnoro.activity.mqtt.MQTTService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class SettingActivity extends Activity {

	private static final String TAG = "Update";

	/**
	 * What codes for mHandler; they are kept apart from code 1, which carries the measured cache
	 * size.
	 */
	private static final int DEL_CACHE_START = 2;

	private static final int DEL_CACHE_END = 3;

	public ProgressDialog pBar;

	private ImageButton leftBtn;

	private CheckBox checkbox1, checkbox3, checkbox4, checkbox5, checkbox6,
			checkbox7;

	private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6,
			layout7, layout8, layout9, layout10, layout11, layout12;

	private TextView tv1, tv2;

	private String cacheFormatStr = "当前缓存%s";

	private String updateFormatStr = "当前版本%s";

	/**
	 * Shared by showIcon and removeIcon so cancel removes exactly the notification that notify
	 * posted.
	 */
	public static final int SERVICE_ICON_NOTIFICATION_ID = 19830129;

	/**
	 * Filled by getServerVerCode on the update thread and read afterwards by updateThread and
	 * doNewVersionUpdate.
	 */
	private int newVerCode = 0;

	private String newVerName = "";

	private String downloadPath = "";

	private String content = "";

	/**
	 * Holds what startService returned for UpdateService; non-null means a download was already
	 * started from this screen.
	 */
	private ComponentName cn = null;

	private static final String ATTR_PACKAGE_STATS = "PackageStats";

	private static final String FILE_PACKAGE_STATS = "FileStats";

	/**
	 * Assigned in getpkginfo and later used by clearnCrash, so a size query has to have run before
	 * cache clearing can call into it.
	 */
	private PackageManager pm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initView2();
		initStatus();

	}

	/**
	 * Listeners are already attached at this point, so each setChecked that changes a box runs its
	 * listener, which saves the value and may start the service or post the icon.
	 */
	private void initStatus() {
		checkbox1.setChecked(CommonApplication.isHidenImage);
		checkbox3.setChecked(CommonApplication.isShowIcon);
		// The sub-flags are copied first because checking checkbox4 below cascades into checkbox5
		// to checkbox7 and overwrites CommonApplication.isPush_s, isPush_v and isPush_a; setting
		// the three boxes afterwards from these copies restores the saved values.
		boolean push_s = CommonApplication.isPush_s;
		boolean push_v = CommonApplication.isPush_v;
		boolean push_a = CommonApplication.isPush_a;
		checkbox4.setChecked(CommonApplication.isPush);
		checkbox5.setChecked(push_s);
		checkbox6.setChecked(push_v);
		checkbox7.setChecked(push_a);
		// Fills the "%s" in updateFormatStr with the installed version name.
		tv2.setText(String.format(updateFormatStr, Config.getVerName(this)));
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		// Runs on each resume, off the main thread, so the cache label is measured again after
		// returning from another screen; the result arrives later via PkgSizeObserver and
		// mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getpkginfo(Constant.PackageName);

			}
		}).start();
		super.onResume();
	}

	private Boolean getBooleanValue(String name, Boolean defaultFlag) {
		SharedPreferences sharedata = getSharedPreferences("set_local", Context.MODE_PRIVATE);
		Boolean getFlag = sharedata.getBoolean(name, defaultFlag);
		return getFlag;
	}

	/**
	 * Receives the package size callback on a binder thread, so it only packs the data into a
	 * Message and lets mHandler update the label on the main thread.
	 */
	class PkgSizeObserver extends IPackageStatsObserver.Stub {

		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
			/**** 回调函数 */
			Message msg = mHandler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putParcelable(ATTR_PACKAGE_STATS, pStats);
			data.putLong(FILE_PACKAGE_STATS, getFileLong());
			msg.setData(data);
			mHandler.sendMessage(msg);
		}

		/**
		 * Adds up four download folders; if any lookup throws, cacheSize is never assigned and the
		 * method returns 0.
		 */
		private long getFileLong() {
			long cacheSize = 0L;
			try {
				long picCache = FileUtils.instance().getFileSize(
						new File(Environment.getExternalStorageDirectory()
								+ "/qdqss_down_file/pic_temp"));
				long newsCache = FileUtils.instance()
						.getFileSize(
								new File(Environment
										.getExternalStorageDirectory()
										+ "/qdqss_down_file/news_temp"));
				long lifeCache = FileUtils.instance().getFileSize(
						new File(Environment.getExternalStorageDirectory()
								+ "/qdqss_down_file/life_temp"));
				long imageCache = FileUtils.instance()
						.getFileSize(
								new File(Environment
										.getExternalStorageDirectory()
										+ "/qdqss_down_file/img_temp"));
				cacheSize = newsCache + lifeCache + imageCache + picCache;
			} catch (Exception e) {
			}
			return cacheSize;
		}
	}

	/**
	 * Calls the hidden PackageManager.getPackageSizeInfo through reflection; if the method is
	 * missing or the call fails, the exception is swallowed and the cache label is simply not
	 * updated.
	 */
	public void getpkginfo(String pkg) {
		pm = getPackageManager();
		try {
			Method getPackageSizeInfo = pm.getClass().getMethod(
					"getPackageSizeInfo",
					new Class[] { String.class, IPackageStatsObserver.class });
			getPackageSizeInfo.invoke(pm, new Object[] { pkg,
					new PkgSizeObserver() });
		} catch (Exception ex) {
		}
	}

	/**
	 * Row layouts toggle their checkbox through click listeners, so tapping anywhere on a row acts
	 * like tapping its box.
	 */
	protected void initView2() {
		leftBtn = (ImageButton) findViewById(R.id.title_leftBtn);
		layout1 = (LinearLayout) findViewById(R.id.layout_mobile);
		layout2 = (LinearLayout) findViewById(R.id.layout_auto);
		layout3 = (LinearLayout) findViewById(R.id.layout_status);
		layout1.setOnClickListener(checkLayoutListener);
		layout2.setOnClickListener(checkLayoutListener);
		layout3.setOnClickListener(checkLayoutListener);
		layout4 = (LinearLayout) findViewById(R.id.layout_clear);
		layout4.setOnClickListener(clearListener);
		layout5 = (LinearLayout) findViewById(R.id.layout_ver);
		layout5.setOnClickListener(verListener);
		layout6 = (LinearLayout) findViewById(R.id.layout_push);
		layout10 = (LinearLayout) findViewById(R.id.layout_push_s);
		layout11 = (LinearLayout) findViewById(R.id.layout_push_v);
		layout12 = (LinearLayout) findViewById(R.id.layout_push_a);
		layout7 = (LinearLayout) findViewById(R.id.layout_tuijian);
		layout8 = (LinearLayout) findViewById(R.id.layout_about);
		layout9 = (LinearLayout) findViewById(R.id.layout_feedback);
		layout6.setOnClickListener(otherListener);
		layout10.setOnClickListener(otherListener);
		layout11.setOnClickListener(otherListener);
		layout12.setOnClickListener(otherListener);
		layout7.setOnClickListener(otherListener);
		layout8.setOnClickListener(otherListener);
		layout9.setOnClickListener(otherListener);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox_mobile);
		checkbox3 = (CheckBox) findViewById(R.id.checkbox_status);
		checkbox1.setOnCheckedChangeListener(checkChangeListener);
		checkbox3.setOnCheckedChangeListener(checkChangeListener);
		checkbox4 = (CheckBox) findViewById(R.id.checkbox_push);
		checkbox5 = (CheckBox) findViewById(R.id.checkbox_push_s);
		checkbox6 = (CheckBox) findViewById(R.id.checkbox_push_v);
		checkbox7 = (CheckBox) findViewById(R.id.checkbox_push_a);
		checkbox4.setOnCheckedChangeListener(checkPushChangeListener);
		checkbox5.setOnCheckedChangeListener(checkPushChangeListener);
		checkbox6.setOnCheckedChangeListener(checkPushChangeListener);
		checkbox7.setOnCheckedChangeListener(checkPushChangeListener);
		tv1 = (TextView) findViewById(R.id.text_clear);
		tv2 = (TextView) findViewById(R.id.text_ver);
	}

	/** 停止服务 */
	public void stopService() {
		Intent svc = new Intent(getApplicationContext(), MQTTService.class);
		stopService(svc);
	}

	/** 启动服务 */
	public void startService() {
		Intent svc = new Intent(getApplicationContext(), MQTTService.class);
		startService(svc);
	}

	/**
	 * Saves the image and status-icon options; for the icon, the notification is posted or
	 * cancelled right away to match the new state.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.checkbox_mobile:
				CommonApplication.isHidenImage = isChecked;
				putBooleanValue("load_image", CommonApplication.isHidenImage);
				break;
			case R.id.checkbox_status:
				Boolean showICONFlag = isChecked;
				putBooleanValue("statusbar_icon_show", showICONFlag);
				CommonApplication.isShowIcon = showICONFlag;
				if (showICONFlag) {
					showIcon();
				} else {
					removeIcon();
				}
				break;
			}
		}
	};

	/**
	 * The master push box drives the three sub-boxes: it enables and sets all of them to its own
	 * value, which fires this listener again for each one and saves those keys too.
	 */
	private CompoundButton.OnCheckedChangeListener checkPushChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.checkbox_push:
				Log.i(TAG, "推送状态:" + isChecked);
				checkbox5.setEnabled(isChecked);
				checkbox5.setChecked(isChecked);
				checkbox6.setEnabled(isChecked);
				checkbox6.setChecked(isChecked);
				checkbox7.setEnabled(isChecked);
				checkbox7.setChecked(isChecked);
				// Turning push on starts MQTTService and turning it off stops it; the flag and the
				// "mqtt_push" key are written after that.
				if (isChecked) {
					startService();
				} else {
					stopService();
				}
				CommonApplication.isPush = isChecked;
				putBooleanValue("mqtt_push", isChecked);
				break;
			case R.id.checkbox_push_s:
				CommonApplication.isPush_s = isChecked;
				putBooleanValue("mqtt_push_s", isChecked);
				break;
			case R.id.checkbox_push_v:
				CommonApplication.isPush_v = isChecked;
				putBooleanValue("mqtt_push_v", isChecked);
				break;
			case R.id.checkbox_push_a:
				CommonApplication.isPush_a = isChecked;
				putBooleanValue("mqtt_push_a", isChecked);
				break;
			}
		}
	};

	/**
	 * The layout_auto row only shows a confirmation dialog and a toast on OK.
	 */
	private View.OnClickListener checkLayoutListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_mobile:
				checkbox1.setChecked(!checkbox1.isChecked());
				break;
			case R.id.layout_auto:
				final Dialog dialog = IphoneDialog.getTwoBtnDialog(
						SettingActivity.this, "清除授权", "确定清除用户授权？");
				Button b1 = (Button) dialog.findViewById(R.id.ok);
				b1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Toast.makeText(SettingActivity.this, "清除成功！",
								Toast.LENGTH_LONG).show();
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			case R.id.layout_status:
				checkbox3.setChecked(!checkbox3.isChecked());
				break;
			}
		}
	};

	private View.OnClickListener clearListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final Dialog dialog = IphoneDialog.getTwoBtnDialog(
					SettingActivity.this, "清空缓存", "确定清空缓存？");
			Button b1 = (Button) dialog.findViewById(R.id.ok);
			b1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Clearing runs on its own thread because it deletes files and calls into the
					// package manager; the dialog is dismissed at once.
					new deleteCacheThread().start();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	};

	private View.OnClickListener verListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new updateThread().start();
		}
	};

	private View.OnClickListener otherListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_push:
				checkbox4.setChecked(!checkbox4.isChecked());
				break;
			case R.id.layout_push_s:
				// Sub-rows only toggle while the master push box is checked, matching the disabled
				// state set in checkPushChangeListener.
				if (checkbox4.isChecked()) {
					checkbox5.setChecked(!checkbox5.isChecked());
				}
				break;
			case R.id.layout_push_v:
				if (checkbox4.isChecked()) {
					checkbox6.setChecked(!checkbox6.isChecked());
				}
				break;
			case R.id.layout_push_a:
				if (checkbox4.isChecked()) {
					checkbox7.setChecked(!checkbox7.isChecked());
				}
				break;
			case R.id.layout_tuijian:
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT,
						"我正在使用掌上青岛客户端非常方便。下载地：http://download.example/app/client_android.apk");
				// Shares plain text through a chooser titled with this screen's title.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, getTitle()));
				break;
			case R.id.layout_about:
				Intent intent2 = new Intent(SettingActivity.this,
						AboutActivity.class);
				startActivity(intent2);
				break;
			case R.id.layout_feedback:
				Intent feedbackintent = new Intent(SettingActivity.this,
						FeedbackActivity.class);
				startActivity(feedbackintent);
				break;
			}
		}
	};

	/**
	 * Main-thread side of the cache work: code 1 shows the measured size, and the clear codes
	 * trigger a fresh measurement.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PackageStats ps = msg.getData().getParcelable(
						ATTR_PACKAGE_STATS);
				if (ps != null) {
					// 获取系统缓存成功
					try {
						long systemCache = ps.cacheSize;
						long fileCache = msg.getData().getLong(
								FILE_PACKAGE_STATS, 0);
						// Shown total is the system-reported cache of the package plus the
						// download-folder sizes summed in getFileLong.
						fileCache += systemCache;
						tv1.setText(String.format(cacheFormatStr,
								formatFileSize(fileCache)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// There is no break here, so after showing the clearing text the start code also falls
			// into DEL_CACHE_END and requests a new size.
			case DEL_CACHE_START:
				tv1.setText("正在清空...");
			case DEL_CACHE_END:
				getpkginfo("com.zalnoro.activity");
				break;

			}
		}
	};

	/**
	 * Order matters: show progress first, then free system cache and delete folders, then clear
	 * the WebView databases, and only then ask for the size again.
	 */
	private class deleteCacheThread extends Thread {

		@Override
		public void run() {
			sendMsg(DEL_CACHE_START, mHandler);
			clearnCrash();
			clearCache();
			sendMsg(DEL_CACHE_END, mHandler);
		}
	}

	/**
	 * Picks the largest unit the value reaches and keeps two decimals; for 1536, 1536/1024 gives
	 * "1.5", the dot is at index 1, "1.5000" is cut to "1.50", and the result is "1.50KB". Values
	 * under 1024 come out as whole bytes, e.g. "500B".
	 */
	public static String formatFileSize(long length) {
		String result = null;
		int sub_string = 0;
		if (length >= 1073741824) {
			sub_string = String.valueOf((float) length / 1073741824)
					.indexOf(".");
			// Appending "000" makes sure at least two digits follow the dot before the substring
			// cut.
			result = ((float) length / 1073741824 + "000").substring(0,
					sub_string + 3) + "GB";
		} else if (length >= 1048576) {
			sub_string = String.valueOf((float) length / 1048576).indexOf(".");
			result = ((float) length / 1048576 + "000").substring(0,
					sub_string + 3) + "MB";
		} else if (length >= 1024) {
			sub_string = String.valueOf((float) length / 1024).indexOf(".");
			result = ((float) length / 1024 + "000").substring(0,
					sub_string + 3) + "KB";
		} else if (length < 1024)
			result = Long.toString(length) + "B";
		return result;
	}

	/**
	 * Needs pm to have been set by getpkginfo. Frees system cache through the hidden
	 * freeStorageAndNotify and then empties the download folders, including ding_temp, which
	 * getFileLong does not count.
	 */
	public void clearnCrash() {
		try {
			Method freeStorageMethod = pm.getClass().getMethod(
					"freeStorageAndNotify",
					new Class[] { Long.TYPE, IPackageDataObserver.class });
			// Asks the system to free almost the whole data partition size, so the package manager
			// trims application caches as far as it can; the empty observer ignores the result.
			long fileSize = getEnvironmentSize() - 1;
			freeStorageMethod.invoke(pm, new Object[] { Long.valueOf(fileSize),
					new IPackageDataObserver.Stub() {

						@Override
						public void onRemoveCompleted(String packageName,
								boolean succeeded) throws RemoteException {

						}
					} });
			FileUtils.instance().delAllFile(
					Environment.getExternalStorageDirectory()
							+ "/qdqss_down_file/life_temp");
			FileUtils.instance().delAllFile(
					Environment.getExternalStorageDirectory()
							+ "/qdqss_down_file/pic_temp");
			FileUtils.instance().delAllFile(
					Environment.getExternalStorageDirectory()
							+ "/qdqss_down_file/news_temp");
			FileUtils.instance().delAllFile(
					Environment.getExternalStorageDirectory()
							+ "/qdqss_down_file/img_temp");
			FileUtils.instance().delAllFile(
					Environment.getExternalStorageDirectory()
							+ "/qdqss_down_file/ding_temp");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除WebView缓存。
	 * 
	 */
	private void clearCache() {
		// Removes the named databases from the app's private database folder; a missing file is
		// ignored.
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
	}

	/** 获取数据分区大小 */
	private long getEnvironmentSize() {
		File dataDir = Environment.getDataDirectory();
		String path = dataDir.getPath();
		StatFs statFs = new StatFs(path);
		long blockSize = statFs.getBlockSize();
		// blockSize is a long, so the product is computed in long and cannot overflow int on large
		// partitions.
		return statFs.getBlockCount() * blockSize;
	}

	/**
	 * Sends a bare Message carrying only the what code; its handler needs no other data.
	 */
	private void sendMsg(int what, Handler mHandler) {
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	private class updateThread extends Thread {

		@Override
		public void run() {
			// Messages reach handler in the order sent: the "syncing" label first, then the update
			// or up-to-date dialog, and last UPDATE_END, which restores the label and reports
			// failure when arg1 is 0.
			sendMsg(UPDATE_START, handler);
			Message msg = new Message();
			msg.what = UPDATE_END;
			if (getServerVerCode()) {
				msg.arg1 = 1;
				int vercode = Config.getVerCode(SettingActivity.this);
				// Only a strictly higher server code counts as new; for example, server 12 against
				// installed 10 shows the update dialog, while 10 against 10 shows the up-to-date
				// dialog.
				if (newVerCode > vercode) {
					sendMsg(HANDLER_DO_NEW_VERSION_UPDATE, handler);
				} else {
					sendMsg(HANDLER_NOT_NEW_VERSION_SHOW, handler);
				}
			} else {
				msg.arg1 = 0;
			}
			handler.sendMessage(msg);
		}
	}

	/** 显示图标和取消图标 **/
	public void showIcon() {
		// Posts a notification that opens WelcomeActivity when tapped.
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification nf = new Notification(R.drawable.ic_launcher, "", 0L);

		Intent intent = new Intent(getApplicationContext(),
				WelcomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 4);
		// FLAG_NO_CLEAR keeps the icon in place when the user clears notifications, so only
		// removeIcon takes it away.
		nf.flags = Notification.FLAG_NO_CLEAR;
		nf.setLatestEventInfo(getApplicationContext(), "掌上福州",
				"福州新闻资讯第一客户端，点击打开", pendingIntent);
		manager.notify(SERVICE_ICON_NOTIFICATION_ID, nf);
	}

	public void removeIcon() {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(SERVICE_ICON_NOTIFICATION_ID);
	}

	/**
	 * commit writes synchronously, so the value is on disk before the listener returns.
	 */
	private void putBooleanValue(String name, Boolean flag) {
		SharedPreferences sharedata = getSharedPreferences("set_local", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata_editor = sharedata.edit();
		sharedata_editor.putBoolean(name, flag);
		sharedata_editor.commit();
	}

	/**
	 * Returns true only when the server answered and the JSON parsed, setting the four update
	 * fields; any exception, such as a non-numeric verCode, is logged and gives false.
	 */
	private boolean getServerVerCode() {
		boolean flag = false;
		try {
			// 获取当前应用程序版本
			Config.getVerName(this);
			FinalHttp fh = new FinalHttp();
			fh.configCharset("GBK");

			// getSync blocks, which is why this runs on updateThread and not on the main thread.
			Object o = fh.getSync(ConstValues.SERVER_VER_TXT);
			if (o != null) {
				String returnStr = o.toString();
				Gson gson = new Gson();
				Map<String, String> updateMap;
				java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
				}.getType();
				updateMap = gson.fromJson(returnStr, type);
				// A missing verCode makes parseInt throw and ends in false; missing verName,
				// apkname or content just leave null in those fields.
				newVerCode = Integer.parseInt(updateMap.get("verCode"));
				newVerName = updateMap.get("verName");
				downloadPath = updateMap.get("apkname");
				content = updateMap.get("content");
				flag = true;
			}
		} catch (Exception e1) {
			Log.e(TAG, String.valueOf(e1.getMessage()));
		}

		return flag;
	}

	private static final int UPDATE_START = 6;

	private static final int UPDATE_END = 7;

	private static final int HANDLER_DO_NEW_VERSION_UPDATE = 4;

	private static final int HANDLER_NOT_NEW_VERSION_SHOW = 5;

	/**
	 * Main-thread side of the update check; the -1 case shows the "error" string from the message
	 * data as a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case UPDATE_START:
					tv2.setText("同步中...");
					break;
				case UPDATE_END:

					if (msg.arg1 == 0) {
						Toast.makeText(SettingActivity.this, "同步失败",
								Toast.LENGTH_SHORT).show();
					}
					tv2.setText(String.format(updateFormatStr,
							Config.getVerName(SettingActivity.this)));
					break;
				case -1:
					String error = msg.getData().getString("error");
					Toast.makeText(SettingActivity.this, error,
							Toast.LENGTH_LONG).show();
					break;
				case HANDLER_DO_NEW_VERSION_UPDATE:
					doNewVersionUpdate();// 发现有新版本版本更新
					break;
				case HANDLER_NOT_NEW_VERSION_SHOW:
					notNewVersionShow();// 当前已是最新版本提示
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Walks every network interface and returns the first address that is not loopback, or null if
	 * none is found or the walk throws.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	/**
	 * Shows a one-button dialog with the installed version name and an up-to-date notice.
	 */
	private void notNewVersionShow() {
		// 获取当前应用程序版本
		int curVersionCode = Config.getVerCode(this);
		String curVersionName = Config.getVerName(this);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(curVersionName);
		sb.append("\n已是最新版,无需更新!");
		final Dialog dialog = IphoneDialog.getOneBtnDialog(this, "更新",
				sb.toString());
		Button b1 = (Button) dialog.findViewById(R.id.ok);
		b1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the new version name and change notes from getServerVerCode; OK starts UpdateService
	 * with the download path.
	 */
	private void doNewVersionUpdate() {
		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本:");
		sb.append(newVerName + "\n");
		sb.append("更新内容:\n");
		sb.append(content + "\n");
		sb.append("是否更新?");
		final Dialog dialog = IphoneDialog.getTwoBtnDialog(this, "更新",
				sb.toString());
		Button b1 = (Button) dialog.findViewById(R.id.ok);
		b1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						UpdateService.class);
				// On the first confirm, internal cache, databases and shared preferences are
				// cleared before UpdateService starts with the "path" extra, and the returned
				// ComponentName is kept in cn.
				if (cn == null) {
					DataCleanManager.cleanInternalCache(SettingActivity.this);
					DataCleanManager.cleanDatabases(SettingActivity.this);
					DataCleanManager
							.cleanSharedPreference(SettingActivity.this);
					intent.putExtra("path", downloadPath);
					cn = startService(intent);
				} else {
					// On later confirms the service is restarted only if stopService reports that
					// it was running.
					if (stopService(intent)) {
						cn = startService(intent);
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
