/*
 * Lists recommended apps fetched from a server and opens an app's link when its row is tapped.
 * onCreate sets the layout, finds views, starts getAppInfo and attaches the item click handler.
 * getAppInfo downloads JSON from Constant.APP_SHOW_URL on a background thread. It hands the JSON
 * to getData, which rebuilds the static app_list of row maps, and then initListView binds app_list
 * to an AppShowAdapter on the UI thread. The click handler reads the tapped row's post_link from
 * that same list, so its positions line up with the adapter's.
 */
package com.zalnoro.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.AppShowAdapter;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.zalnoro.activity.R;
import com.zalnoro.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/************************************
 * 精品应用
 ************************************/
public class AppShow extends BaseActivity {
	private ListView listView;
	/**
	 * Static, so it outlives this activity; each getData call replaces it with a new list.
	 */
	public static ArrayList<HashMap<String, Object>> app_list;
	public static ArrayList<HashMap<String, Object>> user_name;
	private AppShowAdapter liveAdapter;
	private String TAG = "Zhang";
	private String error_tip; // 服务器返回的错误标志
	private String json_str;
	private TextView title_centerText; // 自定义顶部居中显示文字
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.app_show);
		findViewById();
		// The download runs asynchronously, so the click listener below is attached before any
		// rows exist. The list has no adapter until initListView runs.
		getAppInfo();
		onClickListener();
		title_centerText.setText("精品应用");
	}

	private void onClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, // The AdapterView
															// where the click
															// happened.
					View view, // The view within the AdapterView that was
								// clicked (this will be a view provided by the
								// adapter)
					int position, // The position of the view in the adapter
					long id // The row id of the item that was clicked.
					) {
				// post_link holds whatever JSON type the server sent; toString gives Uri.parse its
				// string, and ACTION_VIEW lets the system choose an app to open it.
				Uri uri = Uri.parse(app_list.get(position).get("post_link").toString());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

	}

	private void findViewById() {
		listView = (ListView) findViewById(R.id.lv_app);
		title_centerText = (TextView) findViewById(R.id.title_centerText);
	}

	// 获取推荐应用
	private void getAppInfo() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// 获取服务器数据
					json_str = HttpUtils.getJsonData(Constant.APP_SHOW_URL);
					// Runs off the UI thread. Any exception from the download or the parse is only
					// logged, and onPostExecute still runs afterwards.
					getData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "异常信息：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				initListView();
			}
		}.execute();
	}

	private void initListView() {
		// A new adapter is built from the current app_list each time this runs.
		liveAdapter = new AppShowAdapter(AppShow.this, app_list);
		listView.setAdapter(liveAdapter);
		Log.i(TAG, "applist size:" + app_list.size());
		if (!app_list.isEmpty()) {
			Log.i(TAG, "applist:" + app_list.get(0).get("post_title"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * @param sb
	 *            服务器返回的JSON数据
	 * @return 获取的应用对象
	 */
	public ArrayList<HashMap<String, Object>> getData(String sb) {
		// Replaced before parsing, so a failed parse leaves an empty list rather than the previous
		// rows.
		app_list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONObject rootObject = new JSONObject(sb);
			if (rootObject != null && rootObject.length() >= 1) {
				// "data" is read before "error" is checked, so a response without a data array
				// throws even when it reports an error.
				JSONArray dataArray = rootObject.getJSONArray("data");
				error_tip = rootObject.getString("error");
				// Rows are copied only when error equals "0": {"error":"0","data":[{...},{...}]}
				// yields two maps, and any other value leaves the list empty.
				if (error_tip.equals("0")) {
					for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
						JSONObject jobj = dataArray.getJSONObject(i);
						HashMap<String, Object> app_info = new HashMap<String, Object>();
						// get throws on a missing key, which ends the loop through the catch
						// below; rows already added stay in the list.
						app_info.put("ID", jobj.get("ID"));
						app_info.put("post_title", jobj.get("post_title"));
						app_info.put("post_content", jobj.get("post_content"));
						app_info.put("item_small_pic", jobj.get("item_small_pic"));
						app_info.put("post_link", jobj.get("post_link"));
						app_list.add(app_info); // 记录列表数据
					}
				} else {
					Log.i(TAG, "net error");
				}
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorinfo", "连接服务器失败,请重试");
				message.setData(bundle);
			}
		}
		return app_list;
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

}
