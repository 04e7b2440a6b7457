/*
 * Shows one issue of a newspaper in a web view and lets the user switch issues or share the
 * current page. If the arguments carry a "lastPeriodBean", that issue loads at once; otherwise the
 * presenter fetches the issue list, and handlePaperLastPeriod or handleError receives the result.
 * The current issue is held in the static lastPeriodBean. onResume reloads it whenever the static
 * isSelected flag is set. Text-to-speech is looked up lazily. It is stopped on pause and on a
 * consumed back press, and released when the view is destroyed.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.address.ShareHelper2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.presenter.main.ReadNewsPaperPresenter;
import com.dravator.basic.dao.wrapper.main.ReadNewsPaperWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.SelectedNewsPaperActivity;

import java.util.ArrayList;

import app.common.DensityUtils;

import app.integral.AppVariantConfig;

import audio.AudioPlayerManager;

/**
 * 纸媒
 */
@Route(path = "/main/paperFragment")
public class ReadNewsFragment extends BaseWebViewFragment implements ReadNewsPaperWrapper.View {
    public RelativeLayout headLayout;
    public ImageView backButton;
    public TextView titleText;
    public ImageView readPicView;
    public LinearLayout changeLayout;
    public LRecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public ImageView shareButton;
    public View changeView, backView, shareView;
    /**
     * Created in initData2 only when setPresenter has not already supplied one, and destroyed and
     * nulled in onDestroy.
     */
    public ReadNewsPaperWrapper.Presenter presenter;
    public TtsService ttsService;
    /**
     * Read from the "SHOW_LEFT_BACK" argument; when false, the header is stretched under the
     * status bar instead of showing the back button.
     */
    public boolean showLeftBack = false;
    /**
     * Last non-empty page title reported by the web view; sharing prefers it over the issue name.
     */
    public String webTitle;
    /**
     * Issue list from the last successful request, replaced in place so the switch button can tell
     * whether any issues exist.
     */
    public ArrayList<LastPeriodBean> paperList = new ArrayList<LastPeriodBean>();

