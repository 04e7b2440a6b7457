/*
 * Loads an entry's page into the web view and fetches the entry's detail through the presenter.
 * The detail sets the share button, supplies a fallback URL and feeds the reporting calls.
 * `initWidget` binds views and calls `loadContent`, which takes the id, type, flag and URL from
 * the arguments and then calls `loadData`. The detail reply is kept in `entryDetailResult` and
 * shared by the share button, `buildPageInfo` and the lifecycle hooks. `onResume` reports the page
 * as shown once a detail exists, and `onDestroy` reports duration and exit and then releases the
 * presenter.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import app.address.ShareHelper2;
import app.address.CursorDrawableHelper;
import app.address.PageInfoFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.logic.news.RequestEntryDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.news.EntryDetailPresenter;
import com.dravator.basic.dao.wrapper.news.EntryDetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.common.StatisticsReporter;

import app.common.WstReporter;

import app.ecard.AppGlobals;

/**
 * Shows an entry's web page with back and share buttons.
 */
@Route(path = "/news/EntryDetailFragment")
public class EntryDetailFragment extends BaseWebViewFragment implements EntryDetailWrapper.View {

    /**
     * Same view as `leftButton`, looked up again as a plain `View` to attach the click listener;
     * `rightBtnView` likewise matches `rightButton`.
     */
    public View leftBtnView;
    public View rightBtnView;

    public FrameLayout videoContainer;
    public EmptyLayout emptyView;
    public ProgressBar progressBar;
    public EntryDetailWrapper.Presenter presenter;
    public String contentId;
    public String contentUrl;
    public int contentType;
    /**
     * Set when the argument URL was loaded, so the detail reply does not load a second URL over
     * it.
     */
    public boolean urlLoaded;
    public EntryDetailResult entryDetailResult;
    /**
     * From the "code_flag" argument; only 0 makes the detail reply report a page event, and a
     * missing key reads as 0.
     */
    public int codeFlag;

    public ImageButton leftButton;
    public ImageButton rightButton;

    @Override
    public int getContentView() {
        return R.layout.fragment_vote_detail;
    }

    private void bindViews(View view) {
        leftButton = view.findViewById(R.id.left_btn);
        rightButton = view.findViewById(R.id.right_btn);
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progress_bar);
        videoContainer = view.findViewById(R.id.fl_video);

        leftBtnView = view.findViewById(R.id.left_btn);
        rightBtnView = view.findViewById(R.id.right_btn);

