package com.dravator.basic.core.widget.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Web view of app-like pages (the mini programs build on it): it knows which mini program it
 * shows, by the id of the app whose page started in it.
 */
public class X5AdvancedWebView extends X5WebView {

    public String miniAppId;

    public X5AdvancedWebView(Context context) {
        super(context);
    }

    public X5AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5AdvancedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }
}
