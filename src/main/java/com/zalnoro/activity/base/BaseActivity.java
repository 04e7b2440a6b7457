/*
 * Provides a shared screen shell for subclasses: onCreate installs a title-bar layout, wires its
 * views, then calls the subclass hooks initIntentParams, initView and intiData in that order.
 * Subclasses place their own body with setContentLayout, which stacks it under the 44 dp bar
 * inside the fling-aware root layout, and adjust the bar through setters that do nothing while the
 * views are still null. Pause and resume are forwarded to the MobclickAgent and StatService
 * analytics agents, and a right fling on the root closes the screen.
 */
package com.zalnoro.activity.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.org.opensky.weipin.android.MyInterface.FlingListener;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.Utils;
import com.org.opensky.weipin.android.view.BaseRelativeLayout;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;

import java.util.Properties;

import net.tsz.afinal.FinalActivity;

public abstract class BaseActivity extends FinalActivity implements FlingListener {
	private BaseRelativeLayout all_view;

	private RelativeLayout mRelativeLayout;

	private TextView titleText;

	private ImageButton leftBtn, rightBtn, refreshBtn;

	/**
	 * Assigned only after the three hooks return, so it is still null while initIntentParams,
	 * initView and intiData run.
	 */
	protected Utils util = null;

	/**
	 * Holds the last view passed to setContentLayout; getContentView returns it, or null if none
	 * was set.
	 */
	protected View content_view;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title layout must be set before initTitle, whose findViewById calls depend on it,
		// and initTitle runs before the hooks so that setContentLayout called from initView finds
		// all_view already set.
		setContentView(R.layout.title);
		initTitle();
		initIntentParams();
		initView();
		intiData();

		util = Utils.getInstance(this);

	}

	public void setContentLayout(int resId) {
		setContentLayout(getLayoutInflater().inflate(resId, null));
	}

	public void setContentLayout(View view) {
		this.content_view = view;
		// Fills the parent but leaves the top 44 dp, converted to pixels, free for the title bar
		// of the shell layout.
		RelativeLayout.LayoutParams tmparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		tmparam.topMargin = CommonUtils.dipToPixels(44);
		content_view.setLayoutParams(tmparam);
		// all_view is assigned only in initTitle; before that the view is stored in content_view
		// but not attached.
		if (all_view != null)
			all_view.addView(content_view);
	}

	/**
	 * Hooks called once from onCreate in declaration order, after the title bar is wired and
	 * before util is set.
	 */
	protected abstract void initIntentParams();
	protected abstract void initView();
	protected abstract void intiData();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(BaseActivity.this);
		MobclickAgent.onPageEnd("BaseActivity");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BaseActivity");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onActivityOpen() {
		String activityName = "抢票活动";
		String groupName = "潜在付费用户";
		String orderId = "1";
		String actType = "1";
		String actVal = "10";
		Properties prop2 = new Properties();
		prop2.setProperty("aty", activityName);
		prop2.setProperty("gid", groupName);
		prop2.setProperty("attr", orderId);
		prop2.setProperty("act_type", actType);
		prop2.setProperty("act_val", actVal);
		// Sends one custom key-value event whose five properties are fixed values; no state of the
		// activity is read.
		StatService.trackCustomKVEvent(this, "mta_tag_activity_open", prop2);
	}


	@Override
	public void leftFling() {
		System.out.println("Left slide is triggered");
	}
	
	public void setOnTitleClickListener(View.OnClickListener listener) {
		// No null check here: titleText is set by initTitle, so calling this before onCreate
		// throws NullPointerException.
		titleText.setOnClickListener(listener);
	}
	
	@Override
	public void rightFling() {
		System.out.println("Right slide is triggered");
		// A right fling reported by all_view through the listener set in initTitle closes the
		// screen.
		this.finish();
	}
	protected void initTitle() {
		all_view = (BaseRelativeLayout) findViewById(R.id.all_view);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.title_relativeLayout);
		titleText = (TextView) findViewById(R.id.title_centerText);
		leftBtn = (ImageButton) findViewById(R.id.title_leftBtn);
		rightBtn = (ImageButton) findViewById(R.id.titl_rightBtn);
		refreshBtn=(ImageButton) findViewById(R.id.refresh_Btn);
		titleText.setText(CommonApplication.APP_NAME);
		// The left button finishes the screen by default; setLeftBtnOnClickListener replaces this,
		// since a view keeps only one click listener.
		all_view.setFlingListener(this);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity.this.finish();
			}
		});
	}

	public void setLeftBtnOnClickListener(View.OnClickListener mOnClickListener) {
		// This and the setters below do nothing when initTitle has not run yet and the fields are
		// still null.
		if (leftBtn != null) {
			leftBtn.setOnClickListener(mOnClickListener);
		}
	}

	public void setRightBtnOnClickListener(View.OnClickListener mOnClickListener) {
		if (rightBtn != null) {
			rightBtn.setOnClickListener(mOnClickListener);
		}
	}
	public void setRefreshBtnOnClickListener(View.OnClickListener mOnClickListener) {
		if (refreshBtn != null) {
			refreshBtn.setOnClickListener(mOnClickListener);
		}
	}
	
	public void setTitleText(int id) {
		if (titleText != null) {
			titleText.setText(id);
		}
	}

	public void setTitleText(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	public void setLeftBtnImg(int id) {
		if (leftBtn != null) {
			leftBtn.setImageResource(id);
		}
	}

	public void setRightBtnImg(int id) {
		if (rightBtn != null) {
			rightBtn.setImageResource(id);
		}
	}
	public void setRefreshBtnImg(int id) {
		if (refreshBtn != null) {
			refreshBtn.setImageResource(id);
		}
	}
	
	public View getContentView() {
		return content_view;
	}
	public void hideLeftBtn() {
		if (leftBtn != null) {
			leftBtn.setVisibility(View.GONE);
		}
	}

	public void hideRightBtn() {
		if (rightBtn != null) {
			rightBtn.setVisibility(View.GONE);
		}
	}
	public void showRightBtn() {
		if (rightBtn != null) {
			rightBtn.setVisibility(View.VISIBLE);
		}
	}
	public void showRefreshBtn() {
		if (refreshBtn != null) {
			refreshBtn.setVisibility(View.VISIBLE);
		}
	}

	public void hideTitle() {
		if (titleText != null) {
			titleText.setVisibility(View.GONE);
		}
	}


	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both available and connected; a
		// network that is available but still connecting yields false.
		return !(cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm
				.getActiveNetworkInfo().isConnected());
	}

	protected void changeTitel(int n) {
		switch (n) {
		}
	}
}
