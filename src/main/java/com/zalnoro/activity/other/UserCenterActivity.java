/*
 * Personal center screen with two rounded lists. One list opens the comments, favourites and
 * messages screens, and the other asks for a store rating or logs out. Each list is an array of
 * single-key maps whose "text" value fills the row layout through SimpleAdapter and also drives
 * click dispatch. So a label must match its comparison string in the click handler exactly.
 * onCreate builds the data before the views, because the adapters are created over those lists.
 * Logout blanks the stored user fields in the "user_info" preferences and closes the screen.
 */
package com.zalnoro.activity.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.org.opensky.weipin.android.view.CornerListView;
import com.zalnoro.activity.R;
import com.zalnoro.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterActivity extends BaseActivity
{
	private CornerListView cornerListView;
	private CornerListView cornerSwtich;

	private ArrayList<HashMap<String, String>> listData;
	private ArrayList<HashMap<String, String>> swtichData;

	private SimpleAdapter adapter;
	private SimpleAdapter adapter_switch;

	private TextView title_centerText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.user_center);

		// The lists must exist before initFindView hands them to the adapters. initFindView must
		// in turn run before the title is set, because it looks up title_centerText.
		setSwitchData();
		setListData();

		initFindView();
		onClickListener();

		title_centerText.setText("个人中心");
	}

	// 设置选择按钮内容
	private void setSwitchData()
	{
		// The order in which rows are added sets their order on screen: rating first, then logout.
		swtichData = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("text", "给我五星好评");
		swtichData.add(map1);

		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("text", "退出登录");
		swtichData.add(map2);

	}

	private void initFindView()
	{

		cornerListView = (CornerListView) findViewById(R.id.setting_list);
		cornerSwtich = (CornerListView) findViewById(R.id.setting_swtich);

		// The "text" key in each map is bound to the row's text view, so each row shows its map's
		// label.
		adapter = new SimpleAdapter(this, listData,
				R.layout.main_tab_setting_list_item, new String[] { "text" },
				new int[] { R.id.setting_list_item_text });
		cornerListView.setAdapter(adapter);

		adapter_switch = new SimpleAdapter(this, swtichData,
				R.layout.main_tab_setting_list_item, new String[] { "text" },
				new int[] { R.id.setting_list_item_text });
		cornerSwtich.setAdapter(adapter_switch);

		title_centerText = (TextView) findViewById(R.id.title_centerText);

	}

	private void onClickListener()
	{
		cornerListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// The label is looked up by the tapped position. A label that matches none
						// of the three strings does nothing.
						String name = listData.get(position).get("text");
						if (name.equals("我的评论"))
						{
							Intent intentComments = new Intent(
									UserCenterActivity.this,
									UserComments.class);
							startActivity(intentComments);
						}
						else if (name.equals("我的收藏"))
						{
							Intent intentCollect = new Intent(
									UserCenterActivity.this, UserCollect.class);
							startActivity(intentCollect);
						}
						else if (name.equals("我的消息"))
						{
							Intent intentMessage = new Intent(
									UserCenterActivity.this, UserMessage.class);
							startActivity(intentMessage);
						}
					}
				});

		cornerSwtich
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						String name = swtichData.get(position).get("text");
						if (name.equals("给我五星好评"))
						{
							// The market scheme with this app's own package name asks a store app
							// to open this app's page.
							String marketUrl = "market://details?id="
									+ getPackageName();// 定义scheme
							Intent marketIntent = new Intent(
									"android.intent.action.VIEW");// 指定intent的action为：显示action
							marketIntent.setData(Uri.parse(marketUrl));// 将scheme载入intent中
							try
							{
								startActivity(marketIntent);
							}
							catch (ActivityNotFoundException e)
							{
								// When no installed app handles the market scheme, a toast is
								// shown in place of the uncaught exception.
								Toast.makeText(UserCenterActivity.this, "未找到应用市场",
										Toast.LENGTH_SHORT).show();
							}
						}
						else if (name.equals("退出登录"))
						{
							// The toast is queued before the data is cleared and the activity
							// finishes. A toast stays on screen after its activity closes.
							Toast.makeText(UserCenterActivity.this, "退出登录成功~",
									Toast.LENGTH_LONG).show();
							clearUserData();
							finish();
						}
					}
				});

	}

	// 清除用户信息
	private void clearUserData()
	{
		// The six keys are overwritten with empty strings rather than removed, so readers get ""
		// instead of a missing value. commit writes the changes synchronously before returning.
		SharedPreferences.Editor sharedata = getSharedPreferences("user_info",
				MODE_PRIVATE).edit();

		sharedata.putString("user_id", "");
		sharedata.putString("user_login", "");
		sharedata.putString("display_name", "");
		sharedata.putString("user_head", "");
		sharedata.putString("user_email", "");
		sharedata.putString("user_jf", "");

		sharedata.commit();
	}

	private void setListData()
	{
		// Three rows are added in order: comments, favourites, messages. Their labels are the
		// strings that the click handler compares against.
		listData = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("text", "我的评论");
		listData.add(map1);

		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("text", "我的收藏");
		listData.add(map2);

		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("text", "我的消息");
		listData.add(map3);
	}

	@Override
	protected void initIntentParams()
	{

	}

	@Override
	protected void initView()
	{

	}

	@Override
	protected void intiData()
	{

	}
}
