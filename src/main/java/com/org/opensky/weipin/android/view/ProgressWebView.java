package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view with a loading bar at its top. */
public class ProgressWebView extends WebView {
    public ProgressWebView(Context context) { super(context); }
    public ProgressWebView(Context context, AttributeSet attrs) { super(context, attrs); }
}
