/*
 * Handles WeChat payment callbacks. Both the launch intent and each new intent go to the shared
 * IWXAPI, and requests are ignored. Any response closes the activity without a transition
 * animation.
 */
package com.dravator.basic.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.common.WeChatApiHolder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		IWXAPI wxapi = WeChatApiHolder.getInstance().getApi();
		if (wxapi != null) {
			wxapi.handleIntent(getIntent(), this);
		}
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		IWXAPI wxapi = WeChatApiHolder.getInstance().getApi();
		if (wxapi != null) {
			wxapi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		// The response content is not read here, so every response type just finishes.
		finish();
		overridePendingTransition(0, 0);
	}
}
