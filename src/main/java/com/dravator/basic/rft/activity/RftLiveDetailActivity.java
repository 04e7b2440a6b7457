/*
 * Shows one live channel of type 1 (video) or type 2 (audio mode) with a player over a tab pager.
 * initView2 reads the channel from the intent, asks the presenter for live info and the channel's
 * activity list, and builds the tabs and player once a channel id is known, either at once or in
 * handleRTFLiveInfo. The presenter answers through the handle* callbacks, and EventBus events
 * switch programmes, reload activities and refresh the chat. liveBean, channelId, rtfType,
 * pageInfo and the shared startTimeEvent link these paths. On pause, on a small-window click or on
 * destroy, playback is handed to a floating player or released, depending on whether the global
 * audio manager's tag matches this screen.
 */
package com.dravator.basic.rft.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.news.adapter.ActivityPopAdapter;
import app.news.adapter.TabPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;
import com.dravator.luck.picture.lib.tools.ScreenUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;
import lifecycle.ActivityLifecycleManager;

import app.integral.IntegralHelper;
import app.integral.SiteConfig;

import floatwindow.FloatWindowManager;

import app.common.ImageLoader;
import app.address.NewsPropertiesHelper;
import app.address.PageInfoFactory;
import app.address.PermissionHelper;
import app.address.RouteNavigator;
import app.address.ShareHelper2;

import java.util.ArrayList;
import java.util.List;

import live.LiveProgramSwitcher;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import audio.AudioPlayerManager;

import app.common.AppUtils;
import app.common.DensityUtils;
import app.common.WstReporter;

/**
 * Presenter callbacks arrive through the ProgramVodDetailWrapper.View methods below; setPresenter
 * is left empty because the presenter is built in initView2.
 */
@Route(path = "/rft/RftLiveDetailActivity")
public class RftLiveDetailActivity extends BaseActivity implements ProgramVodDetailWrapper.View {

    public XYVideoPlayer videoPlayer;
    public ImageView backButton;
    public ImageView shareButton;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    public TextView activityButton;
    public RelativeLayout magicLayout;
    /**
     * Unlike the views above, which bindViews fills, this list and chartCancelView come from the
     * popup layout in initActivityPopup.
     */
    public LRecyclerView activityRecyclerView;
    public TextView chartCancelView;

    /**
     * Parallel to fragments: the title at index i labels the fragment at index i. initViewPager
     * only appends to both, so it must run once per activity.
     */
    public List<String> channelTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public ProgramVodDetailWrapper.Presenter vodPresenter;
    /**
     * Set by ChangeProgramEvent and read by buildPageInfo(true); it stays null until a programme
     * is chosen.
     */
    public EPGBean epgBean;
    /**
     * Holds the PageInfoBean last built by buildPageInfo, so onDestroy reports the duration
     * against the live channel or the last chosen programme.
     */
    public PageInfoBean pageInfo;
    /**
     * Never null after initView2: it is either the passed bean, a new empty bean, or the copy
     * rebuilt in handleRTFLiveInfo.
     */
    public RTFLiveBean liveBean;
    public String channelId, programId;
    public ActivityLifecycleManager lifecycleManager;
    /**
     * Makes the integral call in onStartPrepared fire only on the first prepare of this activity.
     */
    public boolean prepareSent;
    /**
     * From the "RTFType" extra, default 1. Value 2 switches the player to audio mode and selects
     * content types 23 and 27; any other value selects 22 and 26.
     */
    public int rtfType;
    /**
     * Built in postStartTimeEvent and reposted as the same object on tab changes and IM errors, so
     * handlers that post it need initView2 to have run first.
     */
    public RftStartTimeEvent startTimeEvent;
    /**
     * Starts true for the channel's live stream and follows each ChangeProgramEvent.
     */
    public boolean isLive = true;
    public PopupWindow activityPopup;
    public ActivityPopAdapter activityAdapter;
    /**
     * These five fields snapshot the player in onPause for playAudioInFloatWindow, which runs 600
     * ms later, and wasPlaying also drives the resume in onResume.
     */
    public String videoUrl;
    public String coverUrl;
    public String videoTitle;
    public int playPosition;
    public boolean wasPlaying = false;

