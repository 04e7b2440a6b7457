package com.dravator.basic.core.widget.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dravator.basic.core.widget.web.miniprogram.AppBean;
import com.tencent.smtt.sdk.WebSettings;

import kotlin.jvm.functions.Function1;

/**
 * The app's web view: an X5 web view with the settings the H5 pages need (JavaScript, DOM storage,
 * file and mixed content, wide viewport, zoom off), and the page loads the web fragments use.
 */
public class X5WebView extends X5BridgeWebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public void initSettings() {
        WebSettings settings = getSettings();
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /** Lets pages ask for the device location (the web chrome client asks the user). */
    public void setGeolocationEnabled(boolean enabled) {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setGeolocationEnabled(enabled);
        }
    }

    /**
     * Loads a page address. An empty address is ignored. With reloadIfSame, asking again for the
     * page already shown reloads it (a retry after an error or a refresh) instead of stacking the
     * same address in the history.
     */
    public void loadPageUrl(String url, boolean reloadIfSame) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (app.micro.MicroAppManager.INSTANCE.isConvergenceUrl(url)) {
            // a micro app's code (MediaConvergenceXinhua-...): its page in the app's package
            app.micro.MicroAppManager.INSTANCE.resolveUrl(getContext(), url, () -> kotlin.Unit.INSTANCE,
                    progress -> kotlin.Unit.INSTANCE, resolved -> {
                        loadUrl(resolved);
                        return kotlin.Unit.INSTANCE;
                    });
            return;
        }
        if (reloadIfSame && TextUtils.equals(url, getUrl())) {
            reload();
        } else {
            loadUrl(url);
        }
    }

    /**
     * Same as {@link #loadPageUrl(String, boolean)}; the name the newspaper page uses.
     */
    public void loadWebUrl(String url, boolean reloadIfSame) {
        loadPageUrl(url, reloadIfSame);
    }

    /**
     * Listener for the start of a mini program page. A plain web view opens no mini program, so it
     * keeps no listener; the mini program web view overrides this.
     */
    public void setMiniProgramPageStartListener(Function1<AppBean, ?> pageStartListener) {
    }
}
