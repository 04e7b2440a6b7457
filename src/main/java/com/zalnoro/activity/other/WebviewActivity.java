/*
 * Shows a single web page, with JavaScript on, inside the screen frame of the base activity. Back
 * first steps through the page's own history, and a right fling closes the screen.
 */
package com.zalnoro.activity.other;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.org.opensky.weipin.android.view.ProgressWebView;
import com.zalnoro.activity.base.BaseActivity;

/** A web page of the right menu (official weibo, about us): its address in "flag", its title in "type". */
public class WebviewActivity extends BaseActivity {
    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ProgressWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this view instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentLayout(webView);
        setTitleText(getIntent().getStringExtra("type"));
        webView.loadUrl(getIntent().getStringExtra("flag"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and only closes the screen once there is nothing left
        // to go back to.
        if (webView.canGoBack()) webView.goBack();
        else finish();
    }

    /**
     * The base class's setup hooks are unused here, because onCreate builds everything itself.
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

    @Override
    public void leftFling() {
    }

    @Override
    public void rightFling() {
        finish();
    }
}
