/*
 * Hosts one web page in a fragment that ARouter builds with a WebBean argument. On first setup,
 * initWidget binds the views, sets up the toolbar from the bean's type code and then from the
 * URL's query parameters, and finally loads the URL or shows a no-network layout. Callbacks from
 * the base web fragment update the progress bar, empty layout, title, back icon and an optional
 * mini-program nav bar as pages load. Share actions build a ShareInfo from the bean, the page, a
 * page JavaScript function, the page bridge or the mini-program bar. EventBus events reload the
 * page, queue a URL for onResume, replace the bean URL, or handle account cancellation. Lifecycle
 * hooks post a delayed UrlLoadTask, which asks AddressStore for the title and saves the bean or
 * page title through UrlLoadCallback.
 */
package com.dravator.basic.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.ConfigApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.widget.web.miniprogram.AppBean;
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramManager;
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramNavBar;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.CancellationEvent;
import com.dravator.basic.dao.model.events.LoadUrlEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.RefreshUrlEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ReporterUploadParams;
import com.dravator.basic.dao.model.response.user.TokenInfoBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.activity.NewsActivity;
import com.dravator.basic.main.guide.UrlActivity;

import app.common.ClickFilter;
import app.common.ToastUtils2;

import app.integral.AppVariantConfig;
import app.integral.SiteConfig;

import dialog.ConfirmDialog;

import app.address.AddressStore;
import app.address.KeyboardInsetUtils;
import app.address.RouteNavigator;
import app.address.ShareHelper2;
import app.address.StatusBarUtils;
import app.address.UrlUtils;
import app.address.UrlParams;

import java.util.HashMap;

import app.location.LocationHelper;

import app.micro.MicroAppManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import prefs.AppPreferences;

import navigation.NavigationCallback;

import span.LinkSpan;

import user.UserManager;

import io.reactivex.disposables.Disposable;

/**
 * The route path must match the string built in both newInstance overloads, since ARouter resolves
 * that path to this class.
 */
@Route(path = "/main/UrlFragment")
public class UrlFragment extends BaseWebViewFragment {
    public RelativeLayout container;
    public ImageButton leftButton;
    public TextView titleView;
    public ImageButton rightButton;
    public ProgressBar progressBar;
    public ImageButton shareButton;
    public LinearLayout rightLayout;
    public FrameLayout videoContainer;
    public EmptyLayout emptyView;
    /**
     * Page descriptor read from the web_bean argument. Its type code picks the toolbar setup in
     * applyToolbarStyle and the share path in onToolbarClick. Its URL is rewritten by
     * stripUrlParam, by type-6 page loads and by RefreshUrlEvent, and retries, title loading and
     * shares all read the current value.
     */
    public WebBean webBean;
    public FrameLayout titleBarLayout;
    /**
     * Set by onTitleReceived only while the bean has no title; saveTitleToCache falls back to it.
     */
    public String htmlTitle = "";           //正文的H5标题
    public ImageView backIcon;

    /**
     * Read from the getHtmlTitle argument. When true, page titles replace the toolbar text and the
     * mini-program bar title, except for type 9.
     */
    public boolean fetchHtmlTitle; //是否获取html标题

    /**
     * Guards the one-time setup in initWidget. onDestroyView resets it, so a recreated view is set
     * up again.
     */
    public boolean initialized;
    /**
     * onResume loads it only for a user who has a token and is logged in.
     */
    public String pendingUrl; // LoadUrlEvent 传入的 URL，onResume 时加载
    public boolean showLeftBack;
    /**
     * URL from the most recent onWebViewPageFinished call.
     */
    public String finishedUrl = "";

    /**
     * Share data from the mini-program bar, merged by updateShareData. When set, the native share
     * path uses it instead of building a new ShareInfo from the page.
     */
    public ShareInfo shareInfo;

    public MiniProgramNavBar miniProgramNavBar;

    /**
     * Optional hook, set through setOnLoadFinished, that runs first in every onWebViewPageFinished
     * call.
     */
    public kotlin.jvm.functions.Function0<Unit> onLoadFinished;
    /**
     * Comes from the hgWebShareTitle URL parameter. When non-empty, it takes priority over the
     * page and bean titles for shares built in onToolbarClick.
     */
    public String customShareTitle;
    public String customShareImage;
    /**
     * Set from the hideMiniCapsule URL parameter or from configNavigationCapsule options, and
     * passed to applyCapsuleStyle.
     */
    public boolean hideMiniCapsule;

    /**
     * Kept in a field because the show listener reads its message view once the dialog exists.
     */
    public ConfirmDialog privacyDialog;


