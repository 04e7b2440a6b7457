/*
 * Displays an HTML introduction, passed in through the arguments, in a WebView. A small style
 * block is put in front of it, and its paragraph color follows night mode. newInstance stores the
 * text, and initWidget reads it back; initWidget is the only place content is loaded.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.common.NightModeManager;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.main.R;

public class LeaderIntroFragment extends BaseWebViewFragment {

    public static LeaderIntroFragment newInstance(String intro) {
        LeaderIntroFragment f = new LeaderIntroFragment();
        Bundle args = new Bundle();
        args.putString("KEY_INTRO", intro);
        f.setArguments(args);
        return f;
    }

    public String introText;

    /**
     * Progress and page-finished events are not used here.
     */
    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_leader_intro;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        webView = rootView.findViewById(R.id.webView);
        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setBlockNetworkImage(false);
        s.setSupportZoom(false);
        s.setUseWideViewPort(false);
        s.setLoadWithOverviewMode(false);
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        if (getArguments() != null) {
            // A missing key yields an empty string, and missing arguments leave introText null.
            // Both cases skip the loading below.
            introText = getArguments().getString("KEY_INTRO", "");
        }
        // Sets all text to 16px with a 20px line height. Paragraphs are white in night mode and
        // black otherwise.
        String css = "<style>"
            + "* {font-size:16px;line-height:20px;}"
            + "p {color:" + (NightModeManager.getInstance().isNightMode() ? "#ffffff" : "#000000") + ";}"
            + "</style>";

        if (!TextUtils.isEmpty(introText)) {
            // The asset base URL lets relative links in the HTML resolve against the app's bundled
            // assets.
            webView.loadDataWithBaseURL("file:///android_asset/", css + introText, "text/html", "utf-8", null);
        }
    }
}
