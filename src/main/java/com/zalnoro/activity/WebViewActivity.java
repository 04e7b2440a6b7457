package com.zalnoro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.org.opensky.weipin.android.view.ProgressWebView;

/** A live report's video or link, opened full screen: its address in "url". */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressWebView webView = new ProgressWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
