/*
 * Shows a survey page in a WebView and fetches its metadata through SurveyDetailPresenter.
 * initWidget binds views, builds the leave-confirmation dialog and calls initData3. initData3
 * reads the arguments, loads contentUrl at once if given, and requests the survey detail and
 * timestamp. handleSurveyDetailResult stores the result, loads its URL when none was loaded and
 * shows the share button when sharing is allowed. The stored result feeds sharing, page statistics
 * in onResume and onDestroy, and duration reports.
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
import app.common.WstReporter;
import app.ecard.AppGlobals;
import app.common.StatisticsReporter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.logic.news.RequestSurveyDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.news.SurveyDetailPresenter;
import com.dravator.basic.dao.wrapper.news.SurveyDetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

@Route(path = "/news/SurveyDetailFragment")
public class SurveyDetailFragment extends BaseWebViewFragment implements SurveyDetailWrapper.View {

    public ProgressBar progressBar;
    public EmptyLayout emptyLayout;
    public ImageButton leftButton;
    public ImageButton rightButton;
    /**
     * Null until the presenter delivers a result; buildPageInfo, sharing and statistics read it.
     */
    public SurveyDetailResult surveyResult;
    public String surveyId;
    public SurveyDetailWrapper.Presenter presenter;
    public CommonDialogFragment confirmDialog;
    /**
     * The same views as leftButton and rightButton, looked up again; the click listeners are set
     * on these references.
     */
    public View leftButtonView;
    public View rightButtonView;
    public FrameLayout videoContainer;
    public int contentType;
    /**
     * Read from "code_flag", which newInstance never sets, so Bundle.getInt yields 0 there and
     * each detail result triggers PageInfoFactory.reportEvent.
     */
    public int codeFlag;
    /**
     * True once contentUrl was loaded at start, so the detail result does not load a second URL.
     */
    public boolean urlLoaded;
    public String contentUrl;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindViews(rootView);
        ARouter.getInstance().inject(this);
        // Rebinds webView to the layout's R.id.webView before it is styled and used.
        webView = rootView.findViewById(R.id.webView);
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        leftButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.ic_share_black);

        progressBar.setProgressDrawable(CursorDrawableHelper.getProgressBarDrawable(requireContext()));
        createConfirmDialog();
        // Runs last because it needs the bound views and the WebView.
        initData3();
    }

    /**
     * 绑定按钮
     */
    private void bindViews(View rootView) {
        leftButton = rootView.findViewById(R.id.left_btn);
        rightButton = rootView.findViewById(R.id.right_btn);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
        videoContainer = rootView.findViewById(R.id.fl_video);
        leftButtonView = rootView.findViewById(R.id.left_btn);
        rightButtonView = rootView.findViewById(R.id.right_btn);
        leftButtonView.setOnClickListener(this::onLeftButtonClick);
        rightButtonView.setOnClickListener(this::onRightButtonClick);
    }


    /**
     * 初始化数据
     */
    public void initData3() {
        surveyId = getArguments().getString("contentId");
        contentType = getArguments().getInt("contentType");
        codeFlag = getArguments().getInt("code_flag");
        contentUrl = getArguments().getString("contentUrl");
        // An empty contentUrl (the two-argument newInstance passes "") shows the loading state
        // until the detail result supplies a URL.
        if (TextUtils.isEmpty(contentUrl)) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        } else {
            webView.loadUrl(contentUrl);
            urlLoaded = true;
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        requestSurveyData();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vote_detail;
    }

    private void handleBackAction() {
        // the page's isAlert() decides whether to confirm before leaving
        webView.evaluateJavascript("javascript:isAlert()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A page result of "1" asks for confirmation; any other result finishes the
                // activity at once.
                if (value.equals("1")) {
                    confirmDialog.showDialog(getChildFragmentManager());
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 创建确认对话框
     */
    public final void createConfirmDialog() {
        // Built once; bindDialogButtons wires tv_left to dismiss the dialog and tv_right to finish
        // the activity.
        confirmDialog = new CommonDialogFragment.Builder()
                .setContentLayout(R.layout.pop_confirm)
                .create(this::bindDialogButtons);
    }


    /**
     * 请求数据
     */
    private void requestSurveyData() {
        // Created on first use and reused, so retries from the empty layout share one presenter;
        // setPresenter can also supply it.
        if (presenter == null) {
            presenter = new SurveyDetailPresenter(getContext(), this);
        }
        SurveyDetailParams params = new SurveyDetailParams();
        params.setSurveyId(surveyId);
        presenter.requestSurveyDetailResult(params);
        presenter.requestSurveyTimeStamp();
    }


    private void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                handleBackAction();
            }
        } else if (id == R.id.right_btn) {
            // The share info is built from surveyResult as it stands when the button is pressed.
            ShareInfo shareInfo = ShareInfo.getShareInfo(surveyResult);
            ShareHelper2.getInstance().showShareDialogWithFontBar(getActivity(), shareInfo, false);
        }
    }

    /**
     * Returns an empty bean when no result has arrived, and onDestroy still reports the duration
     * with it.
     */
    private PageInfoBean buildPageInfo() {
        PageInfoBean pageInfo = new PageInfoBean();
        if (surveyResult != null) {
            pageInfo.setContentType(contentType);
            pageInfo.setContentId(surveyResult.getId());
            pageInfo.setPublishTime(surveyResult.getPublishTime());
            pageInfo.setUrl(surveyResult.getUrl());
            pageInfo.setTitle(surveyResult.getTitle());
            pageInfo.setSiteCode(AppGlobals.siteCode);
        }
        return pageInfo;
    }

    /**
     * Steps back once and counts the press as handled. With no history, the page's
     * isAlert() decides whether to leave, and the press counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                handleBackAction();
                return true;
            }
        } else {
            // Without a WebView the base class decides.
            return super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(SurveyDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surveyResult != null) {
            // Paired with the trackPage(false, ...) call in onDestroy, and skipped while there is
            // no result.
            StatisticsReporter.getInstance().trackPage(true, surveyResult.getId(), surveyResult.getTitle(), surveyResult.getUrl(), null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports time since enterTime with factor 1.0 whether or not a result arrived.
        PageInfoFactory.reportDuration(buildPageInfo(), 1.0, enterTime);
        if (surveyResult != null) {
            StatisticsReporter.getInstance().trackPage(false, surveyResult.getId(), surveyResult.getTitle(), surveyResult.getUrl(), null, null);
            WstReporter.getInstance().reportTimed(surveyResult.getUrl(), enterTime);
        }
        if (presenter != null) {
            // Destroyed and cleared so no later callback uses a stale presenter.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.INVISIBLE);
        // Passes the body's rendered height to the page's App.resize through a javascript: URL.
        view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // Hidden once progress reaches 100 and shown again for any lower value.
        progressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void handleSurveyDetailResult(SurveyDetailResult result) {
        surveyResult = result;
        if (codeFlag == 0) {
            PageInfoFactory.reportEvent(buildPageInfo());
        }
        // A null result shows the network error state, and the share button is left as it was.
        if (surveyResult == null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (!urlLoaded) {
                webView.loadUrl(result.getUrl());
            }
            if (surveyResult.getIsShare() == 1) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void handleError(boolean isTimeout, String method, int httpCode, String bizCode) {
        // Only errors from the survey detail request show the error view, with code 9 and the biz
        // code; errors from other requests are ignored.
        if (method.equals(RequestSurveyDetailLogic.class.getName()))
            emptyLayout.showError(9, bizCode);
    }

    @Override
    public void handleSurveyTimeStamp(TimeStampResult timeStampResult) {
    }


    public static SurveyDetailFragment newInstance(String contentId, int contentType) {
        return newInstance(contentId, contentType, "");
    }

    /**
     * Arguments go in a plain Bundle; "code_flag" is not set here.
     */
    public static SurveyDetailFragment newInstance(String contentId, int contentType, String contentUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putInt("contentType", contentType);
        bundle.putString("contentUrl", contentUrl);
        SurveyDetailFragment videoDetailFragment = new SurveyDetailFragment();
        videoDetailFragment.setArguments(bundle);
        return videoDetailFragment;
    }

    private void onLeftButtonClick(View view) {
        onButtonClick(view);
    }

    private void onRightButtonClick(View view) {
        onButtonClick(view);
    }

    private void onEmptyLayoutClick(View view) {
        // Tapping the empty layout retries both requests.
        requestSurveyData();
    }

    private void onConfirmLeftClick(View view) {
        confirmDialog.dismissDialog();
    }

    private void onConfirmRightClick(View view) {
        getActivity().finish();
    }

    private void bindDialogButtons(View v) {
        v.findViewById(R.id.tv_left).setOnClickListener(this::onConfirmLeftClick);
        v.findViewById(R.id.tv_right).setOnClickListener(this::onConfirmRightClick);
    }
}
