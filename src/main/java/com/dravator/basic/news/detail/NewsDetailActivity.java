package com.dravator.basic.news.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.NewsDetailFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.address.ShareHelper2;
import app.common.ToastUtils2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The article page (route /news/webDetail, opened by RouteNavigator for content type 1 with the
 * list item under "newsItemBean" and its channel under "channelId"/"channelName"): loads the
 * article's detail (contentapi getContentDetail) and shows it in a {@link NewsDetailFragment},
 * under a title bar with back and share buttons. The fragment hands the page's bridge calls
 * (share, poster, visit count, title bar) on to this host.
 */
@Route(path = "/news/webDetail")
public class NewsDetailActivity extends BaseActivity<BasePresenter> {

    @Autowired(name = "newsItemBean")
    public NewsItemBean newsItemBean;

    @Autowired(name = "channelId")
    public String channelId;

    @Autowired(name = "channelName")
    public String channelName;

    public ArticleDetailResult articleDetail;
    public NewsDetailFragment detailFragment;
    /** The visit count the page last reported for this article. */
    public int visitCount;

    private View titleBar;
    private View shareButton;
    private Disposable detailRequest;
    /** The share data the page set (xhUpdateAppMessageShareData); the share button shares it. */
    private ShareInfo pageShareInfo;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView2() {
        ARouter.getInstance().inject(this);
        titleBar = findViewById(R.id.title_bar);
        shareButton = findViewById(R.id.right_btn);
        findViewById(R.id.left_btn).setOnClickListener(v -> onBackPressed());
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(v -> {
            ShareInfo info = pageShareInfo != null ? pageShareInfo : getNewsDetailShareInfo();
            if (info != null) {
                ShareHelper2.getInstance().setCollectCallback(collectCallback);
                ShareHelper2.getInstance().showShareDialogWithFontBar(this, info, true);
            }
        });
        if (newsItemBean == null || TextUtils.isEmpty(newsItemBean.getId())) {
            finish();
            return;
        }
        requestDetail();
    }

    /** The article's detail by id and content type; it then fills the page. */
    public void requestDetail() {
        NewsDetailParams params = new NewsDetailParams();
        params.setId(newsItemBean.getId());
        params.setContentType(newsItemBean.getContentType());
        detailRequest = new RequestNewsDetailLogic(params).request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDetail, error -> handleDetail(null));
    }

    /** Shows the article; without a detail (or its url) the list item's own link is shown, else an error. */
    public void handleDetail(NewsDetailResult result) {
        ArticleDetailResult detail = result == null ? null : result.getArticleDetailResult();
        if (detail == null || TextUtils.isEmpty(detail.getUrl())) {
            if (TextUtils.isEmpty(newsItemBean.getUrl())) {
                ToastUtils2.show(getString(com.dravator.basic.core.R.string.list_footer_network_error));
                return;
            }
            detail = new ArticleDetailResult();
            detail.setId(newsItemBean.getId());
            detail.setContentType(newsItemBean.getContentType());
            detail.setTitle(newsItemBean.getTitle());
            detail.setUrl(newsItemBean.getUrl());
        }
        if (TextUtils.isEmpty(detail.getChannelId())) {
            detail.setChannelId(channelId);
        }
        if (TextUtils.isEmpty(detail.getChannelName())) {
            detail.setChannelName(channelName);
        }
        articleDetail = detail;
        detailFragment = NewsDetailFragment.newInstance(detail, channelId);
        addFragment(R.id.contentFrame, detailFragment);
    }

    /** The share sheet's collect entry (offered for articles in the poster style): collects, or takes a collect back. */
    private final ShareHelper2.CollectCallback collectCallback = new ShareHelper2.CollectCallback() {
        @Override
        public void onCollect(int collectState) {
            if (articleDetail == null) {
                return;
            }
            Observable<NewsCollectBean> request;
            if (collectState == 1) {
                CancelCollectParams params = new CancelCollectParams();
                params.setContentIds(articleDetail.getId());
                params.setContentType(articleDetail.getContentType());
                request = new CancelCollectLogic(params).request();
            } else {
                AddCollectParams params = new AddCollectParams();
                params.setContentId(articleDetail.getId());
                params.setContentType(articleDetail.getContentType());
                request = new AddCollectLogic(params).request();
            }
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                articleDetail.setIsCollect(collectState == 1 ? 0 : 1);
                ToastUtils2.show(getString(collectState == 1 ? R.string.coll_cancel : R.string.coll_success));
            }, error -> ToastUtils2.show(getString(com.dravator.basic.core.R.string.list_footer_network_error)));
        }

        @Override
        public void onReset() {
        }
    };

    /** The page has loaded: its share button is offered. */
    public void onWebViewPageFinished() {
        if (shareButton != null && articleDetail != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    /** The page failed to load: nothing to share. */
    public void onWebViewPageError() {
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
    }

    /** The article's share (its link, title, summary, cover and channel); null before the detail arrived. */
    public ShareInfo getNewsDetailShareInfo() {
        if (articleDetail == null) {
            return null;
        }
        ShareInfo info = ShareInfo.getShareInfo(articleDetail);
        if (TextUtils.isEmpty(info.channelId)) {
            info.channelId = channelId;
        }
        if (TextUtils.isEmpty(info.channelName)) {
            info.channelName = channelName;
        }
        if (newsItemBean != null) {
            info.mListPattern = newsItemBean.getMListpattern();
        }
        return info;
    }

    @Override
    public void updateShareData(ShareInfo shareInfo) {
        pageShareInfo = shareInfo;
    }

    /** The page asked for the poster share of this article. */
    public void jsBridgeSharePoster() {
        ShareInfo info = getNewsDetailShareInfo();
        if (info != null) {
            ShareHelper2.getInstance().showPosterShareSheet(this, info);
        }
    }

    /** The page asked to share to one platform; its own share data, else this article's. */
    public void jsBridgeSingleShare(ShareInfo info, SHARE_MEDIA type) {
        ShareInfo share = info != null ? info : getNewsDetailShareInfo();
        if (share != null && type != null) {
            ShareHelper2.getInstance().shareToPlatform(this, share, type);
        }
    }

    /** The page reported the article's visit count. */
    public void jsBridgeUpdateVisitCount(String id, int count) {
        if (articleDetail != null && TextUtils.equals(id, articleDetail.getId())) {
            visitCount = count;
        }
    }

    /** Answers the page whether this article's share offers a poster. */
    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> callback) {
        if (callback == null) {
            return;
        }
        ShareInfo info = getNewsDetailShareInfo();
        callback.invoke(info != null && ShareHelper2.getInstance().shouldShowPoster(info));
    }

    @Override
    public void hideTitleBar(boolean hide) {
        super.hideTitleBar(hide);
        if (titleBar != null) {
            titleBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /** A warm-news (NRR) article: its page keeps its own height (no resize from the page). */
    public boolean isNrrNews() {
        return newsItemBean != null && newsItemBean.isNRR();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (detailRequest != null) {
            detailRequest.dispose();
        }
        super.onDestroy();
    }
}