    @Override
    public int getLayoutId2() {
        // The flag is set on the window while the layout id is fetched, so the screen stays on for
        // the life of this activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_rft_live_detail;
    }

    @Override
    public String getStatusBarColor() {
        return "#000000";
    }

    private void bindViews(View view) {
        videoPlayer = view.findViewById(R.id.video_view);
        backButton = view.findViewById(R.id.iv_back);
        shareButton = view.findViewById(R.id.iv_video_share);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.empty_view);
        magicLayout = view.findViewById(R.id.rl_magic);
        activityButton = view.findViewById(R.id.tv_activity);
        activityButton = view.findViewById(R.id.tv_activity);
        // The click needs activityAdapter, which initActivityPopup creates during initView2
        // through requestActivityList.
        activityButton.setOnClickListener(this::onActivityClick);
    }

    @Override
    public void initView2() {

        // Runs first because every step below uses the bound views.
        bindViews(floatView);

        if (vodPresenter == null) {
            vodPresenter = new ProgramVodDetailPresenter(context, this);
        }
        // close a floating player left open elsewhere
        if (FloatWindowManager.hasFloatWindow()) {
            FloatWindowManager.destroyFloatWindow();
        }
        // Single-tab mode hides the indicator bar; initViewPager then builds only the VOD list
        // tab.
        magicLayout.setVisibility(SiteConfig.isSingleTabMode() ? View.GONE : View.VISIBLE);
        channelId = getIntent().getStringExtra("channelId");
        rtfType = getIntent().getIntExtra("RTFType", 1);
        programId = getIntent().getStringExtra("programId");
        // A passed bean's non-empty id overrides the channelId extra, and the players are built at
        // once. Without a bean, or with an id-less bean and a channelId extra, they wait for
        // handleRTFLiveInfo.
        liveBean = getIntent().getParcelableExtra("RTFLiveBean");
        if (liveBean == null) {
            liveBean = new RTFLiveBean();
        } else {
            if (!TextUtils.isEmpty(liveBean.getId())) {
                channelId = liveBean.getId();
            }
            if (!TextUtils.isEmpty(liveBean.getId()) || TextUtils.isEmpty(channelId)) {
                initPlayers();
            }
        }
        // Runs even when players were already built; handleRTFLiveInfo then only refreshes the
        // bean and cover because liveBean already has an id.
        if (!TextUtils.isEmpty(channelId)) {
            RTFLiveInfoParams infoParams = new RTFLiveInfoParams();
            infoParams.setChannelId(channelId);
            vodPresenter.requestRTFLiveInfo(infoParams);
        }
        // Uses liveBean's id, which is only filled here when a bean with an id was passed.
        requestActivityList();
        // Must run before any tab change or IM error, since those handlers post startTimeEvent.
        postStartTimeEvent();
    }

    private void requestActivityList() {
        if (null == vodPresenter) {
            return;
        }
        // The popup and its recycler view are built on the first request and reused after,
        // including on RtfUpdateActivityEvent. The adapter is created once and reused, so its items survive.
        if (activityPopup == null) {
            initActivityPopup();
        }
        //获取活动列表
        RftActivityParams params = new RftActivityParams();
        // A single page of up to 60 entries is requested; the popup list has load-more and refresh
        // turned off, so nothing past this page is shown.
        params.setChannelId(liveBean.getId());
        params.setPageNum(1);
        params.setCurrentTimeMillis(System.currentTimeMillis());
        params.setPageSize(60);
        vodPresenter.requestActivityResult(params);
    }

    public final void postStartTimeEvent() {
        startTimeEvent = new RftStartTimeEvent(false);
        // The event is constructed with false and then flagged true before it is posted.
        startTimeEvent.setStartTime(true);
        EventBus.getDefault().post(startTimeEvent);
    }

    private void onActivityClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_activity) {
            showActivityPopup(activityAdapter.getItemCount());
        }
    }

    public final void showActivityPopup(int dataSize) {
        // Dims the whole window to half alpha; restoreWindowAlpha sets it back to 1 when the popup
        // is dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // a short list gets a lower popup
        int height;
        // With a 1920 px screen, 2 items give 1920 / 3 = 640 px. Both 0 items and 5 items fall to
        // the half case, 960 px.
        if (dataSize <= 3 && dataSize != 0) {
            height = ScreenUtils.getScreenHeight(context) / 3;
        } else {
            height = ScreenUtils.getScreenHeight(context) / 2;
        }
        activityPopup.setHeight(height);

        activityPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Tab order is EPG, then VOD list, then chat. The EPG tab needs multi-tab mode and an EPG that
     * is not hidden, and the chat tab needs multi-tab mode with the market channel closed. In
     * single-tab mode only the VOD list remains.
     */
    private void initViewPager() {
        if (!SiteConfig.isSingleTabMode() && !SiteConfig.isEpgHidden()) {
            channelTitles.add("节目单");
            EPGFragment epgFragment = EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg());
            fragments.add(epgFragment);
        }
        channelTitles.add("精彩节目");
        // Both fragments take liveBean's id at build time, so the bean must already hold the
        // channel id when initPlayers runs.
        RftVodListFragment vodListFragment = RftVodListFragment.newInstance(liveBean.getId(), rtfType);
        fragments.add(vodListFragment);

        if (!AppThemeInstance.getInstance().isOpenMarketChannel(activity) && !SiteConfig.isSingleTabMode()) {
            channelTitles.add("聊天室");
            Fragment chatFragment = createChatFragment();
            fragments.add(chatFragment);
        }

        // The adapter is created once and reused; it holds the same fragments list filled above.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        }
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every tab selection reposts the shared start-time event, so listeners in the
                // fragments get it again after a swipe or tab click.
                EventBus.getDefault().post(startTimeEvent);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initMagicIndicator();

    }

    /**
     * Titles come from channelTitles by index. Clicking a title moves the pager, and
     * ViewPagerHelper.bind keeps the indicator in step with pager scrolling.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return channelTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                TypefaceTransitionPagerTitleView typefaceTransitionPagerTitleView = new TypefaceTransitionPagerTitleView(context);
                typefaceTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(RftLiveDetailActivity.this.context, R.color.theme_black));
                typefaceTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColorResId());
                // The sp_16 dimension is read in pixels and converted back to sp, because
                // setTextSize here takes sp.
                typefaceTransitionPagerTitleView.setTextSize(SizeUtils.px2sp(context.getResources().getDimensionPixelSize(com.dravator.basic.common.R.dimen.sp_16)));
                typefaceTransitionPagerTitleView.setPadding(DensityUtils.dp2px(30.0F), 0, DensityUtils.dp2px(30.0F), 0);
                typefaceTransitionPagerTitleView.setText(channelTitles.get(index));
                typefaceTransitionPagerTitleView.setOnClickListener(v -> selectItem(index, v));
                return typefaceTransitionPagerTitleView;
            }

            private void selectItem(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                CustomLinePageIndicator indicator = new CustomLinePageIndicator(context);
                indicator.setColors(AppThemeInstance.getInstance().getThemeColorResId());
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    private void onFullscreenClick(View v) {
        videoPlayer.startWindowFullscreen(context, false, true);

    }

    /**
     * For type 2 the audio flag is true exactly when isBroadcastImg is 0, and notification mode
     * needs audio float or audio notify enabled. The small-window button appears only for type 1.
     * The stream is set up lazily with the channel name as title. The only caller, initPlayers,
     * passes isFirst true, which starts playback.
     */
    public final void setupVideoPlayer(boolean isFirst) {
        if (rtfType == 2) {
            if (SiteConfig.isAudioFloatEnabled() || SiteConfig.isAudioNotifyEnabled()) {
                videoPlayer.setNotify(true);
            }
            videoPlayer.setAudio(liveBean.getIsBroadcastImg() == 0 ? true : false);
            videoPlayer.updateAudioMode();
            videoPlayer.loadAudioCoverImage(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.loadCoverImage(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setLive(isLive);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setShowSmall(rtfType == 1);
        videoPlayer.updateShowSmallButton();
        videoPlayer.setPlayButtonPosition(1);
        videoPlayer.setUpLazy(liveBean.getUrl(), false, null, null, liveBean.getChannelName());

        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.updateTopBar();
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                // The integral call gets channelId and the URL being prepared.
                super.onStartPrepared(url, objects);
                // only once per activity
                if (!RftLiveDetailActivity.this.prepareSent) {
                    RftLiveDetailActivity.this.prepareSent = true;
                    IntegralHelper.addVideoIntegral(RftLiveDetailActivity.this, channelId, url);
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Fullscreen is left before all audio players are released, so the screen returns
                // to the normal layout at the end of a stream.
                if (RftLiveDetailActivity.this.videoPlayer.isIfCurrentIsFullscreen()) {
                    RftLiveDetailActivity.this.videoPlayer.onBackFullscreen();
                }
                AudioPlayerManager.releaseAll();
            }
        });

        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        // Hides the loading state that initPlayers showed.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // The tag is the class's simple name. onPause, onResume, onDestroy and
        // playAudioInFloatWindow compare it with AudioPlayerManager's tag to tell whether the
        // global player belongs to this screen.
        videoPlayer.setPlayTag(getPlayTag2());
        if (isFirst) {
            // resume where the floating player stopped for this channel
            if (!TextUtils.isEmpty(CoreApplication.instance().getContentId()) && CoreApplication.instance().getContentId().equals(channelId)) {
                // Resumes only when the content id stored in CoreApplication matches this channel,
                // starting at the position CoreApplication holds.
                videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition());
            }
            videoPlayer.startPlayLogic();
        }
        // The small-window button exists for type 1 players; its click hands playback to a
        // floating window.
        videoPlayer.getmIvShowSmall().setOnClickListener(this::onFloatWindowClick);

    }

    /**
     * The player and its cover are sized to 16:9 and a loading state shown. Tabs are built before
     * the player starts, and a view of the live channel is reported from liveBean. It must run
     * once, because initViewPager appends tabs.
     */
    public final void initPlayers() {
        ImageLoader.getInstance().resizeByRatio(context, videoPlayer, 1, "16:9", 0);
        ImageLoader.getInstance().resizeByRatio(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
        initViewPager();
        setupVideoPlayer(true);
        postCountEvents(false);
    }

    public final void onBackClick(View v) {
        this.onBackPressed();
    }


    public final void onShareClick(View view) {
        if (liveBean != null) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(liveBean);
            ShareHelper2.getInstance().showShareSheetWithOptions(activity, shareInfo, false, true);
        }
    }

    public final void onFloatWindowClick(View v) {
        // Without overlay permission nothing happens and the activity stays open.
        if (PermissionHelper.checkOverlayPermission(videoPlayer.getContext())) {
            AudioPlayerManager.releaseAll();
            // The bean is stored in CoreApplication so the live channel can be reached from the
            // floating player.
            CoreApplication.instance().setRtfLiveBean(liveBean);
            Context cxt = AppUtils.getAppContext();
            // Sizes are in pixels. At density 3 the width is 672 px, so on a 1080 px wide screen x
            // = 1080 - 672 = 408, pinning the window to the right edge; y sits 226 dp above the
            // bottom.
            int w = DensityUtils.dp2px(224.0F);
            int h = DensityUtils.dp2px(126.0F);
            final FloatPlayerView floatPlayerView = new FloatPlayerView(cxt);
            // The current position is passed so the floating player continues from where this
            // player was.
            floatPlayerView.setPlayInfo(liveBean.getUrl(), channelId, 1001, liveBean.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), true);
            FloatWindowManager.with(cxt).setView(floatPlayerView).setWidth(w).setHeight(h).setX(DensityUtils.getScreenWidth(cxt) - w).setY(DensityUtils.getScreenHeight(cxt) - DensityUtils.dp2px(226.0F)).setMoveType(2).setDesktopShow(false).build();
            FloatWindowManager.get().show();
            // The activity closes once the floating window shows, so the two players do not run
            // together.
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // When AudioPlayerManager handles the back press, for example by leaving fullscreen, the
        // activity stays open.
        if (AudioPlayerManager.backFromFullScreen(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used only by playAudioInFloatWindow to check that the app is still in the foreground.
        lifecycleManager = BaseApplication.instance().getActivityLifecycleManager();

    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {

    }


    @Override
    public void handleError(boolean fromNet, String clazz, int errorCode, String errorMsg) {
        // A failure loading the IM user signature or IM address reposts the start-time event
        // flagged true; errors from any other logic are ignored.
        if (clazz.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (clazz.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult infoResult) {
        // Read before liveBean is replaced, so it records whether players still need building.
        boolean isNew = TextUtils.isEmpty(liveBean.getId());
        // A fresh bean is filled from the result. Fields not copied here, such as title, record
        // flag or create time, are dropped from any bean passed in the intent.
        liveBean = new RTFLiveBean();
        liveBean.setUrl(infoResult.getUrl());
        liveBean.setShareUrl(infoResult.getShareUrl());
        liveBean.setId(infoResult.getId());
        liveBean.setCoverImg(infoResult.getCoverImg());
        liveBean.setChannelName(infoResult.getChannelName());
        liveBean.setType(infoResult.getType());
        liveBean.setRecordSwitch(infoResult.getRecordSwitch());
        liveBean.setIsBroadcastImg(infoResult.getIsBroadcastImg());
        if (videoPlayer != null) {
            if (rtfType == 2) {
                videoPlayer.setAudio(liveBean.getIsBroadcastImg() == 0 ? true : false);
                videoPlayer.loadAudioCoverImage(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            } else {
                videoPlayer.loadCoverImage(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            }
        }

        // Players are built here only if the bean had no id beforehand.
        if (isNew) {
            initPlayers();
        }
        // The visit is counted under 22 for type 1 and 23 otherwise, the same codes buildPageInfo
        // uses for a live channel.
        NewsPropertiesHelper.updateVisitCount(new NewsItemBean(channelId, rtfType == 1 ? 22 : 23));
    }


    @Override
    public void handleGetUserSig(NewsLiveUserSigBean newsLiveUserSigBean) {

    }


    @Override
    public void handleActivityResult(RftBaseActivityResult baseActivityResult) {
        // A null result leaves the button unchanged; a null or empty list hides it.
        if (baseActivityResult != null) {
            if (null != baseActivityResult.getList() && !baseActivityResult.getList().isEmpty()) {
                // Items come only from this result; the popup shows them the next time it opens.
                activityAdapter.setItems(true, baseActivityResult.getList());

                activityButton.setVisibility(View.VISIBLE);
            } else {
                activityButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleVodProgramList(ProgramListResult programListResult) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeProgramEvent changeProgramEvent) {
        epgBean = changeProgramEvent.getEpgBean();
        isLive = changeProgramEvent.isLive();
        postCountEvents(true);
        LiveProgramSwitcher.INSTANCE.switchProgram(rtfType, isLive, videoPlayer, liveBean, epgBean, true);
        videoPlayer.getTitleTextView().setText(liveBean.getChannelName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Global players are released only when this screen owns the current one, leaving a
        // floating player started elsewhere running.
        if (AudioPlayerManager.getInstance().getPlayTag().equals(getPlayTag2())) {
            AudioPlayerManager.releaseAll();
        }
        // The only unregister happens here, which is why onStart guards against registering twice.
        EventBus.getDefault().unregister(this);
        if (null != pageInfo) {
            // Uses the pageInfo last built, so the duration is reported for the live channel or
            // the last EPG programme.
            PageInfoFactory.reportDuration(pageInfo, 1.0, enterTime);
            WstReporter.getInstance().reportTimed(pageInfo.getPageKey(), enterTime);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the screen, but the registration from the first start is
        // still active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Runs 600 ms after onPause and only while the app is in the foreground, that is, when another
     * screen of the app is on top. It rebuilds the radio stream as a one-item live audio list from
     * the snapshot fields and starts it at the saved position. It then registers the list as the
     * global player and asks the top screen to show its floating window.
     */
    public final void playAudioInFloatWindow() {
        if (lifecycleManager.isAppForeground()) {
            if (videoPlayer != null) {
                videoPlayer.onVideoPause();
            }

            final Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof BaseActivity) {
                // Stops if another screen already owns the global player.
                if (!TextUtils.isEmpty(AudioPlayerManager.getInstance().getPlayTag()) && !AudioPlayerManager.getInstance().getPlayTag().equals(getPlayTag2())) {
                    return;
                }
                ListAudioPlayer player = new ListAudioPlayer(activity);
                NewsItemBean newsInputModelChild = new NewsItemBean();
                // Content type 5 is what the one-item list is set up with here.
                newsInputModelChild.setContentType(5);
                NewsArticleBean article = new NewsArticleBean();
                article.setTitle(videoTitle);
                article.setMCoverImg_s(coverUrl);
                article.setMoVideoPath(videoUrl);
                newsInputModelChild.setArticleBean(article);
                List<NewsItemBean> childrens = new ArrayList<>();
                childrens.add(newsInputModelChild);
                player.setLive(true);
                player.setUp(childrens, true, 0);
                player.setMediaInfo(MediaType.audio, channelId);
                player.setPlayPosition(playPosition);
                // Starts playback the same way a user tap on the start button would.
                player.getStartButton().performClick();
                AudioPlayerManager.getInstance().setPlayer(player);
                final BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showFloatWindowDelay();

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final AudioPlayerManager singleInstance = AudioPlayerManager.getInstance();
        // Stored for onResume, which restarts playback only if audio was playing when the screen
        // was left.
        wasPlaying = singleInstance.isPlaying();
        if (wasPlaying && singleInstance.getPlayTag().equals(getPlayTag2())) {
            // radio keeps playing as a floating audio player
            if (rtfType == 2 && (SiteConfig.isAudioFloatEnabled() || SiteConfig.isAudioNotifyEnabled())) {
                videoUrl = videoPlayer.getPlayUrl();
                coverUrl = videoPlayer.getmCoverOriginUrl();
                playPosition = videoPlayer.getPlayPosition();
                videoTitle = videoPlayer.getPlayTitle();
                videoPlayer.postDelayed(this::playAudioInFloatWindow, 600L);
            } else {
                // Playback owned by this screen pauses when the type is not 2 or neither audio
                // float nor audio notify is enabled.
                AudioPlayerManager.pauseAll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final BaseActivity baseActivity = (BaseActivity) activity;
        // Closes any floating window this screen opened in onPause.
        baseActivity.closeFloatWindow();
        // Restarts only when this screen still owns the global player and the player is not
        // already in the playing state.
        if (wasPlaying && AudioPlayerManager.getInstance().getPlayTag().equals(getPlayTag2()) && videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
            videoPlayer.getStartButton().performClick();
        }
    }

    /**
     * Builds page info (live channel or EPG programme) and reports it, then posts count and
     * integral events with its id, its type and 0.
     */
    public final void postCountEvents(boolean fromEpg) {
        PageInfoBean pageInfoBean = buildPageInfo(fromEpg);
        PageInfoFactory.reportEvent(pageInfoBean);
        EventBus.getDefault().post(new AddCountEvent(pageInfoBean.getContentId(), pageInfoBean.getContentType(), 0));
        EventBus.getDefault().post(new AddIntegralEvent(pageInfoBean.getContentId(), pageInfoBean.getContentType(), 0));
    }

    /**
     * Always replaces pageInfo, even when fromEpg is true and epgBean is null, which leaves an
     * empty bean. Content types: live 22 or 23 for type 2; EPG 26 or 27 for type 2. A type 2
     * programme change therefore gives 27.
     */
    public final PageInfoBean buildPageInfo(boolean fromEpg) {
        pageInfo = new PageInfoBean();
        if (fromEpg) {
            if (null != epgBean) {
                pageInfo.setContentId(epgBean.getId());
                pageInfo.setTitle(epgBean.getTitle());
                pageInfo.setUrl(epgBean.getPlayBackUrl());
                pageInfo.setCreateTime(epgBean.getCreatetime());
                pageInfo.setContentType(rtfType == 2 ? 27 : 26);
            }
        } else if (null != liveBean) {
            pageInfo.setContentId(liveBean.getId());
            pageInfo.setTitle(liveBean.getChannelName());
            pageInfo.setUrl(liveBean.getUrl());
            pageInfo.setCreateTime(liveBean.getCreatetime());
            pageInfo.setContentType(rtfType == 2 ? 23 : 22);
        }
        return pageInfo;
    }

    public String getPlayTag2() {
        return getClass().getSimpleName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(RtfFinishVodNettyEvent event) {
        EventBus.getDefault().post(new RftChatRefreshEvent(channelId, programId, rtfType));
    }

    public final Fragment createChatFragment() {
        // The bundle holds the values present when the tabs are built; the chat fragment does not
        // see later changes to channelId or liveBean.
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("programId", programId);
        bundle.putInt("RTFType", rtfType);
        bundle.putParcelable("rtfLiveBean", liveBean);
        return RouteNavigator.getFragment("/rft/RftChatFragment", bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent activityEvent) {
        // Reloads the list into the existing popup and adapter that initActivityPopup built.
        requestActivityList();
    }

    /**
     * Builds the activity popup once. The cancel text dismisses it, the adapter is created only if
     * missing and wrapped for LRecyclerView, and refresh and load-more are off. Dismissing
     * restores window alpha, and an item click opens the activity page.
     */
    public final void initActivityPopup() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);

        activityRecyclerView = inflate.findViewById(R.id.irc_activity);
        chartCancelView = inflate.findViewById(R.id.tv_chart_cancel);
        chartCancelView.setOnClickListener(this::dismissActivityPopup);

        activityRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (null == activityAdapter) {
            activityAdapter = new ActivityPopAdapter(context);
        }
        activityAdapter.setType(2);
        activityRecyclerView.setAdapter(new LRecyclerViewAdapter(activityAdapter));
        activityRecyclerView.setRefreshProgressStyle(23);
        activityRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        activityRecyclerView.setLoadingMoreProgressStyle(23);
        activityRecyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        activityRecyclerView.setLoadMoreEnabled(false);
        activityRecyclerView.setPullRefreshEnabled(false);

        // The last argument makes the popup focusable, so it takes input while shown; outside
        // touches do not dismiss it.
        activityPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activityPopup.setOutsideTouchable(false);
        activityPopup.setTouchable(true);
        activityPopup.setAnimationStyle(R.style.dialog_style);
        activityPopup.setOnDismissListener(this::restoreWindowAlpha);

        activityAdapter.setItemClickListener(this::onActivityItemClick);

    }

    public final void dismissActivityPopup(View v) {
        activityPopup.dismiss();
    }

    /**
     * Undoes the dimming from showActivityPopup; it runs on every dismissal, including the cancel
     * text and item clicks.
     */
    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public final void onActivityItemClick(int position, Object item, View v) {
        // Items of any other type are ignored and the popup stays open.
        if (item instanceof RftActivityListResult) {
            String activityUrl = ((RftActivityListResult) item).getActivityUrl();
            RouteNavigator.openWebUrl(context, activityUrl);
            activityPopup.dismiss();
        }
    }

}
