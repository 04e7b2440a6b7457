/*
 * Hosts an X5 WebView inside a fragment and connects it to native features: JavaScript bridges,
 * URL routing, permission prompts, fullscreen video, long-press image saving, text size and back
 * navigation. initWidget builds the WebView and its bridges, then installs chromeClient and
 * webViewClient. Those callbacks drive progress, titles, page-finish and URL interception through
 * overridable hooks such as onProgressChanged, onWebViewPageFinished, onCanGoBackChanged and
 * onTitleReceived. Fullscreen video is shared state: showCustomView sets customView,
 * customViewCallback and orientationHelper, the hierarchy listener switches the window into and
 * out of fullscreen, and hideCustomView tears it down. Lifecycle methods pause, resume and destroy
 * the WebView, the audio playback owned by getVideoPlayerTag, and pageStateBridge, which gets
 * state 0, 1 or 2. Many public methods are empty defaults for subclasses to override.
 */
package com.dravator.basic.core.base;

import androidx.viewbinding.ViewBinding;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.VideoView;

import ao.LongPressConfig;
import ao.LongPressDialog;
import ao.LongPressUtils;

import app.address.OrientationHelper;
import app.address.QrScanHelper;
import app.address.ShareHelper2;
import app.address.StatusBarUtils;
import app.address.WebFileChooser;
import app.address.WebFontManager;
import app.address.WebViewTextZoom;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.js.XhJsCallback2;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.dao.model.events.EntryUserIdEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.client.ClientUtils;
import com.dravator.client.bridge.data.ShareData;

import kotlin.jvm.functions.Function1;

import hk.ViewCallbackClient;
import hk.ViewExtensionClient;

import dialog.ConfirmDialog;

import ik.ExtensionClient;
import ik.ExtensionCallbackClient;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.common.AppLogger;

import net.dravator.jssdk.JsBridge2;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import vi.AppJsBridge;
import vi.JsObjectBridge;
import vi.PageStateBridge;
import vi.ShareDataHolder;

import api.LocalResourceInterceptor;
import api.UrlRouter;
import api.WebVideoHelper;

import app.integral.AppVariantConfig;
import app.integral.SiteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import audio.AudioPlayerManager;

public abstract class BaseWebViewFragment extends BaseFragment<ViewBinding> {

    /**
     * Set once progress reaches 99 so the progress-based finish hook fires only once per load;
     * cleared whenever progress drops below 99 and whenever the request-based
     * shouldOverrideUrlLoading runs.
     */
    public boolean pageLoadComplete = false;
    /**
     * Non-null while a back confirmation dialog exists; onBackPressed dismisses it before anything
     * else, and the dialog's dismiss listener sets this back to null.
     */
    public ConfirmDialog backDialog;
    /**
     * One-shot guard for initFontSize: the first call clears it, so later calls do nothing.
     */
    public boolean needInitFontSize = true;
    /** When the page was opened (the fragment made): the start of the stay the detail pages report. */
    public long enterTime = System.currentTimeMillis();

    public abstract void onProgressChanged(int progress);

    public abstract void onWebViewPageFinished(WebView view, String url);

    /**
     * Subclasses return true to make every resize call from page script a no-op.
     */
    public boolean isResizeBlocked() {
        return false;
    }