        leftBtnView.setOnClickListener(this::onLeftClick);
        rightBtnView.setOnClickListener(this::onRightClick);
    }


    private void onLeftClick(View view) {
        handleButtonClick(view);
    }


    private void onRightClick(View view) {
        handleButtonClick(view);
    }

    /**
     * The back button steps through web history first and finishes the host activity only when
     * there is none left. The share button builds its share data from the latest detail result.
     */
    private void handleButtonClick(View btn) {
        int id = btn.getId();
        if (id == R.id.left_btn) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        } else if (id == R.id.right_btn) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(entryDetailResult);
            ShareHelper2.getInstance().showShareDialogWithFontBar(getActivity(), shareInfo, false);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindViews(rootView);
        ARouter.getInstance().inject(this);
        webView = rootView.findViewById(R.id.webView);
        // Clears the web view's background so the layout behind it shows through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        leftButton.setVisibility(View.VISIBLE);
        // Only the icon is set here; whether the share button shows is decided when the detail
        // arrives.
        rightButton.setImageResource(R.drawable.ic_share_black);

        progressBar.setProgressDrawable(CursorDrawableHelper.getProgressBarDrawable(requireContext()));

        // Called last so the web view and every bound view exist before the arguments are used.
        loadContent();
    }

    /**
     * Uses the presenter handed in through `setPresenter` if there is one, otherwise creates its
     * own. The detail request and the timestamp request are both sent again on every retry.
     */
    public final void loadData() {
        if (presenter == null) {
            presenter = new EntryDetailPresenter(getContext(), this);
        }
        EntryDetailParams params = new EntryDetailParams();
        params.setEntryId(contentId);
        presenter.requestEntryDetailResult(params);
        presenter.requestVoteTimeStamp();
    }

    public void loadContent() {
        // A missing string key yields null and a missing int key yields 0 from the bundle.
        contentId = getArguments().getString("contentId");
        contentType = getArguments().getInt("contentType");
        codeFlag = getArguments().getInt("code_flag");
        contentUrl = getArguments().getString("contentUrl");
        // With an argument URL the page shows at once and the empty view is hidden. Without one,
        // the loading state stays until the detail reply supplies a URL.
        if (!TextUtils.isEmpty(contentUrl)) {
            webView.loadUrl(contentUrl);
            urlLoaded = true;
            emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // Tapping the empty layout re-sends both requests.
        emptyView.setOnLayoutClickListener(this::onRetryClick);
        loadData();
    }

    public final void onRetryClick(View view) {
        loadData();
    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(final int progress) {
        progressBar.setProgress(progress);
        // Hides the bar once loading reaches 100; for example, 40 keeps it visible at 40%.
        progressBar.setVisibility(progress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setPresenter(EntryDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleEntryDetailResult(EntryDetailResult entryDetailResult) {
        this.entryDetailResult = entryDetailResult;
        // Reported before the null check, so a null result still sends an event built from an
        // empty `PageInfoBean`.
        if (codeFlag == 0) {
            PageInfoBean pageInfo = buildPageInfo();
            PageInfoFactory.reportEvent(pageInfo);
        }
        if (this.entryDetailResult == null) {
            emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
            return;
        }
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // The detail URL is used only when no argument URL was loaded.
        if (!urlLoaded) {
            webView.loadUrl(entryDetailResult.getUrl());
        }
        // Only an `isShare` value of 1 shows the share button; any other value hides it.
        if (entryDetailResult.getIsShare() == 1) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleEntryTimeStamp(TimeStampResult timeStampResult) {

    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String message) {
        // Only failures of the detail request show the error state; errors under any other tag,
        // such as the timestamp request, leave the view as it is.
        if (tag.equals(RequestEntryDetailLogic.class.getName())) {
            emptyView.showError(9, message);
        }
    }

    /**
     * Fields are filled only when a detail result exists; otherwise the bean is returned empty.
     */
    public final PageInfoBean buildPageInfo() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (entryDetailResult != null) {
            pageInfoBean.setContentType(contentType);
            pageInfoBean.setContentId(entryDetailResult.getId());
            pageInfoBean.setPublishTime(entryDetailResult.getPublishTime());
            pageInfoBean.setUrl(entryDetailResult.getUrl());
            pageInfoBean.setTitle(entryDetailResult.getTitle());
            pageInfoBean.setPageSource(AppGlobals.pageSource);
        }
        return pageInfoBean;
    }

    /**
     * Duration is reported in every case, even with no result, using the base class's `enterTime`.
     * The exit report pairs with the shown report in `onResume`. The presenter is destroyed and
     * cleared so it is not used after teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PageInfoBean pageInfoBean = buildPageInfo();
        PageInfoFactory.reportDuration(pageInfoBean, 1.0, enterTime);

        if (entryDetailResult != null) {
            StatisticsReporter.getInstance().reportPageState(false, entryDetailResult.getId(), entryDetailResult.getTitle(), entryDetailResult.getUrl(), null, null);
            WstReporter.getInstance().reportTimed(entryDetailResult.getUrl(), enterTime);
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is reported until the detail has arrived, so the first resume before the reply
        // sends no state.
        if (entryDetailResult != null) {
            StatisticsReporter.getInstance().reportPageState(true, entryDetailResult.getId(), entryDetailResult.getTitle(), entryDetailResult.getUrl(), null, null);
        }
    }
}
