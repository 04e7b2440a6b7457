/*
 * A WebView with a thin horizontal progress bar pinned to its top edge. The bar tracks the page's
 * load progress and hides at 100. Every loadUrl goes through HttpUtils.resolve first.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.org.opensky.weipin.android.util.HttpUtils;

/** A web view with a loading bar at its top; its pages of the app's address go through the HTTP layer's server setting. */
public class ProgressWebView extends WebView {
    private final ProgressBar progressbar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 6 px high, at x 0 and y 0 inside the web view.
        progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden only at exactly 100; any lower value shows it again, as on a new load.
                progressbar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
                progressbar.setProgress(newProgress);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Rewrites app and push addresses to the configured server before loading, the same rule
        // open applies.
        super.loadUrl(HttpUtils.resolve(url));
    }
}
