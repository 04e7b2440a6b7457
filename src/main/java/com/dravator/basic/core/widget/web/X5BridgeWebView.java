package com.dravator.basic.core.widget.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Base of the app's X5 web views: the page side of the JS bridges. Native views that a page asks
 * for (the inline video player of WebVideoHelper) are laid over the page as children of this
 * view, and results go back to the page through {@link #callPage(String)}.
 */
public class X5BridgeWebView extends WebView {

    public X5BridgeWebView(Context context) {
        super(context);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs a script in the page, on the UI thread whichever thread asks.
     */
    public void callPage(final String script) {
        if (script == null || script.isEmpty()) {
            return;
        }
        post(() -> evaluateJavascript(script, null));
    }
}