    /**
     * Missing boolean keys read as false, so by default no left back icon is added and page titles
     * do not replace the toolbar title.
     */
    @Override
    public void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        showLeftBack = arguments.getBoolean("SHOW_LEFT_BACK", false);
        webBean = getArguments().getParcelable("web_bean");
        fetchHtmlTitle = getArguments().getBoolean("getHtmlTitle");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_url;
    }

    /**
     * Passes only the bean, so getHtmlTitle is absent and fetchHtmlTitle ends up false.
     */
    public static UrlFragment newInstance(WebBean webBean) {
        return (UrlFragment) ARouter.getInstance()
                .build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .navigation();
    }

    /**
     * Also passes the title flag under getHtmlTitle, the key initBundle reads.
     */
    public static UrlFragment newInstance(WebBean webBean, boolean fetchHtmlTitle) {
        return (UrlFragment) ARouter.getInstance()
                .build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .withBoolean("getHtmlTitle", fetchHtmlTitle)
                .navigation();
    }

    /**
     * Views are bound on every call, but setup runs only once per view. Order matters: views must
     * be bound before applyToolbarStyle touches them, and the toolbar and URL parameters are
     * applied before loadCurrentUrl starts the load.
     */
    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        bindViews(rootView);
        if (!initialized) {
            initialized = true;
            webView = rootView.findViewById(R.id.webView);
            emptyView = rootView.findViewById(R.id.empty_view);

            // Tapping the empty layout retries with the same branches as loadCurrentUrl. With no
            // network it stays in the error state; otherwise it hides the layout and reloads the
            // bean's current URL.
            emptyView.setOnLayoutClickListener(v -> {
                if (webView == null || TextUtils.isEmpty(webBean.getUrl())) {
                    return;
                }
                // The network type is checked again on each tap, so a retry after the connection
                // returns goes straight to loading.
                NetWorkUtil.NetType type = NetWorkUtil.getNetType(activity);
                if (type == NetWorkUtil.NetType.NONE) {
                    webView.setVisibility(View.GONE);
                    emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
                    progressBar.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // Runs before every load so the map URL checked there never keeps the bridge
                    // object.
                    removeMapJsInterface();
                    webView.loadPageUrl(webBean.getUrl(), true);
                }
            });
            // The icon is added only when SHOW_LEFT_BACK is set, the URL is non-empty and it lacks
            // the convergence marker text. It starts hidden and appears once onCanGoBackChanged
            // reports history.
            if (showLeftBack && (webBean != null && !TextUtils.isEmpty(webBean.getUrl()) && !webBean.getUrl().contains("MediaConvergenceXinhua-ykb")))
                addBackIcon();

            applyToolbarStyle();
            // The progress drawable follows the app theme: the blue drawable for the blue theme,
            // the red one for any other.
            int drawableResId = AppThemeInstance.getInstance().isBlueTheme() ? R.drawable.layer_web_color_progressbar_blue : R.drawable.layer_web_color_progressbar_red;
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, drawableResId));

            initFontSize();
            loadCurrentUrl();

            // Keyboard inset handling is applied only when the host is one of these two
            // activities.
            if (activity instanceof UrlActivity || activity instanceof NewsActivity) {
                KeyboardInsetUtils.adjustActivity(activity);
            }
        }
    }

    /**
     * Text zoom is set back to 100 on each resume. A URL queued by LoadUrlEvent loads only when
     * the user has a token and is logged in. If either check fails, the login screen opens and the
     * queued URL stays in place for a later resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyTextZoom();
        if (!TextUtils.isEmpty(pendingUrl) && webView != null) {
            if (!UserManager.getInstance().hasToken()) {
                RouteNavigator.openLogin(activity);
                return;
            }
            if (!UserManager.getInstance().isLogin()) {
                RouteNavigator.openLogin(activity);
                return;
            }
            webView.loadUrl(pendingUrl);
        }
    }

    /**
     * Returns true when web history handled the back press, and false so the host handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Keeps both back controls in step with history. The floating icon and the mini-program bar's
     * back button show only while goBack is possible.
     */
    @Override
    public void onCanGoBackChanged(boolean canGoBack) {
        super.onCanGoBackChanged(canGoBack);
        if (backIcon != null)
            backIcon.setVisibility(canGoBack ? View.VISIBLE : View.GONE);

        if (miniProgramNavBar != null)
            miniProgramNavBar.setBackVisibility(canGoBack ? View.VISIBLE : View.GONE);
    }

    /**
     * A second call returns early, so at most one icon exists per view. The icon sits at the
     * bottom-left of container with a 16dp left margin and a 20dp bottom margin.
     */
    public void addBackIcon() {
        if (backIcon != null) return;
        backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.ic_back_link_channel);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history left, the tap only hides the icon.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (backIcon != null) {
                    backIcon.setVisibility(View.GONE);
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtils.dp2px(16.0F), 0, 0, SizeUtils.dp2px(20.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(backIcon, params);
        //初始时不显示
        backIcon.setVisibility(View.GONE);
    }


    /**
     * Configures the UI from the URL in two passes: first by URL family (convergence pages and
     * mini-program codes), then by each query parameter from parseUrlParams. An empty URL does
     * nothing. Keys are handled in map order, and keys not listed below are ignored.
     */
    public void applyUrlParams(String url) {
        if (TextUtils.isEmpty(url)) return;

        // Convergence pages always hide the share button and the progress bar.
        if (MicroAppManager.INSTANCE.isConvergenceUrl(url)) {
            shareButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // 如果是直播
            if (url.contains("-LIVE")) {
                // Live pages get black backgrounds and a 220dp-wide animated GIF in the empty
                // layout, in the live loading state. onWebViewPageFinished hides it later.
                webView.setBackgroundColor(Color.BLACK);
                emptyView.setBackgroundColor(Color.BLACK);
                ImageView imageView = emptyView.getImg();
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(220.0F);
                imageView.setLayoutParams(layoutParams);
                Glide.with(context)
                        .asGif()
                        .load(R.drawable.client_loading_new_live)
                        .into(imageView);
                emptyView.setErrorType(EmptyLayout.LIVE_LOADING);
            }
        }

        // Mini-program pages hide the native toolbar. When the web view reports a page start with
        // an AppBean, setupMiniProgramNav builds the nav bar.
        if (MiniProgramManager.INSTANCE.isMicroCode(url)) {
            titleBarLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            webView.setMiniProgramPageStartListener(new kotlin.jvm.functions.Function1<AppBean, Object>() {
                @Override
                public Object invoke(AppBean bean) {
                    showMiniProgramNav(UrlFragment.this, bean);
                    return null;
                }
            });
        }


        HashMap<String, String> params = parseUrlParams(url);

        for (String key : params.keySet()) {
            String value = params.get(key);
            // hideTopView=1 hides the bar; any other value shows it. The status bar checks in this
            // branch match text in the whole URL, not the parsed value.
            if (TextUtils.equals(key, "hideTopView")) {
                //显示或隐藏顶部选项栏
                if (TextUtils.equals("1", value))
                    hideTitleBar(false);
                else
                    showTitleBar();

                // showStatusBar=1 always adds padding. The lowercase spelling counts only when the
                // site is not strict about the parameter.
                if (url.contains("showStatusBar=1")) {
                    StatusBarUtils.addStatusBarPadding(context, container);
                } else if (!SiteConfig.isStrictStatusBarParam() && url.contains("showstatusbar=1")) {
                    StatusBarUtils.addStatusBarPadding(context, container);
                }

                // This is a substring match, so statusBarStyle=2, and any value starting with 2
                // such as 25, gives light icons. Every other value gives dark icons.
                if (url.contains("statusBarStyle")) {
                    if (url.contains("statusBarStyle=2")) {
                        StatusBarUtils.setLightStatusIcons(getActivity());
                    } else {
                        StatusBarUtils.setDarkStatusIcons(getActivity());
                    }
                }

            } else if (TextUtils.equals(key, "showOutlinkMenu")) {
                // The share button shows only for the value 1.
                if (!TextUtils.equals("1", value))
                    shareButton.setVisibility(View.GONE);
                else
                    shareButton.setVisibility(View.VISIBLE);
            } else if (SiteConfig.supportsGazeControl() && TextUtils.equals(key, "gaze_control")) {
                // Handled only on sites that support gaze control; elsewhere this key falls
                // through and is ignored.
                applyGazeControl(value);
            } else if (TextUtils.equals(key, "showXHBack")) {
                if (TextUtils.equals("1", value)) {
                    // The value 1 adds the floating icon. Either way the key is then removed from
                    // the bean URL, so later reads of that URL no longer carry it.
                    addBackIcon();
                } else {
                    backIcon = null;
                }
                stripUrlParam(key);
            } else if (TextUtils.equals(key, "hgWebShareTitle")) {
                // An empty value keeps any earlier custom title, but the key is still stripped.
                if (!TextUtils.isEmpty(value)) {
                    customShareTitle = value;
                }
                stripUrlParam(key);
            } else if (TextUtils.equals(key, "xhWebShareImage")) {
                if (!TextUtils.isEmpty(value)) {
                    customShareImage = value;
                }
                stripUrlParam(key);
            } else if (TextUtils.equals(key, "hideCloseButton")) {
                if (TextUtils.equals("1", value)) {
                    // Only the value 1 acts. Other values leave the close button as
                    // applyToolbarStyle set it.
                    rightButton.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals(key, "hideProgressBar")) {
                if (TextUtils.equals("1", value)) {
                    // Only the value 1 hides the bar, through the override that also updates the
                    // base class.
                    hideProgressBar();
                }
            } else if (TextUtils.equals(key, "show_attention")) {
                if (TextUtils.equals("1", value)) {
                    // 显示第三方链接隐私提示弹窗
                    showPrivacyDialog(url);
                }
            } else if (TextUtils.equals(key, "hideMiniCapsule")) {
                // Any value other than 1 clears the flag, including a key with an empty value.
                hideMiniCapsule = TextUtils.equals("1", value);
            }
        }

    }

    /**
     * Works only when the site config enables stripping. After removeQueryParams, a leftover ?&
     * becomes ? and a trailing ? is dropped. For example, if removing x from a?x=1&k=2 leaves
     * a?&k=2, the result is a?k=2; if removing k from a?k=2 leaves a?, the result is a.
     */
    public final void stripUrlParam(String key) {
        if (webBean != null && SiteConfig.stripsUrlParams()) {
            String newUrl = UrlParams.removeQueryParams(webBean.getUrl(), key);
            String removedFlag = "?&";
            if (newUrl.indexOf(removedFlag) > 0) {
                newUrl = newUrl.replace(removedFlag, "?");
            }

            // indexOf finds the first ?, so the ? is cut only when that first one is also the last
            // character.
            if (newUrl.indexOf("?") == newUrl.length() - 1) {
                newUrl = newUrl.substring(0, newUrl.length() - 1);
            }

            webBean.setUrl(newUrl);
        }
    }

    /**
     * Runs only on reporter sites. It sends the push client id, the last known location and, when
     * present, the user's token. Address sites also send the address and lessee id to a different
     * endpoint. The response is ignored, and errors are only printed.
     */
    public final void uploadReporterInfo() {
        if (!(SiteConfig.isReporterSite() || SiteConfig.isReporterAddressSite())) return;

        ReporterUploadParams params = new ReporterUploadParams();
        params.setDeviceToken(PushManager.getInstance().getClientid(context));
        LocationHelper instance = LocationHelper.INSTANCE;
        params.setLatitude(String.valueOf(instance.getLatitude()));
        params.setLongitude(String.valueOf(instance.getLongitude()));
        // With no token info, the request goes out without a token.
        TokenInfoBean tokenInfo = UserManager.getInstance().getUser().getTokenInfo();

        if (tokenInfo != null) {
            params.setToken(tokenInfo.getToken());
        }

        // This observable is built before the address fields are set. Address sites replace it
        // below with a call whose map is built after those fields are added.
        io.reactivex.Observable<CommonResponse> observable = RetrofitManager.getInstance()
                .create(ConfigApi.class)
                .uploadReporterInfo(params.getMap());

        if (SiteConfig.isReporterAddressSite()) {
            params.setAddress(instance.getAddress());
            params.setLesseeId(AppThemeInstance.getInstance().getLesseeId());
            observable = RetrofitManager.getInstance()
                    .create(ConfigApi.class)
                    .uploadReporterAddress(params.getMap());
        }
        // The network call runs on the io scheduler, and results are observed on the main thread.
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> emptyAction())
                .subscribe(new io.reactivex.Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Prefers the bean's title and falls back to the page title captured in onTitleReceived. If
     * both are empty, nothing is saved.
     */
    public final void saveTitleToCache(boolean saveCache) {
        if (webBean != null && !TextUtils.isEmpty(webBean.getTitle())) {
            String title = webBean.getTitle();
            AddressStore.getInstance().saveTitle(title, saveCache);
        } else if (!TextUtils.isEmpty(htmlTitle)) {
            String title = htmlTitle;
            AddressStore.getInstance().saveTitle(title, saveCache);
        }
    }

    /**
     * Posts a UrlLoadTask to run 100 ms later on the root view. Each lifecycle hook below posts
     * its own task, so a quick resume and pause queue two tasks.
     */
    public final void postLoadTask(boolean saveCache) {
        rootView.postDelayed(new UrlLoadTask(this, saveCache), 100L);
    }

    /**
     * Resume and lazy resume pass saveCache true, and pause passes false. The flag travels
     * unchanged to AddressStore.saveTitle or handleLoadError.
     */
    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        postLoadTask(true);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        postLoadTask(false);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        postLoadTask(true);
    }

    /**
     * Handles the three toolbar buttons and the mini-program share view, dispatching on view id.
     * The right button shares for type 1 and finishes the activity for other types. The left
     * button opens the main route for type 2 and otherwise calls goBackUntilFinish.
     */
    public final void onToolbarClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.right_btn) {
            if (webBean.getType() == 1) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareUrl(webBean.getUrl());
                shareInfo.setShareTitle(webBean.getTitle());
                shareInfo.setShareSummary(webBean.getTitle());
                ShareHelper2.getInstance().showShareDialog(activity, shareInfo);
            } else {
                activity.finish();
            }

        } else if (viewID == R.id.left_btn) {
            if (webBean.getType() == 2) {
                ARouter.getInstance().build("/main/main")
                        .withTransition(R.anim.fade_in, R.anim.fade_out)
                        .navigation(getContext(), new NavigationCallback(getContext()));
            } else {
                goBackUntilFinish();
            }
        } else if (viewID == R.id.share_btn || viewID == R.id.rightMore) {
            // On gaze-control sites, share data supplied by the page bridge takes priority and
            // skips every other path.
            if (SiteConfig.supportsGazeControl() && nativeBridge != null && nativeBridge.getShareInfo() != null) {

                ShareHelper2.getInstance().showShareDialogWithFontBar(activity, nativeBridge.getShareInfo(), false);
                return;
            }

            //部分只需要拿H5的分享参数
            if (webBean.getType() != 6 &&
                    webBean.getType() != 8 &&
                    webBean.getType() != 10 &&
                    webBean.getType() != 11 &&
                    webBean.getType() != 12) {
                // For types other than 6, 8, 10, 11 and 12, the share data is built natively. The
                // mini-program shareInfo is used when present, with its URL filled from the bean
                // if empty. Otherwise a new ShareInfo takes the share URL and a title chosen
                // below.
                if (webBean != null && activity != null) {

                    String shareUrl;
                    ShareInfo shareInfo = this.shareInfo;
                    if (shareInfo == null) {
                        shareInfo = new ShareInfo();
                        shareUrl = getShareUrl();
                        shareInfo.setShareUrl(shareUrl);
                        if (TextUtils.isEmpty(customShareTitle)) {
                            String title = webView.getTitle();
                            if (TextUtils.isEmpty(title) || shareUrl.contains(title)) {
                                shareInfo.setShareTitle(webBean.getTitle());
                            } else {
                                shareInfo.setShareTitle(title);
                            }
                        } else {
                            shareInfo.setShareTitle(customShareTitle);
                        }
                    } else if (TextUtils.isEmpty(shareInfo.getShareUrl())) {
                        shareInfo.setShareUrl(webBean.getUrl());
                    }

                    // The listener is registered before the dialog opens so a successful share can
                    // call back into the page.
                    ShareHelper2.getInstance().setShareListener(shareListener);
                    ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo, false);
                }
            } else {

                if (activity != null) {
                    // Types 6, 8, 10, 11 and 12 ask the page's getShareParams() for an object with
                    // shareLink, shareTitle, description and shareImage. An empty result opens
                    // nothing.
                    webView.evaluateJavascript("javascript:getShareParams()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {//如果JS函数有返回值，将会从这里返回
                            // The result is handled on the UI thread before the share dialog is
                            // touched.
                            getActivityForCallback(UrlFragment.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(value)) {

                                        try {
                                            // A value that is not JSON object text fails here. The
                                            // exception is only printed, and no dialog opens.
                                            JSONObject param = new JSONObject(value);
                                            String shareLink = param.optString("shareLink");
                                            String shareTitle = param.optString("shareTitle");
                                            String content = param.optString("description");
                                            String shareImage = param.optString("shareImage");


                                            ShareInfo shareInfo = new ShareInfo();
                                            shareInfo.setShareUrl(shareLink);
                                            shareInfo.setShareTitle(shareTitle);
                                            shareInfo.setShareSummary(content);
                                            shareInfo.setSharePic(shareImage);

                                            ShareHelper2.getInstance().setShareListener(shareListener);
                                            ShareHelper2.getInstance().showShareDialogWithFontBar(getActivityFor(UrlFragment.this), shareInfo, false);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }

        }

    }

    /**
     * Uses the web view's current URL, or the bean URL when the view has none. A URL starting with
     * the live convergence prefix has that prefix text replaced by the live page address, and the
     * rest is kept; for example, the prefix followed by ?id=7 keeps ?id=7.
     */
    public final String getShareUrl() {
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = webBean.getUrl();
        }
        if (MicroAppManager.INSTANCE.isConvergenceUrl(url)) {
            if (url.startsWith("MediaConvergenceXinhua-LIVE")) {
                url = url.replace("MediaConvergenceXinhua-LIVE", "https://app.news-site.example/statics/live-h5/index.html");
            }
        }
        return url;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void reload(RefreshEvent event) {
        // Acts only when the event targets this instance; other subscribed instances ignore it.
        if (event != null && event.getFragment() == this) {
            webView.reload();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewUrl(LoadUrlEvent event) {
        // Only stores the URL, and the load waits for onResume. A later event overwrites an
        // earlier one.
        if (event != null) pendingUrl = event.getUrl();
    }

    /**
     * Builds the mini-program nav bar from the AppBean. Back walks history, home clears history
     * and loads the given URL, and share reuses onToolbarClick. With showNav 1 the bar replaces
     * the toolbar's contents; otherwise it floats over container with its own status bar padding.
     * A null bean or context does nothing.
     */
    public final void setupMiniProgramNav(AppBean appBean) {
        if (appBean == null || context == null) return;

        miniProgramNavBar = new MiniProgramNavBar(context);
        miniProgramNavBar.setBackClickListener(new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                goBackUntilFinish();
                return null;
            }
        });
        miniProgramNavBar.setHomeClickListener(new kotlin.jvm.functions.Function1<String, Unit>() {
            @Override
            public Unit invoke(String url) {
                //回首页借口
                webView.clearHistory();
                webView.loadUrl(url);
                return null;
            }
        });

        miniProgramNavBar.setAppBean(appBean);
        // Share data is read from the bar after setAppBean, so setAppBean must run first.
        updateShareData(miniProgramNavBar.getShareInfo());

        miniProgramNavBar.setShareClickListener(new kotlin.jvm.functions.Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onShareClick(UrlFragment.this, view);
                return null;
            }
        });
        miniProgramNavBar.applyCapsuleStyle(appBean.getCapsuleStyle(), hideMiniCapsule);
        //是否隐藏原生导航栏
        if (appBean.getShowNav() == 1) {
            // A missing or unparsable color leaves bgColor at 0, and the toolbar keeps its
            // background. A parsed fully transparent black (#00000000) is also 0 and is skipped
            // the same way.
            int bgColor = 0;
            try {
                bgColor = Color.parseColor(appBean.getBgColor());
            } catch (Exception e) {
            }
            if (bgColor != 0) {
                titleBarLayout.setBackgroundColor(bgColor);
            }
            // The old toolbar children are removed so only the nav bar stays in it.
            titleBarLayout.removeAllViews();
            titleBarLayout.addView(miniProgramNavBar);
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            // The floating bar is not inside the title bar that applyToolbarStyle padded, so it
            // gets status bar padding itself.
            StatusBarUtils.addStatusBarPadding(context, miniProgramNavBar);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(miniProgramNavBar, layoutParams);
        }


    }

    @Override
    public JSONObject getMenuButtonBoundingClientRect() {

        // Reports the capsule area to the page in dp, adding the status bar height to the
        // parent-relative top and bottom. For example, a 32px-tall view at top 6px, with a 72px
        // status bar at density 3, gives a height of 11 and a top of 26. With no bar, the base
        // class answers.
        if (miniProgramNavBar != null) {
            View view = miniProgramNavBar.getRightContainer();
            JSONObject rect = new JSONObject();
            try {
                rect.put("width", SizeUtils.px2dp(view.getWidth()));
                rect.put("height", SizeUtils.px2dp(view.getHeight()));
                rect.put("top", SizeUtils.px2dp(view.getTop() + StatusBarUtils.getStatusBarHeight(context)));
                rect.put("right", SizeUtils.px2dp(view.getRight()));
                rect.put("bottom", SizeUtils.px2dp(view.getBottom() + StatusBarUtils.getStatusBarHeight(context)));
                rect.put("left", SizeUtils.px2dp(view.getLeft()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rect;
        }

        return super.getMenuButtonBoundingClientRect();
    }

    @Override
    public Object getMiniProgramInfo() {
        // Without a mini-program bar the page gets null.
        if (miniProgramNavBar != null) {
            return miniProgramNavBar.getAppBean();
        }
        return null;
    }

    /**
     * Starts from a hidden left button that keeps its space, then each type case sets which
     * buttons show and their icons; unknown types keep the defaults. The bean title is applied
     * next, and the URL parameters are applied last.
     */
    public void applyToolbarStyle() {
        StatusBarUtils.addStatusBarPadding(context, titleBarLayout);
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setImageResource(R.drawable.ic_back_black);
        switch (webBean.getType()) {
            case 1:
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.ic_share_black);
                break;
            case 2:
            case 17:
                leftButton.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 19:
            case 21:
                // Types 3, 19 and 21 hide the whole toolbar.
                titleBarLayout.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
            case 20:
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.icon_close_black);
                rightButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 8:
            case 10:
            case 11:
            case 12:
            case 15:
            case 16:
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageResource(R.drawable.ic_back_black);
                shareButton.setImageResource(R.drawable.ic_share_black);
                shareButton.setVisibility(View.VISIBLE);
                break;
            case 9:
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setImageResource(R.drawable.ic_back_black);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.icon_close_black);
                shareButton.setVisibility(View.VISIBLE);
                break;
            case 13:
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setImageResource(R.drawable.icon_close_black);
                rightButton.setVisibility(View.VISIBLE);
                // Type 13 widens the title to 320dp; the privacy page opened from the dialog below
                // uses this type.
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(320.0F);
                titleView.setLayoutParams(layoutParams);
                break;
            case 14:
                // Type 14 hides all three buttons, although a bean title can still show.
                leftButton.setVisibility(View.GONE);
                rightButton.setImageResource(R.drawable.icon_close_black);
                rightButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                break;
            case 18:
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.icon_close_black);
                rightButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Two specific bean titles also hide the share button.
        if (!TextUtils.isEmpty(webBean.getTitle())) {
            titleView.setText(webBean.getTitle());
            titleView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(webBean.getTitle(), "安全中心") //安全中心没有分享渠道
                    || TextUtils.equals(webBean.getTitle(), "积分排行")) {//积分排行没有分享渠道
                shareButton.setVisibility(View.GONE);
            }
        }

        // URL parameters run last so they can override the type setup. For example, type 4 shows
        // the share button, but showOutlinkMenu=0 hides it.
        applyUrlParams(webBean.getUrl());
    }

    public void loadCurrentUrl() {

        // An empty URL shows a toast and finishes the host, unless the host is MainActivity.
        if (TextUtils.isEmpty(webBean.getUrl())) {
            ToastUtils2.showToast(R.string.url_empty);
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        } else {
            // With no network, the error layout replaces the web view, and loading waits for a tap
            // on the empty layout.
            NetWorkUtil.NetType type = NetWorkUtil.getNetType(activity);
            if (type == NetWorkUtil.NetType.NONE) {
                webView.setVisibility(View.GONE);
                emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
                progressBar.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                removeMapJsInterface();
                webView.loadPageUrl(webBean.getUrl(), true);
                // In recommend-only builds, every type except 21 gets a plain white loading layer
                // over the page. This happens only if the empty layout is not already visible, so
                // a state set earlier, such as live loading, is kept.
                if (AppVariantConfig.isRecommendOnly()
                        && webBean.getType() != 21
                        && emptyView.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.GONE);

                    emptyView.setErrorType(EmptyLayout.PLAIN_LOADING);
                    emptyView.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Checks only the bean URL, not pages the web view opens later. A null bean or empty URL does
     * nothing.
     */
    public final void removeMapJsInterface() {
        // 高德地图链接不注入 jsInterface
        if (webBean == null || TextUtils.isEmpty(webBean.getUrl()))
            return;
        if (webBean.getUrl().contains("t1.a-map.link"))
            webView.removeJavascriptInterface("jsInterface");
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void cancellation(CancellationEvent event) {
        // uploadReporterInfo must run before setUser(null) because it reads the token
        // synchronously. The return to main waits one second.
        if (event != null) {
            uploadReporterInfo();
            UserManager.getInstance().setUser(null);
            webView.postDelayed(() -> navigateToMainAfterCancel(), 1000);
        }
    }

    /**
     * Posts a LoginSuccessEvent with a null user to other subscribers, then opens the main route
     * with cancellation set to true.
     */
    public final void navigateToMainAfterCancel() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent(null));
        ARouter.getInstance().build("/main/main")
                .withBoolean("cancellation", true)
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation(activity, new NavigationCallback(activity));
    }

    public final void showTitleBar() {
        titleBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks once per exact URL. The preference key is openPage- plus the full URL and becomes true
     * on confirm, so a URL that differs in any parameter asks again. Cancel finishes the host
     * through finishActivity, which spares MainActivity.
     */
    public final void showPrivacyDialog(String url) {
        String key = "openPage-" + url;
        if (!new AppPreferences().getBoolean(key, false)) {
            // The app name fills the %s in the message.
            String message = String.format("\u4fe1\u606f\u5171\u4eab\uff1a\u5f53\u60a8\u4f7f\u7528\u670d\u52a1\u677f\u5757\u91cc\u9762\u7684\u7b2c\u4e09\u65b9\u94fe\u63a5\u65f6\uff0c%sapp\u4ec5\u63d0\u4f9b\u7b2c\u4e09\u65b9\u670d\u52a1\u529f\u80fd\uff0c\u4e0d\u4f1a\u6536\u96c6\u60a8\u7684\u76f8\u5173\u4fe1\u606f\uff0c\u4f46\u4e0d\u6392\u9664\u7b2c\u4e09\u65b9\u670d\u52a1\u94fe\u63a5\u5b58\u5728\u6536\u96c6\u4e2a\u4eba\u4fe1\u606f\u7684\u884c\u4e3a\uff0c\u60a8\u53ef\u4ee5\u62d2\u7edd\u8bbf\u95ee\u3002 \u8be6\u89c1\u300a\u9690\u79c1\u653f\u7b56\u300b\u3002",
                    getString(R.string.app_name));
            privacyDialog = new ConfirmDialog.Builder(activity)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setContent(message)
                    .setConfirmText("\u540c\u610f")
                    .setClickListener(new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            new AppPreferences().putBoolean(key, true);
                        }

                        @Override
                        public void onCancel() {
                            UrlFragment.this.finishActivity();
                        }

                        @Override
                        public void onInput(String text) {
                        }
                    })
                    .setOnShowListener(new DialogInterface.OnShowListener() {
                        // 打开隐私政策页面
                        public final void openPrivacyPage(boolean available) {
                            // available is the result of checking the first address; when it is
                            // false, the fallback address opens instead. The page opens as type 13
                            // with page titles enabled.
                            String privacyUrl = available ? "https://app.news-site.example/html/privacyStatement.html"
                                    : "https://www.media-platform.example/html/privacyStatement.html?siteId=YOUR_SITE_ID";
                            ARouter.getInstance().build("/main/url")
                                    .withParcelable("web_bean", new WebBean(13, null, privacyUrl))
                                    .withBoolean("getHtmlTitle", true)
                                    .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                                    .navigation(UrlFragment.this.getContext());
                        }

                        public final void onPrivacyClick(View view) {
                            // Fast repeated taps are dropped before the async URL check starts.
                            if (ClickFilter.isFastClick()) {
                                return;
                            }
                            UrlUtils.checkUrlAsync("https://app.news-site.example/html/privacyStatement.html", available -> openPrivacyPage(available));
                        }

                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // privacyDialog is assigned before showDialog, so the field can be
                            // read here. The plain content is replaced with a spanned copy of the
                            // same message.
                            TextView messageView = privacyDialog.getMessageView();
                            SpannableString text = new SpannableString(message);
                            // The span runs from one character before the last match to one past
                            // its four characters. With the match at index 100, it covers 99 to
                            // 105, end exclusive.
                            int lastIndexOf = message.lastIndexOf("\u9690\u79c1\u653f\u7b56");
                            // 《隐私政策》可点击
                            text.setSpan(new LinkSpan(getAppContext(UrlFragment.this), v -> onPrivacyClick(v)),
                                    lastIndexOf - 1, lastIndexOf + 5, 17);
                            messageView.setText(text);
                            messageView.setMovementMethod(LinkMovementMethod.getInstance());
                            // A highlight color of 0 leaves no visible highlight when the link is
                            // pressed.
                            messageView.setHighlightColor(0);
                        }
                    })
                    .create();
            privacyDialog.showDialog();
        }
    }

    /**
     * MainActivity is never finished, so the empty-URL and dialog-cancel paths leave it open.
     */
    @Override
    public void finishActivity() {
        if (!(activity instanceof MainActivity)) {
            super.finishActivity();
        }
    }

    @Override
    public void showShareButton(boolean show) {
        super.showShareButton(show);
        // Updates the local share button as well as whatever the base class does.
        shareButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTitleBar(boolean canGoBack) {
        super.hideTitleBar(canGoBack);
        // false hides the toolbar and true keeps it visible.
        titleBarLayout.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
    }

    /**
     * Progress updates only while the bar is visible and a network is present. Reaching 100 hides
     * the bar, and this method never shows it again.
     */
    @Override
    public void onProgressChanged(int newProgress) {
        NetWorkUtil.NetType type = NetWorkUtil.getNetType(activity);
        if (type != NetWorkUtil.NetType.NONE) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Clears session cookies and then all cookies from the SDK cookie store, creating the sync
     * manager first.
     */
    public void clearCookies() {

        CookieSyncManager.createInstance(requireContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only type 6 pages clear cookies when the fragment is destroyed.
        if (webBean != null && webBean.getType() == 6) {
            clearCookies();
        }

    }

    /**
     * Resetting initialized lets initWidget set up a new view again. With shareListener null,
     * later share calls register null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
        shareListener = null;
    }

    /**
     * Runs the hook, hides the progress bar and, when a network is present, hides the empty layout
     * by its state. State 24 hides it after 2 seconds if it is still visible; state 25 and all
     * other states hide it at once.
     */
    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (onLoadFinished != null) {
            onLoadFinished.invoke();
        }
        progressBar.setVisibility(View.GONE);
        NetWorkUtil.NetType type = NetWorkUtil.getNetType(activity);
        if (type != NetWorkUtil.NetType.NONE) {

            if (emptyView.getErrorState() == 24) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }, 2000);

            } else if (emptyView.getErrorState() == 25) {
                if (emptyView.getVisibility() == View.VISIBLE)
                    emptyView.setVisibility(View.GONE);

            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // For type 6, once the page has history, the bean URL follows the finished page, so
        // retries, title loading and the share fallback use it.
        if (webBean.getType() == 6) {
            if (view.canGoBack()) {
                if (!TextUtils.isEmpty(url)) {
                    webBean.setUrl(url);
                }
            }
        }
        // The keyboard is hidden after each page finishes, but only when the host is UrlActivity.
        if (activity instanceof UrlActivity) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        finishedUrl = url;
    }

    /**
     * Loads the given bean's URL. A null bean or empty URL does nothing.
     */
    public void onRefresh(WebBean webBean) {
        if (webBean != null && !TextUtils.isEmpty(webBean.getUrl()))
            webView.loadPageUrl(webBean.getUrl(), true);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewUrl(RefreshUrlEvent event) {
        // The bean URL is replaced before reloading so later retries and shares use the new URL.
        // Only the targeted instance reacts.
        if (event != null && event.getFragment() == this) {
            webBean.setUrl(event.getUrl());
            onRefresh(webBean);
        }
    }

    @Override
    public void onReceivedErrorCode(int code) {
        super.onReceivedErrorCode(code);
        // Codes -2 and -6 get the same no-network display as loadCurrentUrl. Other codes reach
        // only the base class.
        if (code == -2 || code == -6) {
            webView.setVisibility(View.GONE);
            emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);

        // The early return for type 9 or a detached fragment also skips the htmlTitle capture
        // below.
        if (fetchHtmlTitle) {
            if (getActivity() == null || webBean.getType() == 9) {
                return;
            }
            titleView.setText(title);

            if (miniProgramNavBar != null) {
                miniProgramNavBar.setTitle(title);
            }

        }

        // htmlTitle fills in only when the bean has no title, which keeps saveTitleToCache
        // preferring the bean title.
        if (hasNoTitle() && !TextUtils.isEmpty(title)) {
            htmlTitle = title;
        }
    }


    public boolean hasNoTitle() {
        return webBean == null || TextUtils.isEmpty(webBean.getTitle());
    }

    @Override
    public void jsBridgeSingleShare(ShareInfo shareInfo, SHARE_MEDIA channel) {
        super.jsBridgeSingleShare(shareInfo, channel);
        // The listener is registered first so a successful share can trigger the page callback.
        ShareHelper2.getInstance().setShareListener(shareListener);
        ShareHelper2.getInstance().shareWebLink(activity, shareInfo, channel);
    }

    @Override
    public void jsBridgeSharePoster() {
        super.jsBridgeSharePoster();
    }

    @Override
    public void jsBridgeShareNeedPoster(kotlin.jvm.functions.Function1<Boolean, Unit> callback) {
        // Always answers false, and the callback runs synchronously.
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public void configNavigationCapsule(JSONObject options) {
        // Reconfigures an existing bar from page options: it detaches the bar from its current
        // parent, restyles the capsule if asked, then reattaches it to the toolbar or floats it.
        // Without a bar nothing happens here beyond the base class.
        super.configNavigationCapsule(options);
        if (miniProgramNavBar == null) return;
        ViewGroup parent = (ViewGroup) miniProgramNavBar.getParent();
        if (parent != null) {
            parent.removeView(miniProgramNavBar);
        }

        if (options.has("capsuleStyle")) {
            int capsuleStyle = options.optInt("capsuleStyle");
            // hideMiniCapsule changes only together with capsuleStyle. Without capsuleStyle, the
            // earlier value stays.
            hideMiniCapsule = TextUtils.equals("1", options.optString("hideMiniCapsule"));
            miniProgramNavBar.applyCapsuleStyle(capsuleStyle, hideMiniCapsule);
        }

        // showNav must be present and equal to 1. Any other options float the bar and hide the
        // toolbar.
        if (options.has("showNav") && options.optInt("showNav") == 1) {
            //使用原生 navigation
            int bgColor = 0;
            // As in setupMiniProgramNav, an unparsable color or a parsed value of 0 leaves the
            // background unchanged.
            try {
                bgColor = Color.parseColor(options.optString("bgColor"));
            } catch (Exception e) {
            }
            if (bgColor != 0) {
                titleBarLayout.setBackgroundColor(bgColor);
            }
            // A bar taller than SizeUtils.dp2px(44) is taken to already carry status bar padding. That
            // padding is removed when it sits inside the padded title bar. A bar of exactly that
            // height gets padding when it is laid over the page.
            if (miniProgramNavBar.getHeight() > SizeUtils.dp2px(44.0F)) {
                StatusBarUtils.removeStatusBarPadding(context, miniProgramNavBar);
            }
            titleBarLayout.addView(miniProgramNavBar);
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {

            titleBarLayout.setVisibility(View.GONE);
            // Any other height, including 0 before the first layout pass, gets no padding.
            if (miniProgramNavBar.getHeight() == SizeUtils.dp2px(44.0F)) {
                StatusBarUtils.addStatusBarPadding(context, miniProgramNavBar);
            }
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(miniProgramNavBar, layoutParams);
        }
    }

    /**
     * The first call stores the given object itself. Later calls copy the picture, title, summary
     * and URL into the stored object, and copy the mini icon and introduction only when the
     * incoming type is 55.
     */
    public void updateShareData(ShareInfo shareInfo) {
        if (this.shareInfo == null) {
            this.shareInfo = shareInfo;
        } else {
            this.shareInfo.sharePic = shareInfo.sharePic;
            this.shareInfo.shareTitle = shareInfo.shareTitle;
            this.shareInfo.shareSummary = shareInfo.shareSummary;
            this.shareInfo.shareUrl = shareInfo.shareUrl;
            if (shareInfo.type == 55) {
                this.shareInfo.miniIcon = shareInfo.miniIcon;
                this.shareInfo.miniIntroduction = shareInfo.miniIntroduction;
            }

        }
    }

    /**
     * All three buttons route to onToolbarClick, which dispatches on view id.
     */
    private void bindViews(View v) {
        container = v.findViewById(R.id.container);
        leftButton = v.findViewById(R.id.left_btn);
        titleView = v.findViewById(R.id.title_tv);
        rightButton = v.findViewById(R.id.right_btn);
        progressBar = v.findViewById(R.id.progress_bar);
        titleBarLayout = v.findViewById(R.id.ll_top_title);
        shareButton = v.findViewById(R.id.share_btn);
        rightLayout = v.findViewById(R.id.right_layout);
        videoContainer = v.findViewById(R.id.fl_video);
        rightButton.setOnClickListener(view -> onToolbarClick(view));
        leftButton.setOnClickListener(view -> onToolbarClick(view));
        shareButton.setOnClickListener(view -> onToolbarClick(view));
    }

    /**
     * Reads up to three characters. The first (0 hides share, otherwise shown) and second (2 hides
     * the toolbar, otherwise shown) each set one view. The third sets the status bar: 2 makes it
     * transparent in light mode, 3 transparent without it, and any other value white in light
     * mode. For example, 021 hides share, hides the toolbar and makes the bar white in light mode.
     */
    public final void applyGazeControl(String gaze) {
        //0 分享  1 标题  2  状态栏

        try {
            if (!TextUtils.isEmpty(gaze)) {
                if (String.valueOf(gaze.charAt(0)).equals("0")) {
                    shareButton.setVisibility(View.GONE);
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                }

                if (gaze.length() > 1) {
                    if (String.valueOf(gaze.charAt(1)).equals("2")) {
                        hideTitleBar(false);
                    } else {
                        showTitleBar();
                    }
                }

                if (gaze.length() > 2) {
                    String style = String.valueOf(gaze.charAt(2));
                    if (style.equals("2")) {
                        BarUtils.setStatusBarColor(requireActivity(), Color.TRANSPARENT);
                        BarUtils.setStatusBarLightMode(requireActivity(), true);
                    } else if (style.equals("3")) {
                        BarUtils.setStatusBarColor(requireActivity(), Color.TRANSPARENT);
                        BarUtils.setStatusBarLightMode(requireActivity(), false);
                    } else {
                        BarUtils.setStatusBarColor(requireActivity(), Color.WHITE);
                        BarUtils.setStatusBarLightMode(requireActivity(), true);
                    }
                }
            }
        } catch (Exception ignore) {
            // Any failure is only printed, so settings applied before it stay in effect.
            ignore.printStackTrace();
        }

    }

    public final void applyTextZoom() {
        // Runs on every resume, so the text zoom is 100 at that point each time.
        webView.getSettings().setTextZoom(100);
    }

    public void setOnLoadFinished(kotlin.jvm.functions.Function0<Unit> onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long press is off for live convergence URLs and when the bean or its URL is null.
        return webBean != null && webBean.getUrl() != null && !webBean.getUrl().contains("MediaConvergenceXinhua-LIVE");
    }

    /**
     * Only a successful share on the two listed channels does anything: it calls
     * shareSuccessCallback() in the page.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //开始
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //成功
            if (share_media == SHARE_MEDIA.WEIXIN
                    || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                webView.evaluateJavascript("javascript:shareSuccessCallback()", value -> logShareCallback(value));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            //失败
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            //取消
        }
    };

    /**
     * Receives and ignores the page's return value from shareSuccessCallback.
     */
    private static void logShareCallback(String value) {
    }

    /**
     * No-op used as the doFinally action in uploadReporterInfo.
     */
    public static void emptyAction() throws Exception {
    }

    /**
     * Used by the privacy link span to get the fragment's context.
     */
    public static Context getAppContext(UrlFragment fragment) {
        return fragment.context;
    }

    /**
     * Entry point for UrlLoadTask and UrlLoadCallback, which pass along the saveCache flag they
     * carry.
     */
    public static void saveTitleCache(UrlFragment fragment, boolean cache) {
        fragment.saveTitleToCache(cache);
    }

    /**
     * Used by the JavaScript share callback to open the dialog from the host activity.
     */
    public static Activity getActivityFor(UrlFragment fragment) {
        return fragment.activity;
    }

    /**
     * Used to hop to the UI thread in the getShareParams callback.
     */
    public static Activity getActivityForCallback(UrlFragment fragment) {
        return fragment.activity;
    }

    /**
     * Called from the mini-program page-start listener set in applyUrlParams.
     */
    public static void showMiniProgramNav(UrlFragment urlFragment, AppBean bean) {
        urlFragment.setupMiniProgramNav(bean);
    }

    /**
     * Called by the mini-program bar's share click, which reaches the shared toolbar dispatch.
     */
    public static void onShareClick(UrlFragment urlFragment, View view) {
        urlFragment.onToolbarClick(view);
    }
}
