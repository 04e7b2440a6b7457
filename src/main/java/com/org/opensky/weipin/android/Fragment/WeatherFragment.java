/*
 * Shows weather in a ProgressWebView. onCreateView finds the view, and initData installs a
 * WebViewClient that dismisses the progress dialog once a page finishes. initData then loads a
 * fixed weather address through loadUrl, which enables JavaScript and opens that dialog. proDialog
 * is shared between loadUrl and the finish callback.
 */
package com.org.opensky.weipin.android.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.opensky.weipin.android.view.ProgressWebView;
import com.zalnoro.activity.R;

public class WeatherFragment extends Fragment {

	private Activity mActivity;
	private TextView mTopTitleView;
	private ImageView mTopBackView;
	private String TAG = "Kai";
	private View showLeft;
	private View showRight;
	private View mView;
	private ProgressDialog proDialog;
	private ProgressWebView wb_weather;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.weather_fragment, null);
		findViewById();
		initData();
		return mView;
	}

	/** 加载数据 */
	private void initData() {
		if (wb_weather != null) {
			wb_weather.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Closes the dialog created by the latest loadUrl call.
					proDialog.dismiss();
				}
			});
			loadUrl("http://weather.example/api/getweather.ashx");
		}
	}

	/**
	 * 加载URL
	 */
	public void loadUrl(String url) {
		if (wb_weather != null) {
			WebSettings wSet = wb_weather.getSettings();
			wSet.setJavaScriptEnabled(true);
			wb_weather.loadUrl(url);

			// Indeterminate and cancelable with the back key, but not by outside taps; it stays
			// open until onPageFinished runs or the user presses back.
			proDialog = ProgressDialog.show(mView.getContext(), "",
					"正在加载数据，请稍候...", true, true);
			proDialog.setCanceledOnTouchOutside(false);
			wb_weather.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		}
	}

	/**
	 * 初始化控件
	 */
	private void findViewById() {
		// If the layout has no wb_weather, both initData and loadUrl do nothing.
		wb_weather = (ProgressWebView) mView.findViewById(R.id.wb_weather);
	}

}
