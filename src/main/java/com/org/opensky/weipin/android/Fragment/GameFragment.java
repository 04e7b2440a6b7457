/*
 * Shows a web page at Constant.GAME_URL in a ProgressWebView with back, forward and refresh
 * buttons. onCreateView inflates the layout, then findViewById wires the buttons. initData then
 * installs a WebViewClient before loading, so the client's onPageFinished can dismiss the progress
 * dialog that loadUrl opens.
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
import android.widget.Button;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.view.ProgressWebView;
import com.zalnoro.activity.R;

public class GameFragment extends BaseFragment {
	private ProgressDialog proDialog;
	private Button btn_forward, btn_refresh, btn_back;
	private ProgressWebView wb_game;
	private View mView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.game_fragment, null);
		findViewById();
		initData();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void refreshData() {
	}

	private void initData() {
		// Both initData and loadUrl skip all work if the layout lacks the web view.
		if (wb_game != null) {
			wb_game.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					if (proDialog != null)
						proDialog.dismiss();
				}
			});
			loadUrl(Constant.GAME_URL);
		}
	}

	public void loadUrl(String url) {
		if (wb_game != null) {
			WebSettings wSet = wb_game.getSettings();
			wSet.setJavaScriptEnabled(true);
			wb_game.loadUrl(url);
			wb_game.getSettings().setJavaScriptEnabled(true);
			// Indeterminate and cancelable, so the back key can dismiss it, while
			// setCanceledOnTouchOutside(false) keeps taps outside from doing so. A page that never
			// finishes leaves the dialog up until it is cancelled.
			proDialog = ProgressDialog.show(mView.getContext(), "", "正在加载数据，请稍候...", true,true);
			proDialog.setCanceledOnTouchOutside(false);
			// 重新加载
			wb_game.reload();
			wb_game.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
	}

	private void findViewById() {
		wb_game = (ProgressWebView) mView.findViewById(R.id.wb_gameDetail);
		btn_forward = (Button) mView.findViewById(R.id.btn_forward_game);
		btn_refresh = (Button) mView.findViewById(R.id.btn_refresh_game);
		btn_back = (Button) mView.findViewById(R.id.btn_back_game);
		btn_forward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wb_game.goForward();
			}
		});
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wb_game.reload();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wb_game.goBack();
			}
		});
	}

	public void initView() {

	}

	/**
	 * Returns true for the back key after stepping back in the web history, so the caller can
	 * treat the key as consumed. Other keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			wb_game.goBack();
			flag =  true;
		}
		return flag;
	}
}
