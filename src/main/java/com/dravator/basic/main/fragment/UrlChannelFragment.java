/*
 * Web channel page built on UrlFragment that adds floating controls and deferred loading. It can
 * add a floating back icon and a side share button, both hidden again 5 seconds after being shown.
 * It defers the first page load according to site-config rules and reports page visibility to
 * statistics when bound to a channel. For one channel alias, it loads the share URL of a fetched
 * VOD program. The call order matters. initBundle() reads the channel, and initWidget() computes
 * isNewsHostChild before the base setup runs. applyUrlParams() then decides delayedReload and may
 * add the share button. After that, either onLazyLoadResume() loads at once, or the overridden
 * loadCurrentUrl() loads 200 ms later.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.address.ShareHelper2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.tencent.smtt.sdk.WebViewCallbackClient;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.WebTouchListener;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.main.R;

import app.common.StatisticsReporter;

import java.util.List;

import app.integral.SiteConfig;
import app.integral.ConfigResponseTransformer;

import app.location.LocationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import api.VodApi;

import webview.GestureCallbackClient;

@Route(path = "/main/LinkChannelFragment")
public class UrlChannelFragment extends UrlFragment {

    public ChannelBean channelBean;

    @Override
    public boolean isWebViewPauseEnabled() {
        // WebView pausing is enabled only for pages opened without a channel bean.
        return channelBean == null;
    }

    public static UrlChannelFragment newInstance(WebBean webBean) {
        return newInstance(webBean, false);
    }

    public static UrlChannelFragment newInstance(WebBean webBean, boolean showLeftBack) {
        return (UrlChannelFragment) ARouter.getInstance().build("/main/LinkChannelFragment")
                .withParcelable("web_bean", webBean)
                .withBoolean("SHOW_LEFT_BACK", showLeftBack)
                .navigation();
    }

    @Override
    public void addBackIcon() {
        // The custom icon is added once, since a second call returns early, and it starts GONE
        // until touch handling shows it.
        if (SiteConfig.usesChannelBackIcon()) {
            if (backIcon != null) {
                return;
            }
            backIcon = new ImageView(context);
            backIcon.setImageResource(R.drawable.ic_back_link_channel);
            backIcon.setOnClickListener(this::onBackClick);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Placed top-left with 16dp and 20dp margins inside the container's RelativeLayout.
            params.setMargins(SizeUtils.dp2px(16), SizeUtils.dp2px(20), 0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            container.addView(backIcon, params);
            backIcon.setVisibility(View.GONE);
        } else {
            super.addBackIcon();
        }
    }

    public final void onBackClick(View v) {
        // Steps back through web history first; when no history remains, it hides the icon instead
        // of leaving the page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (backIcon != null) {
                backIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exists only when the URL carries showSideShareMenu=1 and the left back button is shown; null
     * otherwise, which the touch and hide logic check for.
     */
    public ImageView channelShareButton;
    /**
     * When true, the overridden loadCurrentUrl() schedules the real load 200 ms later and
     * onLazyLoadResume() skips its immediate load.
     */
    public boolean delayedReload;

    @Override
    public void applyUrlParams(String url) {
        super.applyUrlParams(url);
        // Three rules are tried in order. Without either site flag, a URL like "page?xhPreload=1"
        // sets delayedReload to true and "page" sets it to false.
        if (SiteConfig.delaysLoadWithoutBack()) {
            delayedReload = !showLeftBack;
        } else if (SiteConfig.checksPreloadUrl()) {
            delayedReload = isPreloadUrl(url);
        } else {
            delayedReload = !TextUtils.isEmpty(url) && url.contains("xhPreload=1");

        }
        // URLs with the innerModule: prefix keep the web view and progress bar hidden.
        if (!TextUtils.isEmpty(url) && url.startsWith("innerModule:")) {
            // innerModule将隐藏web view
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(url) && url.contains("showSideShareMenu=1") && showLeftBack) {
            channelShareButton = new ImageView(context);
            channelShareButton.setImageResource(R.drawable.ic_share_home_channel);
            channelShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareInfo shareInfo2 = new ShareInfo();
                    // Without page-provided share info, a fresh ShareInfo is built from the
                    // current URL and title, preferring customShareTitle when it is set.
                    if (shareInfo == null) {
                        shareInfo2.setShareUrl(webView.getUrl());
                        if (TextUtils.isEmpty(customShareTitle)) {
                            shareInfo2.setShareTitle(webView.getTitle());
                        } else {
                            shareInfo2.setShareTitle(customShareTitle);
                        }
                    } else {
                        // Reuses the stored shareInfo object itself, so filling in its missing URL
                        // also changes the stored value for later shares.
                        shareInfo2 = shareInfo;
                        if (TextUtils.isEmpty(shareInfo.getShareUrl())) {
                            shareInfo.setShareUrl(webView.getUrl());
                        }
                    }
                    if (channelBean != null) {
                        // A channel's logo always overrides the share picture, whichever path
                        // built shareInfo2.
                        shareInfo2.setSharePic(channelBean.getLogo());
                    }
                    ShareHelper2.getInstance().setShareListener(shareListener);
                    ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo2, false);
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The button goes top-right, 20dp from the top, when the back-icon config is on;
            // otherwise it goes bottom-right, 20dp from the bottom.
            if (SiteConfig.usesChannelBackIcon()) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.setMargins(0, SizeUtils.dp2px(20), 0, 0);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.setMargins(0, 0, 0, SizeUtils.dp2px(20));
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            container.addView(channelShareButton, params);
        }
    }

    @Override
    public void loadCurrentUrl() {
        // When not delayed, this override loads nothing; the immediate load then happens in
        // onLazyLoadResume().
        if (delayedReload) {
            View webView = this.webView;
            if (webView != null) {
                webView.postDelayed(this::loadDeferred, 200L);
            }
        }
    }

    public final boolean isPreloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // For the O2O user page, preloading depends only on location permission, so that URL with
        // xhPreload=1 but no permission returns false.
        if (url.contains("cloud-application-o2o-user-h5")) {
            return LocationHelper.INSTANCE.hasLocationPermission(context);
        }
        if (url.contains("xhPreload=1")) {
            return true;
        }
        return false;
    }

    public final void loadDeferred() {
        // Calls the base method directly so the deferred load does not pass through this override
        // and schedule itself again.
        super.loadCurrentUrl();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing "channel" extra leaves channelBean null, which disables visibility reporting
        // and the program lookup.
        channelBean = bundle.getParcelable("channel");
    }

    public boolean isNewsHostChild = false;

    @Override
    public boolean useClientExtension() {
        return isNewsHostChild;
    }

    @Override
    public boolean isTouchInterceptEnabled() {
        return !isNewsHostChild;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // Computed before super.initWidget(), so any of useClientExtension() or
        // isTouchInterceptEnabled() the base calls during setup already see the value.
        isNewsHostChild = getParentFragment() instanceof MainNewsBeiHaiFragment ||
                getParentFragment() instanceof MainNewsHuiZhouFragment
                || getParentFragment() instanceof NuanRongRongFragment;
        super.initWidget(savedInstanceState);
    }


    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (SiteConfig.usesChannelBackIcon()) {
            // Only the channel with alias "lb" on sites using the channel back icon triggers this
            // lookup.
            if (channelBean != null && TextUtils.equals(channelBean.getAlias(), "lb")) {
                VodProgramListParams params = new VodProgramListParams();
                // Page 1 with size 1 asks for just the first program; its share URL becomes both
                // the stored webBean URL and the loaded page.
                params.setPageNum(1);
                params.setPageSize(1);
                params.setProgramId("38cd433fa20640d79b3e633ac2d33545");
                RetrofitManager.getInstance().create(VodApi.class)
                        .getVodProgramList(params.getMapNotNull())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ConfigResponseTransformer.create(context))
                        .subscribe(new io.reactivex.Observer<VodProgramListResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(VodProgramListResult vodProgramListResult) {
                                if (vodProgramListResult != null && vodProgramListResult.isSuccess()) {
                                    List<VodProgramBean> list = vodProgramListResult.getList();
                                    if (list != null && !list.isEmpty()) {
                                        VodProgramBean vodProgramBean = list.get(0);
                                        if (vodProgramBean != null && !TextUtils.isEmpty(vodProgramBean.getShareUrl())) {
                                            webBean.setUrl(vodProgramBean.getShareUrl());
                                            loadUrl(vodProgramBean.getShareUrl());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only printed, so the page keeps whatever URL it
                                // already had.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
        // This is the immediate-load path, which is used only when applyUrlParams() did not choose
        // the deferred load.
        if (!delayedReload) {
            super.loadCurrentUrl();
        }
        if (channelBean != null) {
            reportPageVisible();
        }
        // The controls auto-hide 5 seconds after the page resumes unless a touch-up cancels the
        // pending hide.
        webView.postDelayed(hideControlsRunnable, 5000L);
        WebViewCallbackClient mWebViewCallbackClient = webView.mWebViewCallbackClient;
        if (mWebViewCallbackClient instanceof GestureCallbackClient) {
            ((GestureCallbackClient) mWebViewCallbackClient).setTouchListener(new WebTouchListener() {

                @Override
                public boolean onTouchDown(MotionEvent event) {
                    // Each touch-down queues another hide 5 seconds later.
                    webView.postDelayed(hideControlsRunnable, 5000L);
                    return false;
                }

                @Override
                public boolean onTouchUp(MotionEvent event) {
                    // Touch-up refreshes back-navigation state, shows the share button and cancels
                    // every pending hide. The controls then stay visible until the next touch-down
                    // queues a hide.
                    onCanGoBackChanged(webView.canGoBack());
                    if (channelShareButton != null) {
                        channelShareButton.setVisibility(View.VISIBLE);
                    }
                    webView.removeCallbacks(hideControlsRunnable);
                    return false;
                }

            });
        }
    }

    private void reportPageVisible() {
        if (webBean != null) {
            StatisticsReporter.getInstance().reportPage(true, webBean.getTitle());
        }
    }

    /**
     * A single shared instance lets removeCallbacks() cancel every queued hide, since it matches
     * by identity.
     */
    public final Runnable hideControlsRunnable = this::hideControls;

    public final void hideControls() {
        if (backIcon != null) {
            backIcon.setVisibility(View.GONE);
        }
        if (channelShareButton != null) {
            channelShareButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        if (channelBean != null) {
            reportPageHidden();
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        if (channelBean != null) {
            reportPageVisible();
        }
        // Passing null forces the base reload plus the smart-information check below on every
        // resume.
        reload(null);
    }

    @Override
    public void reload(RefreshEvent event) {
        super.reload(event);
        // The direct web view reload only fires for the smart-information page, and only when the
        // site config enables it.
        if (SiteConfig.reloadsSmartInformation()) {
            if (webView != null) {
                if (!TextUtils.isEmpty(webView.getUrl())) {
                    if(webView.getUrl().contains("h5-smart-information/index.html#/?")){
                        webView.reload();
                    }
                }
            }
        }
    }

    public final void reportPageHidden() {
        if (webBean != null) {
            StatisticsReporter.getInstance().reportPage(false, webBean.getTitle());
        }
    }

}
