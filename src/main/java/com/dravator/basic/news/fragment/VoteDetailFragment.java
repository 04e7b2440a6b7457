/*
 * Hosts a vote page in a web view. It loads contentUrl from the arguments at once when one is
 * given, and otherwise the URL from the fetched vote detail. initWidget binds views and calls
 * initData4, which reads the arguments and always calls requestData. The presenter answers through
 * handleVoteDetailResult, which stores the detail, shows or hides the share button and reports a
 * page event when codeFlag is 0. onResume rebuilds the user agent and reports page entry once a
 * detail is stored, while onDestroy reports duration and exit and destroys the presenter.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import app.address.CursorDrawableHelper;
import app.address.PageInfoFactory;
import app.address.ShareHelper2;
import app.common.StatisticsReporter;
import user.UserManager;
import app.common.WstReporter;
import app.ecard.BuildConfig;
import config.DeviceInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.logic.news.RequestVoteDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.presenter.news.VoteDetailPresenter;
import com.dravator.basic.dao.wrapper.news.VoteDetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

@Route(path = "/news/VoteDetailFragment")
public class VoteDetailFragment extends BaseWebViewFragment implements VoteDetailWrapper.View {

    /**
     * Read from the "contentId" argument and sent as the vote id in every detail request.
     */
    public String voteId;
    public int contentType;

    public EmptyLayout emptyLayout;
    public ImageButton leftBtn;
    public ImageButton rightBtn;
    public ProgressBar progressBar;
    public FrameLayout videoContainer;
    public View leftBtnView;
    public View rightBtnView;

    /**
     * Null until the first detail result; buildPageInfo, the page-state reports and sharing all
     * read it.
     */
    public VoteDetailResult voteDetail;

    public String contentUrl;
    /**
     * Set once contentUrl is loaded, so a later detail result does not load its own URL over it.
     */
    public boolean urlLoaded;
    public VoteDetailWrapper.Presenter presenter;
    /**
     * The web view's user agent before this fragment adds its tokens, kept so each resume builds
     * the user agent from it.
     */
    private String baseUserAgent;
    /**
     * Read from the "code_flag" argument; the page event is reported only when it is 0.
     */
    public int codeFlag;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindViews(rootView);
        webView = rootView.findViewById(R.id.webView);
        // Background colour 0 with alpha 0 leaves the web view's background transparent.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.ic_share_black);

        progressBar.setProgressDrawable(CursorDrawableHelper.getProgressBarDrawable(requireContext()));
        initData4();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    public void handleError(boolean isNetError, String tag, int errorType, String msg) {
        // Only errors tagged with RequestVoteDetailLogic's class name reach the empty layout;
        // other tags are ignored.
        if (tag.equals(RequestVoteDetailLogic.class.getName())) {
            emptyLayout.showError(9, msg);
        }
    }

    private void onEmptyLayoutClick(View v) {
        requestData();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar stays visible below 100 and is hidden at 100 or above.
        progressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void initData4() {
        Bundle bundle = getArguments();
        voteId = bundle.getString("contentId");
        contentType = bundle.getInt("contentType");
        codeFlag = bundle.getInt("code_flag");

        contentUrl = bundle.getString("contentUrl");
        // Without a contentUrl the loading state stays until a detail result arrives; with one,
        // the page loads at once and the empty layout is hidden.
        if (TextUtils.isEmpty(contentUrl)) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        } else {
            webView.loadUrl(contentUrl);
            urlLoaded = true;
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }

        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            // Captures the original user agent only once, so repeated resumes append the tokens to
            // the same base instead of stacking them.
            if (baseUserAgent == null) {
                baseUserAgent = settings.getUserAgentString();
            }
            // Falls back to an empty string, so with no user id the agent ends in "userId/".
            String uaId = !TextUtils.isEmpty(UserManager.getInstance().getUserId())
                    ? UserManager.getInstance().getUserId() : "";
            settings.setUserAgentString(baseUserAgent
                    + " exampleapp MediaConvergenceExample xyApp appId/" + DeviceInfo.getAppId()
                    + " userId/" + uaId);
            if (!TextUtils.equals("exampleapp", "exampleapp MediaConvergenceExample xyApp")) {
                settings.setUserAgent(settings.getUserAgentString() + " exampleapp");
            }
        }
        // Entry is reported only after a detail has arrived, so a resume before the first result
        // reports nothing.
        if (voteDetail != null) {
            StatisticsReporter.getInstance().reportPageState(true, voteDetail.getId(), voteDetail.getTitle(), voteDetail.getUrl(), null, null);
        }
    }

    @Override
    public void handleVoteDetailResult(VoteDetailResult voteDetail) {
        this.voteDetail = voteDetail;
        // The event is reported before the null check, so with codeFlag 0 a null result reports a
        // PageInfoBean with no fields set.
        if (codeFlag == 0) {
            PageInfoFactory.reportEvent(buildPageInfo());
        }
        if (this.voteDetail == null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            return;
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (!urlLoaded) {
            webView.loadUrl(voteDetail.getUrl());
        }

        // The share button is shown only when getIsShare equals 1.
        if (this.voteDetail.getIsShare() == 1) {
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleVoteTimeStamp(TimeStampResult result) {
    }

    @Override
    public void setPresenter(VoteDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Creates a presenter only when setPresenter has not supplied one, then requests the detail
     * and the time stamp; handleVoteTimeStamp does nothing with the latter.
     */
    public final void requestData() {
        if (presenter == null) {
            presenter = new VoteDetailPresenter(getContext(), this);
        }

        VoteDetailParams contentDetailParam = new VoteDetailParams();
        contentDetailParam.setVoteId(voteId);
        presenter.requestVoteDetailResult(contentDetailParam);
        presenter.requestVoteTimeStamp();
    }

    private void bindViews(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        rightBtn = view.findViewById(R.id.right_btn);
        emptyLayout = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progress_bar);
        videoContainer = view.findViewById(R.id.fl_video);
        leftBtnView = view.findViewById(R.id.left_btn);
        rightBtnView = view.findViewById(R.id.right_btn);
        leftBtnView.setOnClickListener(this::onLeftBtnClick);
        rightBtnView.setOnClickListener(this::onRightBtnClick);
    }

    private void onLeftBtnClick(View v) {
        handleButtonClick(v);
    }

    private void onRightBtnClick(View v) {
        handleButtonClick(v);
    }

    /**
     * Both buttons route here: left steps back in web history or finishes the activity, and right
     * shares using voteDetail.
     */
    private void handleButtonClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_btn) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        } else if (viewId == R.id.right_btn) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(voteDetail);
            ShareHelper2.getInstance().showShareDialogWithFontBar(getActivity(), shareInfo, false);
        }
    }

    /**
     * Leaves every field unset when voteDetail is null.
     */
    private PageInfoBean buildPageInfo() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (voteDetail != null) {
            pageInfoBean.setContentType(contentType);
            pageInfoBean.setContentId(voteDetail.getId());
            pageInfoBean.setPublishTime(voteDetail.getPublishTime());//发布时间
            pageInfoBean.setUrl(voteDetail.getUrl());
            pageInfoBean.setTitle(voteDetail.getTitle());
            pageInfoBean.setCode(BuildConfig.code);
        }
        return pageInfoBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Duration is reported from enterTime even when no detail arrived, using page info with no
        // fields set.
        PageInfoFactory.reportDuration(buildPageInfo(), 1d, enterTime);//退出计时
        if (voteDetail != null) {
            StatisticsReporter.getInstance().reportPageState(false, voteDetail.getId(), voteDetail.getTitle(), voteDetail.getUrl(), null, null);
            //上报wst
            WstReporter.getInstance().reportTimed(voteDetail.getUrl(), enterTime);
        }

        // Cleared after destroy, so a later requestData would create a new presenter.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