    /**
     * Exposed to page script as Resize; updateWebViewHeight calls resize with the body height in
     * CSS pixels, and this sizes the WebView to fit that content.
     */
    public class ResizeBridge {
        @JavascriptInterface
        public void resize(final float data) {
            if (isResizeBlocked()) {
                return;
            }
            // JavaScript interface calls arrive off the UI thread, so the layout change is posted
            // to it; nothing changes unless newPaperReset is true and webView still exists.
            getActivity().runOnUiThread(() -> {
                if (newPaperReset && webView != null) {
                    // Scales CSS pixels by screen density: density 3 and data 200 give 600 px;
                    // with density 0.75 the product 150 is not above 200, so the raw value 200 is
                    // used instead.
                    int height = (int) (webView.getContext().getResources().getDisplayMetrics().density * data);
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    // Width is always forced to the full screen width, whatever the page reports.
                    layoutParams.width = webView.getContext().getResources().getDisplayMetrics().widthPixels;
                    if (height > data) {
                        layoutParams.height = height;
                    } else {
                        layoutParams.height = (int) data;
                    }
                    webView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Loads the markup with a null base URL, so relative links and resources in data have no page
     * address to resolve against.
     */
    public void loadHtmlData(String data) {
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }


    public void loadUrl(String url) {
        webView.loadUrl(url);
    }


    /**
     * Set by the location-permission callback; once true, later geolocation prompts go straight to
     * the default chrome handling.
     */
    public boolean geolocationGranted;
    /**
     * Replaced by the loaded URL in onPageFinished while it is still empty.
     */
    public String pageTitle;


    public X5WebView webView;
    /**
     * Created only when SiteConfig enables the native bridge; released in onDestroy.
     */
    public ShareDataHolder nativeBridge;
    public JsObjectBridge jsObject;
    public AppJsBridge appBridge;
    public PageStateBridge pageStateBridge;
    public JsBridge2 jsBridge;
    public XhJsCallback2 jsCallback;

    // getContentView 为 0 时使用默认布局
    @Override
    public int getLayoutId() {
        return getContentView() == 0 ? R.layout.fragment_base_webview : getContentView();
    }


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);


        // Uses the layout's webView when present, otherwise creates one that this code does not
        // add to rootView.
        webView = rootView.findViewById(R.id.webView);
        if (webView == null) {
            webView = new X5WebView(getContext());
        }
        // Each bridge is created only while still null, so a subclass can assign its own before
        // calling super.initWidget.
        if (null == jsObject) {
            jsObject = new JsObjectBridge(getContext(), webView);
        }
        webView.addJavascriptInterface(jsObject, "");

        if (appBridge == null) {
            appBridge = new AppJsBridge(this);
        }
        if (pageStateBridge == null) {
            pageStateBridge = new PageStateBridge(this);
        }
        if (null == jsBridge) {
            if (null == jsCallback) {
                jsCallback = new XhJsCallback2(this);
            }
            jsBridge = new JsBridge2(activity, jsCallback);
        }
        // These names are the global objects page script uses; _VideoEnabledWebView must match the
        // name in the script hookVideoCompletion injects.
        webView.addJavascriptInterface(appBridge, "appJSBridge");
        webView.addJavascriptInterface(new BaseWebViewFragment.ResizeBridge(), "Resize");
        webView.addJavascriptInterface(jsBridge, "xhAppJSBridge");
        webView.addJavascriptInterface(new VideoEndBridge(), "_VideoEnabledWebView");

        if (SiteConfig.isJsBridgeNativeEnabled()) {
            nativeBridge = new ShareDataHolder(requireContext(), this, webView);
            webView.addJavascriptInterface(nativeBridge, "JSBridgeNative");
        }

        configureVideoParams();

        webView.setGeolocationEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        // Touch intercept takes precedence; useClientExtension is consulted only when it is off,
        // and neither extension is set when both are false. isTouchInterceptEnabled is read here,
        // so setNeedTouchIntercept only has effect before initWidget.
        if (isTouchInterceptEnabled()) {
            ExtensionCallbackClient callbackClient = new ExtensionCallbackClient(webView);
            webView.setWebViewCallbackClient(callbackClient);
            webView.setWebViewClientExtension(new ExtensionClient(callbackClient));
        } else if (useClientExtension()) {
            ViewCallbackClient callbackClient = new ViewCallbackClient(webView.getView(), webView);
            webView.setWebViewClientExtension(new ViewExtensionClient(callbackClient));
            webView.setWebViewCallbackClient(callbackClient);
        }

        // The activity's content view is where fullscreen video gets added; if the fragment is not
        // attached now, contentContainer stays null and showCustomView does nothing.
        if (getActivity() != null && isAdded()) {
            contentContainer = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        // A subclass config wins; when it returns null, the default enables save, share and scan
        // and routes URLs from the dialog through parseUrl.
        longPressConfig = createLongPressConfig();
        if (longPressConfig == null) {
            longPressConfig = LongPressConfig.builder()
                .setSaveEnabled(true)
                .setShareEnabled(true)
                .setScanEnabled(true)
                .setUrlHandler(this::parseUrlCallback)
                .build();
        }
        webView.setDownloadListener(this::handleDownload);
        // The long-press handler is installed only when isLongClickEnabled returns true.
        if (isLongClickEnabled()) {
            webView.setOnLongClickListener(this::onLongPress);
        }
    }


    public boolean isLongClickEnabled() {
        return true;
    }

    public boolean useClientExtension() {
        return false;
    }


    /**
     * Applies the video settings only when the X5 core extension is present; any failure is
     * printed and ignored so widget setup continues.
     */
    public final void configureVideoParams() {
        try {
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the download URL to an outside app with an ACTION_VIEW browsable intent; the other
     * arguments are ignored, and a failure such as no matching app is only printed.
     */
    public final void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long length) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards WebView events to the fragment's hooks and mediates file, location, camera and
     * microphone requests.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (TextUtils.isEmpty(title)) {
                onTitleReceived("");
                return;
            }
            // A title that the URL itself contains, such as one made from the host and path of a
            // page with no title element, is reported as empty.
            if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains(title)) {
                onTitleReceived("");
            } else {
                onTitleReceived(title);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            hideCustomView();
        }

        @Override
        public void onShowCustomView(View view, final IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            showCustomView(view, customViewCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returns true even when webView is null, which tells the WebView the chooser request
            // is handled; otherwise WebFileChooser receives filePathCallback.
            if (webView == null) {
                return true;
            }
            WebFileChooser.Picker.onShowFileChooser(BaseWebViewFragment.this, filePathCallback, fileChooserParams);
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Once the fragment has no activity, neither the progress hook nor the finish hook
            // runs.
            if (null == getActivity()) {
                return;
            }

            BaseWebViewFragment.this.onProgressChanged(newProgress);
            // Progress 99 or 100 counts as done: a sequence 60, 99, 100 fires
            // onWebViewPageFinished once with an empty URL, and it fires again only after progress
            // first drops below 99. onPageFinished calls the same hook separately with the real
            // URL.
            if (newProgress >= 99) {//加载完毕
                if (!pageLoadComplete) {
                    pageLoadComplete = true;
                    onWebViewPageFinished(webView, "");
                }
            } else {//加载中
                pageLoadComplete = false;

            }
        }


        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        //获取定位权限
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback geolocationPermissionsCallback) {
            if (geolocationGranted) {
                super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
            } else {
                // The lambda passed last sets geolocationGranted, so later prompts skip
                // WebFileChooser's request and use the default handling.
                WebFileChooser.Picker.requestLocationPermission(BaseWebViewFragment.this, origin, geolocationPermissionsCallback, () -> {
                    geolocationGranted = true;
                    return null;
                });
            }

        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {

            // Resources are matched by their string names; on approval the whole requested array
            // is granted, not only the matched entries.
            String[] resources = request.getResources();
            List<String> resourcesList = Arrays.asList(resources);

            boolean isVideoCapture = resourcesList.contains("android.webkit.resource.VIDEO_CAPTURE");
            boolean isAudioCapture = resourcesList.contains("android.webkit.resource.AUDIO_CAPTURE");

            // Requests that contain neither capture resource get neither grant nor deny here.
            if (isVideoCapture && isAudioCapture) {
                WebPermissionHelper.requestCameraAndMicrophone(context, granted -> {
                    if (granted) {
                        request.grant(resources);
                    } else {
                        request.deny();
                    }
                    return null;
                });
            } else if (isVideoCapture) {
                WebPermissionHelper.requestCamera(context, granted -> {
                    if (granted) {
                        request.grant(resources);
                    } else {
                        request.deny();
                    }
                    return null;
                });
            } else if (isAudioCapture) {
                WebPermissionHelper.requestMicrophone(context, granted -> {
                    if (granted) {
                        request.grant(resources);
                    } else {
                        request.deny();
                    }
                    return null;
                });
            }

        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {

        }

        @Override
        public Bitmap getDefaultVideoPoster() {

            // Pages whose URL contains either marker get a blank 10x10 bitmap, which is fully
            // transparent, instead of the default poster.
            String currentUrl = webView.getUrl();


            if (currentUrl.contains("Download/mapps") || currentUrl.contains("xhmm-live-h5")) {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }
            return super.getDefaultVideoPoster();
        }
    };

    public final WebViewClient webViewClient = new CachingWebViewClient() {
        /**
         * 浏览网页时，发生错误
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            BaseWebViewFragment.this.onReceivedErrorCode(errorCode);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            AppLogger.d(TAG, "onPageStarted: " + url);
            onCanGoBackChanged(webView.canGoBack());
            // Releases any video WebVideoHelper holds from the previous page before the new one
            // loads.
            WebVideoHelper.getInstance().releaseVideo();
        }

        /**
         * 页面加载完成
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            if (webView == null) return;
            webView.requestFocus(View.FOCUS_DOWN);
            webView.setEnabled(true);
            AppLogger.d(TAG, "onPageFinished: " + url);

            // Fonts are injected before super.onPageFinished and before the subclass hook runs.
            WebFontManager.getInstance().injectWebFont(BaseWebViewFragment.this.webView);

            super.onPageFinished(webView, url);

            onWebViewPageFinished(BaseWebViewFragment.this.webView, url);
            // Asks the page to report its height through Resize so the WebView can refit after the
            // load.
            updateWebViewHeight();
            onCanGoBackChanged(BaseWebViewFragment.this.webView.canGoBack());
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = url;
            }

        }

        /**
         * 用来拦截网页的加载url, true--消耗事件，false 不消耗事件
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            AppLogger.d(TAG, "shouldOverrideUrlLoading: " + url);
            // A network URL means navigation within the WebView, so back is reported as possible
            // before the URL is routed.
            if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
                onCanGoBackChanged(true);
            }
            // true means parseUrl handled the URL and the WebView does not load it itself.
            return parseUrl(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Each stage receives the previous stage's response: the base client first, then
            // local-file interception, then font interception; the last result is what the WebView
            // uses.
            WebResourceResponse resp = super.shouldInterceptRequest(view, url);
            resp = LocalResourceInterceptor.Companion.interceptLocalFile(resp, url);
            return WebFontManager.getInstance().interceptFontRequest(context, resp, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Clears the finished flag so the next progress of 99 fires onWebViewPageFinished
            // again.
            pageLoadComplete = false;
            if (request != null) {
                Uri url = request.getUrl();
                if (url != null) {
                    if (!TextUtils.isEmpty(url.toString()) && URLUtil.isNetworkUrl(url.toString())) {
                        onCanGoBackChanged(true);
                    }
                    return parseUrl(view, url.toString());
                }
            }
            // A null request or null URL is left for the WebView to load.
            return false;
        }
    };


    /**
     * Lets the long-press dialog route URLs through the same rules as navigation; the boolean
     * result is dropped.
     */
    public final void parseUrlCallback(String url) {
        parseUrl(webView, url);
    }

    /**
     * Index 1 is the save choice; any other index only closes the dialog. Glide loads the bitmap
     * off the UI thread, SaveImageListener reports a failure and SaveImageTarget writes the image
     * to the album.
     */
    public final void saveImageFromDialog(String imgUrl, Dialog dialog, int index) {
        dialog.dismiss();
        if (index == 1) {
            Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .listener(new SaveImageListener(this))
                .into(new SaveImageTarget(this));
        }
    }

    /**
     * Reused across long presses; each press rewrites its image URL, options and callback.
     */
    public LongPressDialog longPressDialog = null;

    public LongPressConfig longPressConfig;

    /**
     * Acts only when the options are enabled and the press hits an image with a non-empty URL. It
     * always returns false, so the long click is never reported as consumed.
     */
    public final boolean onLongPress(View view) {
        if (webView != null && longPressConfig != null &&
            longPressConfig.getOptions() != null && longPressConfig.getOptions().isEnabled()) {
            if (LongPressUtils.isImageHit(webView)) {
                String extra = webView.getHitTestResult().getExtra();
                boolean isShare = longPressConfig.getOptions().isShareEnabled();
                boolean isSavePhoto = longPressConfig.getOptions().isSaveEnabled();
                if (TextUtils.isEmpty(extra)) return false;
                if (longPressDialog == null) {
                    longPressDialog = new LongPressDialog(getContext());
                }
                longPressDialog.setCancelable(true);
                longPressDialog.setCanceledOnTouchOutside(true);
                longPressDialog.setWebView(webView);
                longPressDialog.setImageUrl(extra);
                longPressDialog.setSaveEnabled(isSavePhoto);
                longPressDialog.setShareEnabled(isShare);
                longPressDialog.setPayload(longPressConfig.getOptions().getPayload());
                // The callback captures this press's image URL, so a reused dialog saves the image
                // that was just pressed.
                longPressDialog.setCallback((dialog, index) -> saveImageFromDialog(extra, dialog, index));
                longPressDialog.showDialog();
            }
        }
        return false;
    }

    /**
     * 微信支付页面带 Referer 在 webView 中加载，其他情况继续解析
     */
    public boolean parseUrl(WebView webView, String targetUrl) {

        // Checks run in order and the first match wins; false lets the WebView load the URL
        // itself, true means it was handled here. Client URLs that contain payment are left to the
        // WebView.
        if (ClientUtils.isClientUrl(targetUrl) && targetUrl.contains("payment")) {
            return false;
        } else if (targetUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
                String referer = "";
                HashMap<String, String> mapP = UrlRouter.Companion.parseParams(targetUrl);
                if (mapP.containsKey("redirect_url")) {
                    String redirect_url = mapP.get("redirect_url");
                    if (!TextUtils.isEmpty(redirect_url) && URLUtil.isNetworkUrl(redirect_url)) {//不为空
                        try {
                            // A decoding or URI parsing error is printed and leaves the Referer
                            // unchanged.
                            URI aURL = new URI(URLDecoder.decode(redirect_url, "UTF-8"));
                            referer = aURL.getScheme() + "://" + aURL.getHost();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                if (mapP.containsKey("appReferer")) {
                    String appReferer = mapP.get("appReferer");
                    if (!TextUtils.isEmpty(appReferer) && URLUtil.isNetworkUrl(appReferer)) {//不为空
                        referer = mapP.get("appReferer");
                    }
                }

                Map<String, String> refererMap = new HashMap<>();
                refererMap.put("Referer", referer);
                webView.loadUrl(targetUrl, refererMap);
                return true;
            }
            return false;
        } else if (targetUrl.contains("/safeCenter/cancellationAccount")) {
            // This page and the meeting page below are loaded in this WebView directly instead of
            // being routed.
            webView.loadUrl(targetUrl);
            return true;
        } else if (targetUrl.contains("https://cdn.xylink.com/h5/meeting/mobile-members/mobile-members.html")) {
            //这种页面直接在webView中加载
            webView.loadUrl(targetUrl);
            return true;
        }
        // Everything else goes to UrlRouter, whose result decides whether the WebView still loads
        // the URL.
        return UrlRouter.Companion.routeUrl(context, targetUrl);
    }

    /**
     * Each call steps back one history entry; only when no history is left does it finish the
     * activity.
     */
    public void goBackUntilFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finishActivity();
    }

    /**
     * Must be true for ResizeBridge to resize the WebView.
     */
    public boolean newPaperReset;

    public void setNewPaperReset(boolean newPaperReset) {
        this.newPaperReset = newPaperReset;
    }

    public boolean isNewPaperReset() {
        return newPaperReset;
    }


    /** The query parameters of url (as parseQueryParams reads them). */
    public HashMap<String, String> parseUrlParams(String url) {
        return parseQueryParams(url);
    }

    /**
     * UrlQuerySanitizer reads the part after '?' and keeps unregistered names with any value
     * character except NUL, so a?x=1&y=2 gives {x=1, y=2}; null becomes an empty string and yields
     * an empty map.
     */
    public HashMap<String, String> parseQueryParams(String query) {
        HashMap<String, String> params = new HashMap<>();
        final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        query = query == null ? "" : query;
        sanitizer.parseUrl(query);
        final Set<String> keys = sanitizer.getParameterSet();
        if (!keys.isEmpty()) {
            TreeSet<String> set = new TreeSet<>();
            set.addAll(keys);
            for (String key : set) {
                params.put(key, sanitizer.getValue(key));
            }
        }
        return params;
    }


    @Override
    public boolean onBackPressed() {
        // Back presses are consumed in this order: audio player, open back dialog, fullscreen
        // video, WebView history; false lets the host handle the press.
        boolean intercept = AudioPlayerManager.onBackIntercept(context);
        if (intercept) return true;
        if (backDialog != null) {
            backDialog.dismissDialog();
            return true;
        }
        if (hideCustomView()) return true;
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the shared audio player only when its current tag is this fragment's, so
        // playback started elsewhere continues.
        if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.release();
        }
        WebVideoHelper.getInstance().releaseVideo();
        if (null != jsObject) {
            jsObject.release();
            jsObject = null;
        }
        if (null != jsBridge) {
            jsBridge = null;
        }
        if (null != pageStateBridge) {
            // State 2 marks the page as gone, and its callbacks are dropped before the bridge
            // reference is cleared.
            pageStateBridge.setPageState(2);
            pageStateBridge.setCallbacks(null, null);
            pageStateBridge = null;
        }
        if (null != webView) {
            // Detaches the WebView from its parent before destroying it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (null != nativeBridge) {
            nativeBridge.release();
        }
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public boolean wasVideoPlaying = false;

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
        // Records whether the player was playing at all, but pauses it only when the tag matches;
        // onResume checks the tag again before resuming.
        wasVideoPlaying = audioPlayerManager.isPlaying();
        if (wasVideoPlaying &&
            audioPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.pause();
        }
        // Subclasses that return false from isWebViewPauseEnabled keep the WebView running while
        // paused.
        if (webView != null && isWebViewPauseEnabled()) {
            webView.onPause();
        }
        if (pageStateBridge != null) {
            // State 0 on pause; notifyResumed sets 1 and onDestroy sets 2.
            pageStateBridge.setPageState(0);
        }
        if (null != jsObject) {
            jsObject.pause();
        }

    }

    public boolean isWebViewPauseEnabled() {
        return true;
    }

    /**
     * Runs on the main thread through EventBus. WORD_SIZE defaults to 2; with size 3 and
     * WIFI_SWITCH on, the script branch runs initJs(3,1) in the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTextSize(ChangeTextSizeEvent message) {
        if (null == webView) return;
        int wordSize = SPUtils.getInt(getContext(), "WORD_SIZE", 2);
        // One branch zooms text natively and refits at once; the other passes size and the wifi
        // flag to the page's initJs and refits in the callback after the script finishes.
        if (AppVariantConfig.isNotHonor()) {
            WebViewTextZoom.applyTextZoom(wordSize, webView, context);
            updateWebViewHeight();
        } else {
            int isWifi = SPUtils.getBoolean(getContext(), "WIFI_SWITCH") ? 1 : 0;
            webView.evaluateJavascript("javascript:initJs(" + wordSize + "," + isWifi + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String data) {
                    AppLogger.log("fontSize=" + webView.getContentHeight() + "js回调成功---" + data);
                    updateWebViewHeight();
                }
            });
        }


    }

    /**
     * Runs only on its first call: applies the stored size both as native zoom and through initJs,
     * and ignores the script result.
     */
    public void initFontSize() {
        if (needInitFontSize) {
            needInitFontSize = false;
            int wordSize = SPUtils.getInt(getContext(), "WORD_SIZE", 2);
            WebViewTextZoom.applyTextZoom(wordSize, webView, context);
            int isWifi = SPUtils.getBoolean(getContext(), "WIFI_SWITCH") ? 1 : 0;
            webView.evaluateJavascript("javascript:initJs(" + wordSize + "," + isWifi + ")", data -> {
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTextSize(EntryUserIdEvent message) {
        // 参数以 JS 字符串字面量传入，避免注入
        String url = "javascript:reloadData(" + JSONObject.quote(String.valueOf(message.getParam())) + ","
                + JSONObject.quote(String.valueOf(message.getUserId())) + ")";
        // JSONObject.quote wraps each value as a string literal, so a"b becomes "a\"b", and a null
        // param arrives as the text null.
        webView.evaluateJavascript(url, null);
    }

    public void evaluateJavascript(String url) {

        if (webView != null) {
            webView.evaluateJavascript(url, null);
        }
    }

    public void evaluateJavascript(String url, ValueCallback<String> resultCallback) {
        if (webView != null) {
            webView.evaluateJavascript(url, resultCallback);
        }
    }

    /**
     * Posted 100 ms after onResume, so the page state becomes 1 only after the WebView has
     * resumed.
     */
    public final void notifyResumed() {
        if (pageStateBridge != null) {
            pageStateBridge.setPageState(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasVideoPlaying && (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag()))) {
            AudioPlayerManager.resume();
        }
        if (webView != null) {
            if (isWebViewPauseEnabled()) {
                webView.onResume();
            }
            webView.postDelayed(this::notifyResumed, 100);
        }


    }

    /**
     * Non-null only while a fullscreen view sits in contentContainer; onChildViewRemoved clears
     * it.
     */
    public View customView = null;
    public ViewGroup contentContainer;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Created by showCustomView and used by the hierarchy listener and adjustOrientationForVideo,
     * which expect it to be non-null.
     */
    public OrientationHelper orientationHelper;

    /**
     * Returns true when a fullscreen view was shown and is now removed, which is how onBackPressed
     * consumes the press. Callback errors are swallowed so the view is still removed.
     */
    public boolean hideCustomView() {
        if (customView != null && contentContainer != null) {
            try {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
            } catch (Exception e) {
                // ignore exception
            }

            // removeView fires the listener's onChildViewRemoved, which uses orientationHelper, so
            // that field is cleared only afterwards; dropping hierarchyListener makes the next
            // show build a new one.
            contentContainer.removeView(customView);
            orientationHelper = null;
            hierarchyListener = null;
            return true;
        }
        return false;
    }


    /**
     * A second fullscreen request while one is shown is refused by reporting it hidden at once.
     * The hierarchy listener is set before addView, so adding the view is what switches the window
     * to fullscreen.
     */
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback requestedOrientation) {
        if (contentContainer == null) {
            return;
        }
        if (customView != null) {
            requestedOrientation.onCustomViewHidden();
            return;
        }
        if (orientationHelper == null) {
            orientationHelper = new OrientationHelper(activity);
        }
        customView = view;
        customViewCallback = requestedOrientation;
        view.setBackgroundColor(Color.BLACK);
        contentContainer.setOnHierarchyChangeListener(getHierarchyListener());
        FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(customView, fullscreenParams);
        hookVideoCompletion(view);
        // 按正在播放视频的宽高调整屏幕方向
        detectPlayingVideoSize();
    }

    public void hideLoadingView() {
    }

    public void hideTitleBar(boolean show) {
    }

    /**
     * Cached by getHierarchyListener and reset by hideCustomView.
     */
    public ViewGroup.OnHierarchyChangeListener hierarchyListener;

    /**
     * System UI flags saved on entering fullscreen and restored on leaving it.
     */
    public int savedUiVisibility;
    /**
     * Finds the first video that is playing and has data, and reports its natural size as JSON;
     * only a valid size changes orientation, and error results are just logged.
     */
    public final void detectPlayingVideoSize() {
        if (webView != null && activity != null) {
            final String script = "(function() { " +
                "const videos = document.querySelectorAll('video');" +
                "let playingVideo = null;" +
                "for (const video of videos) {" +
                "    if (!video.paused && video.readyState >= 2) {" + // readyState 2 (HAVE_CURRENT_DATA) or higher means data is ready
                "        playingVideo = video;" +
                "        break;" +
                "    }" +
                "}" +
                "if (playingVideo) {" +
                "    const width = playingVideo.videoWidth;" +
                "    const height = playingVideo.videoHeight;" +
                "    if (width > 0 && height > 0) {" + // Check if dimensions are valid
                "        return JSON.stringify({ width: width, height: height });" +
                "    } else {" +
                "        return JSON.stringify({ error: 'Playing video found, but dimensions are invalid (<=0).' });" +
                "    }" +
                "} else {" +
                "    return JSON.stringify({ error: 'No actively playing video found.' });" +
                "}" +
                "})();";
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    AppLogger.info("VideoCheck", "JS Result: " + result);
                    try {
                        // evaluateJavascript returns the script's string as a JSON string literal,
                        // so the outer quotes and escaped inner quotes are stripped:
                        // "{\"width\":1920,\"height\":1080}" becomes {"width":1920,"height":1080}.
                        if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                            result = result.substring(1, result.length() - 1).replace("\\\"", "\"");
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("error")) {
                            AppLogger.e("VideoCheck", "Error from JS: " + jsonObject.getString("error"));
                        } else if (jsonObject.has("width") && jsonObject.has("height")) {
                            int w = jsonObject.getInt("width");
                            int h = jsonObject.getInt("height");
                            AppLogger.info("VideoCheck", "Received dimensions: " + w + "x" + h);
                            adjustOrientationForVideo(w, h);
                        }
                    } catch (JSONException e) {
                        AppLogger.d("VideoCheck", "Failed to parse JSON result from JS: " + result, e);
                    } catch (NullPointerException e) {
                        AppLogger.d("VideoCheck", "Received null value from JS", e);
                    }
                }
            });
        }
    }

    /**
     * Wider than tall means landscape: 1920x1080 gives 1.78 and sensor landscape, while a square
     * (1.0) or 1080x1920 gives sensor portrait. Landscape also locks orientationHelper with value
     * 1, portrait unlocks it with 0; non-positive sizes or no activity change nothing.
     */
    public final void adjustOrientationForVideo(int w, int h) {
        if (h <= 0 || w <= 0 || activity == null) return;
        float ratio = (float) w / (float) h;
        int requestedOrientation;
        if (ratio > 1.0f) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        activity.setRequestedOrientation(requestedOrientation);
        boolean isLandscape = (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        orientationHelper.setUserLocked(isLandscape);
        orientationHelper.setCurrentOrientationValue(isLandscape ? 1 : 0);
    }

    public final ViewGroup.OnHierarchyChangeListener getHierarchyListener() {
        if (hierarchyListener != null) return hierarchyListener;
        hierarchyListener = new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewAdded(View parent, View child) {
                // Saves the current UI flags before hiding the bars so onChildViewRemoved can
                // restore them.
                savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

                activity.getWindow().setAttributes(lp);
                CommonUtil.hideSupportActionBar(activity, true, true);
                CommonUtil.hideNavKey(activity);
                orientationHelper.setSensorEnabled(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                ((ViewGroup) parent).setOnHierarchyChangeListener(null);
                // The listener removes itself from the container first, then clears fullscreen and
                // keep-screen-on and restores the bars and status icons.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                lp.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(lp);

                customView = null;
                orientationHelper.setSensorEnabled(false);
                orientationHelper.releaseForcedOrientation();
                CommonUtil.showSupportActionBar(activity, true, true);
                CommonUtil.showNavKey(activity, savedUiVisibility);
                StatusBarUtils.setDarkStatusIcons(activity);
            }
        };
        return hierarchyListener;
    }

    /**
     * A native VideoView exits fullscreen on completion or error; onError returns false so the
     * player's own error handling still runs. For a SurfaceView with JavaScript on, a script hooks
     * the page's first video element instead.
     */
    public final void hookVideoCompletion(View fullscreenView) {
        if (fullscreenView instanceof VideoView) {
            VideoView videoView = (VideoView) fullscreenView;
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Called when video completes
                    hideCustomView();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    hideCustomView();
                    return false; // Don't consume event
                }
            });
        } else {
            // HTML5 video in the WebView: inject a JS listener for the ended event
            if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                if (fullscreenView instanceof SurfaceView) {
                    StringBuilder js = new StringBuilder();
                    js.append("javascript:");
                    js.append("var _ytrp_html5_video_last;");
                    js.append("var _ytrp_html5_video = document.getElementsByTagName('video')[0];");
                    // The _last variable stops the same element getting a second ended listener
                    // when this script runs again.
                    js.append("if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {");
                    {
                        js.append("_ytrp_html5_video_last = _ytrp_html5_video;");
                        js.append("function _ytrp_html5_video_ended() {");
                        {
                            js.append("_VideoEnabledWebView.notifyVideoEnd();");  // Must match Javascript interface name
                        }
                        js.append("}");
                        js.append("_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);");
                    }
                    js.append("}");
                    webView.loadUrl(js.toString());
                }
            }
        }
    }

    /**
     * Registered as _VideoEnabledWebView; the injected ended listener calls it, and it hides
     * fullscreen on the main thread because JavaScript interface calls arrive on another thread.
     */
    public class VideoEndBridge {
        @JavascriptInterface
        public void notifyVideoEnd() {
            // This method is invoked on the JavaScript thread, so ensure UI thread switch
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideCustomView();
                }
            });
        }
    }

    /**
     * 分享功能
     */
    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> resultCallback) {

    }

    /**
     * 分享功能
     */
    public void jsBridgeSingleShare(ShareInfo shareInfo, SHARE_MEDIA shareType) {

    }


    /**
     * 分享功能
     */
    public void jsBridgeSharePoster() {

    }

    /**
     * 分享功能
     */
    public String jsBridgeCopyShareUrl() {
        // No share URL by default; subclasses override this.
        return null;
    }

    /**
     * 更新浏览数
     */
    public void jsBridgeUpdateVisitCount(String id, int count) {

    }

    /**
     * 是否显示分享按钮
     */
    public void showShareButton(boolean show) {

    }

    /**
     * 分享
     */
    public void jsBridgeShare(ShareData shareData) {
        // Converts bridge share data and opens the share sheet with both boolean options off;
        // requireActivity throws if the fragment is detached.
        ShareInfo shareInfo = ShareInfo.getShareInfo(shareData);
        ShareHelper2.getInstance().showShareSheetWithOptions(requireActivity(), shareInfo, false, false);
    }

    /**
     * Defaults for bridge queries: null means no data unless a subclass overrides.
     */
    public Object getMiniProgramInfo() {
        return null;
    }

    public JSONObject getMenuButtonBoundingClientRect() {
        return null;
    }


    /**
     * 扫一扫
     */
    public void jsBridgeScan() {
        // The scan result is delivered through handleScanResult.
        QrScanHelper.Companion.startScan(BaseWebViewFragment.this, BaseWebViewFragment.this::handleScanResult);
    }

    /**
     * Passes the scan result to appBridge while it still exists; null serves as the Kotlin Unit
     * result of the callback.
     */
    public final Unit handleScanResult(String result) {
        if (null != appBridge) {
            appBridge.onScanResult(result);
        }
        return null;
    }

    public void showLoading(boolean notifyDataSetChanged) {

    }

    public void hideProgressBar() {

    }

    public void finishActivity() {
        if (null != activity) {
            activity.finish();
        }
    }


    public boolean isTouchInterceptEnabled() {
        return needTouchIntercept;
    }

    /**
     * Defaults to true; read once in initWidget.
     */
    public boolean needTouchIntercept = true;

    public void setNeedTouchIntercept(boolean need) {
        this.needTouchIntercept = need;
    }


    /**
     * Override to supply long-press options; null selects the default built in initWidget.
     */
    public LongPressConfig createLongPressConfig() {
        return null;
    }

    public void configNavigationCapsule(JSONObject params) {
    }

    /**
     * Builds and stores the dialog in backDialog; confirm calls resultCallback with 1, cancel with
     * 0, and any dismissal clears backDialog.
     */
    public void showBackDialog(String title, String message, String confirmText, Function1<Integer, String> resultCallback) {
        backDialog = new ConfirmDialog.ConfirmDialogBuilder(activity)
            .title(title)
            .message(message)
            .confirmText(confirmText)
            .listener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    resultCallback.invoke(1);
                }

                @Override
                public void onCancel() {
                    resultCallback.invoke(0);
                }

                @Override
                public void onInput(String inputText) {

                }
            })
            .onDismiss(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    backDialog = null;
                }
            })
            .build();
    }

    /**
     * Returning 0 selects the default layout in getLayoutId.
     */
    public abstract int getContentView();

    /**
     * Runs the Resize bridge from page script with the body's height in CSS pixels; ResizeBridge
     * scales it and does nothing unless newPaperReset is set.
     */
    public final void updateWebViewHeight() {
        if (this.webView != null) {
            this.webView.evaluateJavascript("javascript:Resize.resize(document.body.getBoundingClientRect().height)", null);
        }
    }

    public void onReceivedErrorCode(int errorCode) {
    }

    /**
     * Called on page start, on page finish and before routing network URLs; empty by default.
     */
    public void onCanGoBackChanged(boolean canGoBack) {
    }

    public void onTitleReceived(String title) {

    }
    /**
     * Compared with AudioPlayerManager's play tag to decide which playback this fragment pauses,
     * resumes and releases.
     */
    public String getVideoPlayerTag(){
        return "Js-Video";
    }
}
