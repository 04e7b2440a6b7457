/*
 * Shows one news article in a WebView; the article arrives as a parcelable argument under
 * "article_detail_result" and a channel id under "channelId". initWidget binds views, makes the
 * WebView transparent and calls loadArticle. loadArticle passes article data to the JS bridge
 * objects and then calls loadContent, which loads the URL and applies its query flags for the
 * title bar, status bar and progress bar. Page-finished, error, share, copy and title-bar
 * callbacks are passed on to the hosting NewsDetailActivity. Back presses walk the WebView history
 * before closing the activity.
 */
package com.dravator.basic.news.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.address.ShareHelper2;
import app.address.StatusBarUtils;
import app.address.TouchDragHelper;
import kotlin.jvm.functions.Function1;
import app.common.ToastUtils2;
import app.integral.AppVariantConfig;
import app.integral.SiteConfig;
import app.micro.MicroAppManager;
import kotlin.Unit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.detail.NewsDetailActivity;

import java.util.HashMap;

@Route(path = "/news/NewsDetailFragment")
public class NewsDetailFragment extends BaseWebViewFragment {
    /**
     * URL the WebView showed just before the last goBack in onBackPressed; under
     * SiteConfig.isFlagD() a back press that finds this same URL again finishes the activity
     * instead.
     */
    public String lastBackUrl;
    public RelativeLayout baseLayout;
    public ArticleDetailResult article;
    public ImageView floatButton;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindViews(rootView);
        ARouter.getInstance().inject(this);
        // Background colour 0 is fully transparent, and the background drawable's alpha is zeroed
        // too, so the fragment layout shows through until the page paints.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        // With phone login enabled, the WebView starts invisible and fades in over 1200 ms.
        if (AppVariantConfig.isPhoneLoginEnabled()) {
            webView.setAlpha(0f);
            webView.animate().alpha(1f).setDuration(1200);
        }
        // Must be set before any page finishes loading, because onWebViewPageFinished and
        // onReceivedErrorCode cast it to NewsDetailActivity unconditionally.
        activity = getActivity();
        loadArticle();
    }

    private void bindViews(View rootView) {
        floatButton = rootView.findViewById(R.id.btn_float);
        baseLayout = rootView.findViewById(R.id.base_layout);
    }

    public void loadArticle() {
        // With no article, nothing is loaded and the float button keeps its layout visibility and
        // has no click handler.
        article = getArguments().getParcelable("article_detail_result");
        if (null == article) {
            return;
        }
        if (jsCallback != null) {
            String channelId = getArguments().getString("channelId");
            jsCallback.setChannelId(channelId);
        }
        // Link type 0 marks an article whose font size is applied by initFontSize and whose float
        // button is hidden; every other link type shows the button.
        setNewPaperReset(article.getLinkType() == 0);
        // Visibility changes only when there are related news or topics; otherwise the layout's
        // default visibility stands. Both lists must be non-null here.
        if (!article.getRelateNews().isEmpty() || !article.getRelateTopic().isEmpty()) {
            floatButton.setVisibility(article.getLinkType() == 0 ? View.GONE : View.VISIBLE);
        }
        // The click handler is attached whatever the visibility; it opens the recommendation list
        // with the article id and the whole article.
        TouchDragHelper.makeDraggable(floatButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/subscribe/webDetailRecommendList")
                        .withString("contentId", article.getId())
                        .withParcelable("result", article)
                        .navigation();
            }
        });
        // Builds a minimal NewsItemBean for the JS bridge. Content type 1 gets an article bean and
        // 11 a media bean; any other type carries only id and type.
        if (jsObject != null) {
            NewsItemBean newsItemBean = new NewsItemBean();
            newsItemBean.setContentType(article.getContentType());
            newsItemBean.setId(article.getId());
            if (newsItemBean.getContentType() == 1) {
                NewsArticleBean articleBean = new NewsArticleBean();
                articleBean.setCoverImg_s(article.getMCoverImg_s());
                articleBean.setId(article.getId());
                articleBean.setContentType(article.getContentType());
                articleBean.setTitle(article.getTitle());
                newsItemBean.setArticleBean(articleBean);
            } else if (newsItemBean.getContentType() == 11) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setCoverImg_s(article.getMCoverImg_s());
                mediaBean.setId(article.getId());
                mediaBean.setContentType(article.getContentType());
                mediaBean.setTitle(article.getTitle());
                newsItemBean.setMediaBean(mediaBean);
            }
            jsObject.setNewsItem(newsItemBean);
            jsObject.setSiteId(article.getSiteId());
        }
        loadContent();
    }

    /**
     * Expects article to be non-null, which loadArticle checks before calling it.
     */
    public final void loadContent() {
        if (article.getLinkType() == 0) {
            initFontSize();
        }
        webView.loadUrl(article.getUrl());
        // Flags are applied after loading has started, so they affect the page that is already
        // loading.
        handleUrlParams(article.getUrl());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_news_detail;
    }

    /**
     * Fraction of the content scrolled through: (offset + view height) / scroll range. For
     * example, offset 1000, height 800 and range 3600 give 1800 / 3600 = 0.5. It returns 1 when
     * there is no WebView or the visible bottom has reached the end.
     */
    public double getScrollProp() {
        if (webView != null) {
            long offSet = webView.computeVerticalScrollOffset() + getWebViewHeight();
            long range = webView.computeVerticalScrollRange() - offSet;
            if (range > 0) {
                return (float) offSet / webView.computeVerticalScrollRange();
            }
        }
        return 1;
    }

    public int getWebViewHeight() {
        if (webView != null) {
            int webViewHeight = webView.getMeasuredHeight();
            // Clamps to at least 1, so a view that has not been measured (height 0) reports the
            // same value as a missing WebView.
            return Math.max(webViewHeight, 1);
        }
        return 1;
    }

    /**
     * Receives the result of giveScrollHeight; the value is not used.
     *
     * @param value 返回的值
     */
    public static void onScrollHeightResult(String value) {
    }

    /**
     * Created through the ARouter route so the fragment receives its arguments bundle; the cast
     * expects navigation to return the fragment registered for this path.
     */
    public static NewsDetailFragment newInstance(ArticleDetailResult articleDetailResult, String channelId) {
        NewsDetailFragment newsDetailFragment = (NewsDetailFragment)
                ARouter.getInstance()
                        .build("/news/NewsDetailFragment")
                        .withParcelable("article_detail_result", articleDetailResult)
                        .withString("channelId", channelId)
                        .navigation();
        return newsDetailFragment;
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        // For link type 0 the font size is applied again only when AppVariantConfig.isNotHonor()
        // is false; the activity is told in every case.
        if (article != null && article.getLinkType() == 0) {
            if (AppVariantConfig.isNotHonor()) {

            } else {
                initFontSize();
            }
        }
        ((NewsDetailActivity) activity).onWebViewPageFinished();
    }

    @Override
    public void onReceivedErrorCode(int errorCode) {
        super.onReceivedErrorCode(errorCode);
        ((NewsDetailActivity) activity).onWebViewPageError();
    }

    /**
     * Passes y to the page's giveScrollHeight function; the returned value goes to
     * onScrollHeightResult, which ignores it.
     */
    public void setScrollY(int y) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:giveScrollHeight(" + y + ")",
                    value -> onScrollHeightResult(value));
        }
    }

    /**
     * Micro-app URLs hide the progress bar first. A hideTopView value of "1" passes false to
     * hideTitleBar and any other value passes true. Status bar padding is added only when
     * hideTopView is present and the raw URL contains showStatusBar=1, or showstatusbar=1 when
     * SiteConfig.isFlagU() is false. hideProgressBar=1 hides the progress bar.
     */
    public void handleUrlParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (MicroAppManager.INSTANCE.isMicroAppUrl(url)) {
            hideProgressBar();
        }
        HashMap<String, String> params = parseUrlParams(url);
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (TextUtils.equals(key, "hideTopView")) {
                if (TextUtils.equals("1", value)) {
                    hideTitleBar(false);
                } else {
                    hideTitleBar(true);
                }
                // Case-sensitive substring checks on the whole URL, not on the parsed parameters.
                boolean needShowStatusBar =
                        url.contains("showStatusBar=1") || (!SiteConfig.isFlagU() && url.contains("showstatusbar=1"));
                if (needShowStatusBar) {
                    StatusBarUtils.addStatusBarPadding(context, baseLayout);
                }
            } else if (TextUtils.equals(key, "hideProgressBar")) {
                if (TextUtils.equals("1", value)) {
                    hideProgressBar();
                }
            }
        }
    }

    /**
     * Always reports the press as handled. Under flag D, a press whose current URL equals the one
     * recorded by the previous goBack finishes the activity; otherwise the current URL is recorded
     * and the WebView steps back.
     */
    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            if (SiteConfig.isFlagD() && !TextUtils.isEmpty(lastBackUrl)
                    && TextUtils.equals(lastBackUrl, webView.getUrl())) {
                finishActivity();
            } else {
                lastBackUrl = webView.getUrl();
                webView.goBack();
            }
        } else {
            getActivity().finish();
        }
        return true;
    }

    /**
     * Copies the host's share URL to the clipboard, shows a toast, saves a share record and
     * returns the URL. It returns null when the host is not NewsDetailActivity or has no share
     * info.
     */
    @Override
    public String jsBridgeCopyShareUrl() {
        if (activity instanceof NewsDetailActivity) {
            ShareInfo info = ((NewsDetailActivity) activity).getNewsDetailShareInfo();
            if (info == null) {
                return null;
            }
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", info.getShareUrl()));
            ToastUtils2.show(activity.getString(com.dravator.basic.core.R.string.copied));
            ShareHelper2.getInstance().saveShareRecord(info);
            return info.getShareUrl();
        }
        return null;
    }

    @Override
    public void jsBridgeSharePoster() {
        super.jsBridgeSharePoster();
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeSharePoster();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void jsBridgeSingleShare(ShareInfo info, SHARE_MEDIA type) {
        super.jsBridgeSingleShare(info, type);
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeSingleShare(info, type);
        }
    }

    @Override
    public void jsBridgeUpdateVisitCount(String id, int count) {
        super.jsBridgeUpdateVisitCount(id, count);
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeUpdateVisitCount(id, count);
        }
    }

    @Override
    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> callback) {
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).jsBridgeShareNeedPoster(callback);
        }
    }

    @Override
    public void hideTitleBar(boolean hide) {
        super.hideTitleBar(hide);
        if (activity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) activity).hideTitleBar(hide);
        }
    }

    @Override
    public boolean isResizeBlocked() {
        // Resizing is blocked only when the host reports isNrrNews.
        if (activity instanceof NewsDetailActivity) {
            return ((NewsDetailActivity) activity).isNrrNews();
        }
        return false;
    }
}
