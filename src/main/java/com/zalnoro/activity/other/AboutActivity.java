/*
 * Shows the bundled about.html asset in a WebView inside the BaseActivity frame. onCreate sets the
 * layout and calls initData. initData hides the WebView, enables JavaScript with cache-first
 * loading, and shows the view when the page finishes. loadUrl attaches an entrance animation
 * before it loads.
 */
package com.zalnoro.activity.other;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnoro.activity.R;
import com.zalnoro.activity.base.BaseActivity;

/************************************
 * 关于
 ************************************/
public class AboutActivity extends BaseActivity {

    private WebView webView;
    private WebSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.about);// 让子类加载布局
        webView = (WebView) findViewById(R.id.webView_bbs);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData() {

        webView.setVisibility(View.GONE);
        webView.clearHistory();
        webView.clearFormData();
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one; the
        // page loaded here is a local asset either way.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    webView.setVisibility(View.VISIBLE);
                }
            });
            loadUrl("file:///android_asset/about.html");
        }
    }

    /** 加载指定Url页面 */
    public void loadUrl(String url) {
        if (webView != null) {
            // 跳转动画
            Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.scale_translate_rotate);
            // setAnimation attaches the animation without starting it. It plays when the view is
            // next drawn, which here is after onPageFinished makes it visible.
            webView.setAnimation(leftAnim);
            WebSettings wSet = webView.getSettings();
            wSet.setJavaScriptEnabled(true);
            webView.loadUrl(url); // 跳转页面地址
            webView.reload();
            webView.getSettings().setDomStorageEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 取消滚动条白边效果

        }
    }

    /**
     * All three BaseActivity hooks stay empty; setup happens in onCreate and the private initData
     * above.
     */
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
