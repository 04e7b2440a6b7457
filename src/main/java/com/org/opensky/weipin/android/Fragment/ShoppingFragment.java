/*
 * Shows a shopping page from Constant.SHOPPING_URL in a ProgressWebView, with a progress dialog
 * while it loads. onCreateView finds the web view, and initData installs a WebViewClient that
 * dismisses the dialog when a page finishes. initData then calls loadUrl, which enables
 * JavaScript, starts the load and opens the dialog. onKeyDown lets a caller send the back key to
 * the web view's history.
 */
package com.org.opensky.weipin.android.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.view.ProgressWebView;
import com.zalnoro.activity.R;

public class ShoppingFragment extends BaseFragment {

	private View view;
	private ProgressDialog proDialog;
	private ProgressWebView wb_shopping;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shopping_fragment, null);
		findViewById();
		initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/** 加载数据 */
	private void initData() {
		if (wb_shopping != null) {
			wb_shopping.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// proDialog is assigned only in loadUrl, and that happens after the load
					// request is issued.
					if (proDialog != null) {
						proDialog.dismiss();
					}
				}
			});
			loadUrl(Constant.SHOPPING_URL);
		}
	}

	/**
	 * 加载URL
	 */
	public void loadUrl(String url) {
		if (wb_shopping != null) {
			WebSettings wSet = wb_shopping.getSettings();
			wSet.setJavaScriptEnabled(true);
			wb_shopping.loadUrl(url);

			// The last two arguments make the dialog indeterminate and cancelable with the back
			// key; the next line stops outside taps from closing it.
			proDialog = ProgressDialog.show(view.getContext(), "", "正在加载数据，请稍候...",
					true, true);
			proDialog.setCanceledOnTouchOutside(false);
			// The page is reloaded right after the load request, and DOM storage is turned on only
			// after both calls.
			wb_shopping.reload();
			wb_shopping.getSettings().setDomStorageEnabled(true);
			wb_shopping.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		}
	}

	/**
	 * 初始化控件
	 */
	private void findViewById() {
		wb_shopping = (ProgressWebView) view.findViewById(R.id.wb_shopping);
	}

	@Override
	public void initView() {
	}

	@Override
	public void refreshData() {
	}

	/**
	 * The back key is always consumed and passed to goBack on the web view; any other key returns
	 * false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// 点击返回按钮的时候执行返回操作
			wb_shopping.goBack();
			return true;
		}
		return false;
	}

}
