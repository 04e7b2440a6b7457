/*
 * Displays the page whose URL arrives in the "weather_url" extra in a WebView, titled with the
 * "type_name" extra. findViewById reads both extras and the views. After that, onCreate sets the
 * title and initData shows a loading animation until the WebViewClient reports that the page has
 * finished. The back key steps through WebView history before it closes the activity.
 */
package com.zalnoro.activity.other;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnoro.activity.R;
import com.zalnoro.activity.base.BaseActivity;

public class ExpositionWebView extends BaseActivity{
	
	private static String TAG = "Halvorsen";
	private WebView wb_newsDetail;
	private ImageView iv_loading;
	private LinearLayout rl_bottom;
	private String newsDtail_url;
	private WebSettings settings;
	private AnimationDrawable animationDrawable;
	private String typName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.news_detail);	
		// Must run before setTitleText, because it fills typName from the Intent.
		findViewById();
		onClick();
		this.setTitleText(typName);
		initData();
	}
	
	private void findViewById() {
		// getExtras() is not null-checked, so the launching Intent must carry these extras.
		this.newsDtail_url = getIntent().getExtras().getString("weather_url");
		this.typName = getIntent().getExtras().getString("type_name");
		this.wb_newsDetail = (WebView) this.findViewById(R.id.wb_newsDetail);
		this.iv_loading = (ImageView) this.findViewById(R.id.iv_loading);
		this.rl_bottom=(LinearLayout) this.findViewById(R.id.rl_bottom);
		this.rl_bottom.setVisibility(View.GONE);
	}
	
	private void onClick() {
		
	}
	
    @Override
    public void rightFling() {
    	this.finish();
    }
    
    /**
     * Back returns to the previous page while the WebView has history and finishes the activity
     * otherwise. Other keys fall through to the default handling and its return value.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& wb_newsDetail.canGoBack()) {
			wb_newsDetail.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	private void initData() {
		iv_loading.setVisibility(View.VISIBLE);
		this.wb_newsDetail.setVisibility(View.GONE);
		iv_loading.setImageResource(R.anim.wait_anim);
		animationDrawable = (AnimationDrawable) iv_loading
				.getDrawable();

		animationDrawable.start();
		this.wb_newsDetail.clearHistory();
		this.wb_newsDetail.clearFormData();
		
		settings = this.wb_newsDetail.getSettings();
		settings.setJavaScriptEnabled(true);
		if (wb_newsDetail != null) {
			// onPageFinished is the only place that hides the animation and reveals the WebView.
			// Without it, the loading image would stay on screen.
			this.wb_newsDetail.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					wb_newsDetail.setVisibility(View.VISIBLE);
					iv_loading.setVisibility(View.GONE);
				}
			});
			
			this.loadUrl(this.newsDtail_url);
		}

	}
	
	/**
	 * Enables JavaScript, starts the load and then reloads the same view. DOM storage is switched
	 * on only after the load has been issued.
	 */
	public void loadUrl(String newsDtail_url) {
		if (wb_newsDetail != null) {
			WebSettings wSet = wb_newsDetail.getSettings();
			wSet.setJavaScriptEnabled(true);				
			wb_newsDetail.loadUrl(newsDtail_url);
			wb_newsDetail.reload();
			wb_newsDetail.getSettings().setDomStorageEnabled(true);
			wb_newsDetail
					.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
		
		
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