    /**
     * Static, so it is shared by every instance; onResume clears it and reloads the current issue
     * when it is set.
     */
    public static boolean isSelected = false;
    /**
     * From the "openList" argument; when true, a successful issue request also opens the issue
     * picker right away.
     */
    public boolean openList = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_read_news;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        initViews(rootView);
        webView = rootView.findViewById(R.id.webView);
        initData2();
        // Empty titles are ignored, so webTitle keeps the last real title rather than being
        // blanked while a page loads.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    webTitle = title;
                }
            }
        });
    }

    private void initViews(View rootView) {
        headLayout = rootView.findViewById(R.id.rl_head);
        backButton = rootView.findViewById(R.id.iv_back);
        titleText = rootView.findViewById(R.id.tv_name);
        readPicView = rootView.findViewById(R.id.iv_read_pic);
        changeLayout = rootView.findViewById(R.id.ll_change);
        shareButton = rootView.findViewById(R.id.iv_share);
        recyclerView = rootView.findViewById(R.id.rec_read);
        emptyLayout = rootView.findViewById(R.id.empty_view);

        backView = rootView.findViewById(R.id.iv_back);
        changeView = rootView.findViewById(R.id.ll_change);
        shareView = rootView.findViewById(R.id.iv_share);

        backView.setOnClickListener(view -> onViewClick(view));
        changeView.setOnClickListener(view -> onViewClick(view));
        shareView.setOnClickListener(view -> onViewClick(view));
    }

    private void onViewClick(View v) {
        int id = v.getId();
        // All three listeners route here and the branch is chosen by view id, so the ids must
        // match those bound in initViews.
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.ll_change) {
            // With an empty list, for example before the request returns, tapping the switch
            // button does nothing.
            if (paperList.size() > 0) {
                SelectedNewsPaperActivity.startPaperActivity(activity, paperList, 1);
            }
        } else if (id == R.id.iv_share) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.shareUrl = webView.getUrl();
            // Falls back to the issue name when no page title has arrived yet.
            shareInfo.shareTitle = TextUtils.isEmpty(webTitle) ? lastPeriodBean.getName() : webTitle;
            shareInfo.shareSummary = null;
            shareInfo.id = lastPeriodBean.getId();
            shareInfo.hideReport = true;
            ShareHelper2.getInstance().showShareDialogWithFontBar(getActivity(), shareInfo, false);
        }
    }

    private void initData2() {
        // The loading state shows first; it is replaced by HIDE_LAYOUT when a page finishes, or by
        // an error or no-content state from the presenter callbacks.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ARouter.getInstance().inject(this);
        // A bean passed in the arguments replaces the shared static one, even with null, which
        // forces a fresh request.
        lastPeriodBean = getArguments().getParcelable("lastPeriodBean");
        if (presenter == null) {
            presenter = new ReadNewsPaperPresenter(getContext(), this);
        }
        if (lastPeriodBean != null) {
            updateUI(lastPeriodBean);
        } else {
            presenter.requestPaperLastPeriod();
        }
        showLeftBack = getArguments().getBoolean("SHOW_LEFT_BACK", false);
        openList = getArguments().getBoolean("openList", false);
        if (showLeftBack) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            // The header becomes status bar height plus 49dp tall, with the status bar height as
            // top padding. For example, a 72px status bar and a 49dp value of 147px give a 219px
            // header with 72px of padding.
            int statusHeight = DensityUtils.getStatusBarHeight(activity);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
            layoutParams.height = statusHeight + DensityUtils.dp2px(49.0F);
            headLayout.setLayoutParams(layoutParams);
            headLayout.setPadding(0, statusHeight, 0, 0);
        }

        // Tapping the error or empty view retries with the same choice used at startup: reload the
        // known issue, or request the list again.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastPeriodBean != null) {
                    updateUI(lastPeriodBean);
                } else {
                    presenter.requestPaperLastPeriod();
                }
            }
        });

        initFontSize();
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public boolean onBackPressed() {
        // TTS is stopped only when the base class consumes the back press; otherwise false lets
        // the host handle it.
        if (super.onBackPressed()) {
            if (getTtsService() != null) {
                getTtsService().stop();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSelected) {
            isSelected = false;
            updateUI(lastPeriodBean);
            // History is cleared 500ms after the reload starts, so back navigation does not return
            // to pages of the previously shown issue.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            }, 500);
        }

    }

    public boolean clearHistoryPending;

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        if (clearHistoryPending) {
            webView.clearHistory();
        }
        clearHistoryPending = false;

        // A finished page hides any loading or error overlay.
        if (null != emptyLayout) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }

        // Font size is applied again after each page load only when AppVariantConfig.isNotHonor()
        // returns false.
        if (!AppVariantConfig.isNotHonor()) {
            initFontSize();
        }
    }

    @Override
    public void handleError(boolean isError, String message, int code, String path) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void handlePaperLastPeriod(PaperLastPeriodResult result) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (result.getList() != null) {
            paperList.clear();
            paperList.addAll(result.getList());
        }
        if (result.getList() != null && !result.getList().isEmpty()) {
            readPicView.setVisibility(View.VISIBLE);
            // The first entry becomes the current issue and is stored in the shared static field.
            lastPeriodBean = result.getList().get(0);
            updateUI(lastPeriodBean);
            if (openList) {
                SelectedNewsPaperActivity.startPaperActivity(activity, paperList);
            }
        } else {
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
        }

    }

    public void updateUI(LastPeriodBean lastPeriodBean) {
        titleText.setText(lastPeriodBean.getName());
        // Loads the issue's URL and shows the share button, which stays hidden until an issue is
        // known.
        webView.loadWebUrl(lastPeriodBean.getUrl(), true);
        shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ReadNewsPaperWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any video that AudioPlayerManager reports as current, so playback does not
        // continue while the page is not visible.
        GSYVideoView video = AudioPlayerManager.getInstance().getCurrentVideo();
        if (video != null) {
            video.onVideoPause();
        }
        if (getTtsService() != null) {
            //暂停播放tts当前语音
            getTtsService().stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Looks the service up through ARouter once and caches it; the result may be null, so every
     * caller checks it.
     */
    public TtsService getTtsService() {
        if (ttsService == null) {
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        }
        return ttsService;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getTtsService() != null) {
            getTtsService().release();
        }
    }

    /**
     * Static, so the current issue outlives this fragment and is shared with any other instance;
     * the share action reads it directly.
     */
    public static LastPeriodBean lastPeriodBean;

}
