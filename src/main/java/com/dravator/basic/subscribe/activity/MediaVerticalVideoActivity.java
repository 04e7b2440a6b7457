/*
 * Shows one media item in a full-screen vertical video player and keeps its counters and follow
 * state in step with the server and other screens. initView2 reads a MediaBean from the
 * "live_media_bean" extra and asks the presenter for its detail. handleMediaContentDetail then
 * replaces the shared media field, configures the player and starts playback, unless the state is
 * 2 or 4. Player button callbacks go out to the presenter, and its handle* callbacks write the
 * results back into media and the player widgets. onStart swaps the global player and cache
 * factories to Exo and onDestroy restores the saved ones, so onStart must have run before
 * onDestroy.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.address.NewsPropertiesHelper;
import app.address.PageInfoFactory;
import app.address.RouteNavigator;
import app.address.ShareHelper2;
import app.address.StatusBarUtils;

import app.common.AppLogger;
import app.common.ToastUtils2;
import app.common.WstReporter;

import app.common.StatisticsReporter;

import app.data.LocalDataManager;

import app.integral.IntegralHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.subscribe.VerticalVideoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.HashMap;
import java.util.Map;

import comment.CommentPopup;

import page.PageHelper;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import videocache.VideoCacheFactory;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.record.ReadRecord;

import statistics.StatisticsManager;

import user.UserManager;

import floatwindow.FloatWindowManager;

import audio.AudioPlayerManager;

import loading.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

/**
 * Registered with ARouter under this path. Callers must put a parcelable MediaBean under
 * "live_media_bean", because requestContentDetail reads its id straight away in initView2.
 */
@Route(path = "/subscribe/MediaVerticalVideoActivity")
public class MediaVerticalVideoActivity extends BaseActivity<VerticalVideoPresenter> implements VerticalVideoWrapper.View, PageHelper.Listener, XYVerticalPlayer.ViewClickListener {
    /**
     * Holds the cache manager that VideoCacheFactory returned on the first onStart.
     * releasePlayerManagers reinstalls its class when the screen is destroyed.
     */
    public ICacheManager cacheManager;
    public XYVerticalPlayer videoPlayer;
    public EmptyLayout emptyLayout;
    public PageHelper pageHelper;
    public MediaBean media;
    public VerticalVideoWrapper.Presenter videoPresenter;
    /**
     * Set to this activity's hashCode and prefixed to the media id to form the progress key. For
     * example, instance 12345 and id "abc" give "12345abc", so every activity instance saves its
     * own position.
     */
    public int instanceId;
    public LocalDataManager progressRecorder;
    /**
     * Holds the player manager that was installed before this screen switched to Exo. It is
     * captured only while the field is still null, so later onStart calls cannot overwrite it with
     * the Exo manager.
     */
    public IPlayerManager playerManager;
    /**
     * Holds at most one comment popup at a time. gotoCommentDetail dismisses the old one before
     * creating a new one.
     */
    public CommentPopup commentDialog;
    /**
     * Once-only guard for the integral award and view tracking in onStartPrepared. Nothing resets
     * it, not even onNewIntent with different media, so each activity instance awards only once.
     */
    public boolean startPrepared;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void startTracking() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_media_vertical_video;
    }

    @Override
    public void initView2() {
        // Views are looked up under the base class's floatView. This must happen first, because
        // setupVideoCallbacks and every handler use videoPlayer.
        bindViews(this.floatView);
        this.instanceId = hashCode();
        this.progressRecorder = new LocalDataManager(this);
        ARouter.getInstance().inject(this);
        this.pageHelper = new PageHelper(this.activity);
        this.pageHelper.setListener(this);
        // When onNewIntent runs, this replaces media with the new intent's bean before the detail
        // request uses its id.
        this.media = getIntent().getParcelableExtra("live_media_bean");
        // start() is called only for a presenter created here, so a presenter assigned earlier
        // through setPresenter is used without being started.
        if (this.videoPresenter == null) {
            this.videoPresenter = new VerticalVideoPresenter(this.context, this);
            this.videoPresenter.start();
        }
        // Sends only the content id. Player data, thumbnail and playback are set later, when
        // handleMediaContentDetail receives the full bean.
        requestContentDetail();
        setupVideoCallbacks();
    }

    private void bindViews(View view) {
        this.videoPlayer = (XYVerticalPlayer) view.findViewById(R.id.video_view);
        this.emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
    }

    // Switches to the Exo player and cache while this screen is shown; the previous ones are restored in releasePlayerManagers().
    private void initPlayerManagers() {
        if (this.playerManager == null) {
            this.playerManager = PlayerFactory.getPlayManager();
            this.cacheManager = VideoCacheFactory.getCacheManager();
        }
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        VideoCacheFactory.setCacheManager(ExoPlayerCacheManager.class);
    }

    /**
     * Returns an empty bean when media is null. onDestroy and the praise and collect reports can
     * therefore build one in any state without a null check.
     */
    private PageInfoBean buildPageInfoBean() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        MediaBean mediaBean = this.media;
        if (mediaBean != null) {
            pageInfoBean.setId(mediaBean.getId());
            pageInfoBean.setUrl(this.media.getUrl());
            pageInfoBean.setTitle(this.media.getTitle());
            pageInfoBean.setContentType(this.media.getContentType());
            pageInfoBean.setPublishTime(this.media.getPublishTime());
            pageInfoBean.setMediaId(this.media.getMediaId());
        }
        return pageInfoBean;
    }

    private void setupVideoCallbacks() {
        // Playback is started from code, so the start button is hidden.
        this.videoPlayer.getStartButton().setVisibility(View.GONE);
        this.videoPlayer.getTopLayout().setVisibility(View.VISIBLE);
        StatusBarUtils.addStatusBarPadding(this.context, this.videoPlayer.getTopLayout());
        // The player's progress view becomes VISIBLE on completion, on a start error, on stop, and
        // on a start-icon click while playing. It goes GONE on prepared, on resume, and on a
        // start-icon click while not playing. The remaining callbacks only log.
        this.videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                AppLogger.log(hashCode() + "onAutoComplete: ");
                MediaVerticalVideoActivity.this.videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                AppLogger.log(hashCode() + "onClickBlank: ");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                AppLogger.log(hashCode() + "onClickResume: ");
                MediaVerticalVideoActivity.this.videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
                AppLogger.log(hashCode() + "onClickStartError: ");
                MediaVerticalVideoActivity.this.videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                AppLogger.log(hashCode() + "onClickStartIcon: ");
                // The playing state is read at click time and decides the outcome on its own:
                // playing gives VISIBLE, anything else gives GONE.
                if (MediaVerticalVideoActivity.this.videoPlayer.getGSYVideoManager().isPlaying()) {
                    MediaVerticalVideoActivity.this.videoPlayer.getProgress().setVisibility(View.VISIBLE);
                } else {
                    MediaVerticalVideoActivity.this.videoPlayer.getProgress().setVisibility(View.GONE);
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                AppLogger.log(hashCode() + "onClickStartThumb: ");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                AppLogger.log(hashCode() + "onClickStop: ");
                MediaVerticalVideoActivity.this.videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                AppLogger.log(hashCode() + "onPlayError: ");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                AppLogger.log(hashCode() + "onPrepared: ");
                MediaVerticalVideoActivity.this.videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // The top bar is shown again after fullscreen ends, matching the VISIBLE state set
                // at the start of setupVideoCallbacks.
                MediaVerticalVideoActivity.this.videoPlayer.getTopLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                AppLogger.log(hashCode() + "onStartPrepared: ");
                // media is non-null here, because the player only gets a URL in
                // handleMediaContentDetail after media is assigned. Looped replays call
                // onStartPrepared again, but the flag stops a second award.
                if (!MediaVerticalVideoActivity.this.startPrepared) {
                    MediaVerticalVideoActivity.this.startPrepared = true;
                    IntegralHelper.addVideoIntegral(MediaVerticalVideoActivity.this, MediaVerticalVideoActivity.this.media.getId(), url);
                    IntegralHelper.trackVideoView(MediaVerticalVideoActivity.this.media.getId());
                }
            }
        });
    }

    private void gotoCommentDetail() {
        if (this.media == null) {
            return;
        }
        if (this.commentDialog != null) {
            this.commentDialog.dismiss();
            this.commentDialog = null;
        }
        // The popup gets the comment and shield flags plus the page info, so it can apply the same
        // comment rules that the player uses.
        this.commentDialog = CommentPopup.newInstance(this.media.getId(), this.media.getIsComment(), this.media.getIsShield(), buildPageInfoBean());
        // Additions and removals reported by the popup are forwarded to onCommentCountChanged,
        // which adjusts the number shown on the player.
        this.commentDialog.setOnCommentChangeListener((added, count) -> MediaVerticalVideoActivity.this.onCommentCountChanged(added, count));
        this.commentDialog.show(getSupportFragmentManager());
    }

    /**
     * Pushes media's current praise count and flag to the player. Callers must update media before
     * calling; the argument plays no part in the result.
     */
    private void refreshPraiseState(int praiseState) {
        this.videoPlayer.updatePraise(this.media.getPraiseCount(), this.media.getIsPraise());
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        // Events about other media ids are ignored. An isSubscribe of 1 shows the followed state,
        // and any other value shows not followed.
        if (this.media != null && TextUtils.equals(event.getMediaId(), this.media.getMediaId())) {
            this.videoPlayer.updateFollowState(event.getIsSubscribe() == 1);
        }
    }

    @Override
    public void stopTracking() {
    }

    @Override
    public void afterReleaseStopTracking(long position) {
        Map<String, Long> hashMap = new HashMap();
        // Same key layout as mediaClick, so both paths write to the same entry for this instance
        // and media.
        String progressKey = this.instanceId + this.media.getId();
        hashMap.put(progressKey, Long.valueOf(position));
        // A position of 0 or less is not saved. The map is filled anyway, but it is written only
        // when both conditions hold.
        if (this.progressRecorder != null && position > 0) {
            this.progressRecorder.saveStringLongMap(hashMap, progressKey);
        }
        // Clicking the start button after saving toggles playback through the player's own start
        // logic.
        this.videoPlayer.getStartButton().performClick();
    }

    @Override
    public void mediaClick(View view) {
        // Playback is paused through the start button only when it is playing, so a paused video
        // is not resumed by the click.
        if (this.videoPlayer.getGSYVideoManager().isPlaying()) {
            this.videoPlayer.getStartButton().performClick();
        }
        Map<String, Long> hashMap = new HashMap<>();
        String progressKey = this.instanceId + this.media.getId();
        long currentPosition = this.videoPlayer.getGSYVideoManager().getCurrentPosition();
        // Zero positions are left out of the map. saveStringLongMap is still called with the key,
        // so in that case it receives an empty map.
        if (currentPosition > 0) {
            hashMap.put(progressKey, Long.valueOf(currentPosition));
        }
        if (this.progressRecorder != null) {
            this.progressRecorder.saveStringLongMap(hashMap, progressKey);
        }
        RouteNavigator.openMediaDetail(this.media);
    }

    @Override
    public void praiseClick(View view) {
        togglePraise();
    }

    /**
     * A current isPraise of 1 removes the praise, and any other value adds it. Only the add branch
     * posts count and integral events with type 2 and sends the praise and download statistics.
     */
    public final void togglePraise() {
        AddPraiseParams addPraiseParams = new AddPraiseParams();
        addPraiseParams.setContentId(this.media.getId());
        addPraiseParams.setUserId(UserManager.getInstance().getUserId());
        if (this.media.getIsPraise() == 1) {
            this.videoPresenter.requestMediaDelPraise(addPraiseParams);
        } else {
            this.videoPresenter.requestMediaAddPraise(addPraiseParams);
            EventBus.getDefault().post(new AddCountEvent(this.media.getId(), 0, 2));
            EventBus.getDefault().post(new AddIntegralEvent(this.media.getId(), 0, 2));
            if (this.media != null) {
                StatisticsReporter.getInstance().reportPraise(this.media.getId(), this.media.getTitle(), this.media.getUrl(), this.media.getChannelId(), this.media.getChannelName());
                WstReporter.getInstance().reportName(this.media.getUrl());
                HashMap hashMap = new HashMap();
                hashMap.put("id", this.media.getId());
                hashMap.put("title", this.media.getTitle());
                hashMap.put("url", this.media.getUrl());
                hashMap.put("channel_name", this.media.getChannelName());
                StatisticsReporter.getInstance().reportArticleDownload(hashMap);
            }
        }
        // The flag is computed from isPraise before any response arrives, so it is true when
        // adding. For example, isPraise 0 reports true and isPraise 1 reports false.
        PageInfoFactory.reportWithFlag(this.media.getIsPraise() != 1, buildPageInfoBean());
    }

    @Override
    public void commentClick(View view) {
        gotoCommentDetail();
    }

    @Override
    public void backClick(View view) {
        finish();
    }

    @Override
    public void oneClick() {
        this.videoPlayer.getStartButton().performClick();
    }

    /**
     * Only ever sends a follow request. handleFollowMedia then always shows the followed state,
     * whatever the response holds.
     */
    @Override
    public void followClick(View view) {
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.mediaId = this.media.getMediaId();
        followMediaParams.userId = UserManager.getInstance().getUserId();
        this.videoPresenter.requestFollowMedia(followMediaParams);
    }

    @Override
    public void shareClick(View view) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(this.media);
        // List pattern 8 is passed to the share helper unchanged, together with the share info
        // built from media.
        shareInfo.setmListPattern(8);
        ShareHelper2.getInstance().setCollectCallback(new ShareHelper2.CollectCallback() {
            @Override
            public void onReset() {
                int shareCount = MediaVerticalVideoActivity.this.media.getShareCount();
                MediaVerticalVideoActivity.this.media.setShareCount(shareCount + 1);
                if (MediaVerticalVideoActivity.this.videoPlayer != null) {
                    MediaVerticalVideoActivity.this.videoPlayer.updateShareCount(MediaVerticalVideoActivity.this.media.getShareCount());
                }
            }

            @Override
            public void onCollect(int type) {
                MediaAddCollectParams mediaAddCollectParams = new MediaAddCollectParams();
                mediaAddCollectParams.setContentId(MediaVerticalVideoActivity.this.media.getId());
                mediaAddCollectParams.setMediaId(MediaVerticalVideoActivity.this.media.getMediaId());
                mediaAddCollectParams.setUserId(UserManager.getInstance().getUserId());
                // A type of 0 adds a collect and reports it. Any other type removes the collect
                // without a report.
                if (type == 0) {
                    MediaVerticalVideoActivity.this.videoPresenter.requestMediaAddCollect(mediaAddCollectParams);
                    PageInfoFactory.reportNoop(MediaVerticalVideoActivity.this.buildPageInfoBean());
                    return;
                }
                MediaVerticalVideoActivity.this.videoPresenter.requestMediaDelCollect(mediaAddCollectParams);
            }
        });
        ShareHelper2.getInstance().showShareDialogWithFontBar(this.activity, shareInfo, false);
    }

    public final void requestContentDetail() {
        MediaContentDetailParams mediaContentDetailParams = new MediaContentDetailParams();
        mediaContentDetailParams.setContentId(this.media.getId());
        this.videoPresenter.requestMediaContentDetail(mediaContentDetailParams);
    }

    @Override
    public void handleMComments(MNewsCommentListResponse mNewsCommentListResponse) {
    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse mNewsCommentListResponse, String commentId) {
    }

    @Override
    public void handleAddComment(CommonResponse commonResponse) {
    }

    /**
     * Increments the praise count by one and marks media as praised before refreshing the player.
     * For example, a count of 7 becomes 8 with isPraise 1.
     */
    @Override
    public void handleAddPraise(NewsPraiseBean newsPraiseBean) {
        MediaBean mediaBean = this.media;
        mediaBean.setPraiseCount(mediaBean.getPraiseCount() + 1);
        this.media.setIsPraise(1);
        refreshPraiseState(1);
    }

    /**
     * Lowers the count through addPraise(false) and clears the flag, so the player shows the state
     * written into media.
     */
    @Override
    public void handleCancelPraise(NewsPraiseBean newsPraiseBean) {
        this.media.addPraise(false);
        this.media.setIsPraise(0);
        refreshPraiseState(0);
    }

    @Override
    public void handleMediaContentDetail(MediaBean mediaBean) {
        // The server bean replaces the intent bean completely, so every later handler and report
        // uses the detail data.
        this.media = mediaBean;
        // Count and integral events with type 0 are posted before the state check, so they fire
        // even when the content turns out to be unavailable.
        EventBus.getDefault().post(new AddCountEvent(this.media.getId(), this.media.getContentType(), 0));
        EventBus.getDefault().post(new AddIntegralEvent(this.media.getId(), this.media.getContentType(), 0));
        PageInfoFactory.reportEvent(buildPageInfoBean());
        // States 2 and 4 show the no-content view and return before the player receives a URL.
        // Playback, the onStartPrepared award and the visit count update therefore never happen
        // for them.
        if (this.media.getState() == 2 || this.media.getState() == 4) {
            this.emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
            return;
        }
        this.videoPlayer.setMediaData(mediaBean);
        this.videoPlayer.setMediaDetail(mediaBean);
        this.videoPlayer.loadThumbnail(mediaBean.getCoverImg_s(), R.drawable.vc_default_image_9_16);
        // The video path is set up lazily with caching on, and the same path is used as the play
        // tag to identify this player.
        this.videoPlayer.setUpLazy(mediaBean.getMoVideoPath(), true, null, null, null);
        this.videoPlayer.setPlayTag(mediaBean.getMoVideoPath());
        // The fullscreen button opens window fullscreen without the action bar. onQuitFullscreen
        // then restores the top layout.
        this.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaVerticalVideoActivity.this.videoPlayer.startWindowFullscreen(MediaVerticalVideoActivity.this.context, false, true);
            }
        });
        this.videoPlayer.setAutoFullWithSize(true);
        this.videoPlayer.setShowPauseCover(true);
        this.videoPlayer.setReleaseWhenLossAudio(false);
        this.videoPlayer.setShowFullAnimation(false);
        this.videoPlayer.setIsTouchWiget(false);
        this.videoPlayer.setLooping(true);
        this.videoPlayer.startPlayLogic();
        XYVerticalPlayer player = this.videoPlayer;
        // A price above 0 marks paid content, and an isPaid above 0 marks it as bought. For
        // example, price 3 and isPaid 0 give (true, false, "3", …).
        boolean isPaidContent = this.media.getPrice() > 0;
        boolean isPaid = this.media.getIsPaid() > 0;
        player.setPayInfo(isPaidContent, isPaid, this.media.getPrice() + "", this.media.getContentType(), this.media.getId());
        // Button callbacks are wired only after the detail arrives, so the praise, follow and
        // share handlers can read the full media.
        this.videoPlayer.setViewClickActionInterface(this);
        NewsPropertiesHelper.updateVisitCount(new NewsItemBean(this.media.getId(), this.media.getContentType()));
    }

    @Override
    public void handleMediaAddPraise(NewsPraiseBean newsPraiseBean) {
        // Uses the count returned by addPraise(true) as the new count shown on the player, and
        // sets the praised flag to 1.
        this.videoPlayer.updatePraise(this.media.addPraise(true), 1);
    }

    @Override
    public void handleMediaDelPraise(NewsPraiseBean newsPraiseBean) {
        this.videoPlayer.updatePraise(this.media.addPraise(false), 0);
    }

    /**
     * Sets isCollect to 1 and shows a toast before the null-guarded block. The block posts the
     * collection event and an integral event of type 16, and reports the collect.
     */
    @Override
    public void handleAddCollect(NewsCollectBean newsCollectBean) {
        this.media.setIsCollect(1);
        ToastUtils2.show(getString(R.string.coll_success));
        PageInfoFactory.reportNoop(buildPageInfoBean());
        if (this.media != null) {
            EventBus.getDefault().post(new AddCollectionEvent(this.media.getId()));
            EventBus.getDefault().post(new AddIntegralEvent(this.media.getId(), 0, 16));
            StatisticsReporter.getInstance().reportCollect(true, this.media.getId(), this.media.getTitle(), this.media.getUrl(), this.media.getChannelId(), this.media.getChannelName());
        }
    }

    @Override
    public void handleFollowMedia(CommonResponse commonResponse, FollowMediaParams followMediaParams) {
        this.videoPlayer.updateFollowState(true);
    }

    /**
     * Dismisses the loading dialog, shows the response text and closes the screen.
     */
    @Override
    public void handleDeletePai(CommonResponse commonResponse) {
        LoadingDialog.dismiss();
        ToastUtils2.show(commonResponse._response);
        finish();
    }

    @Override
    public void handleCancelCollect(NewsCollectBean newsCollectBean) {
        this.media.setIsCollect(0);
        ToastUtils2.show(getString(R.string.coll_cancel));
        if (this.media != null) {
            StatisticsReporter.getInstance().reportCollect(false, this.media.getId(), this.media.getTitle(), this.media.getUrl(), this.media.getChannelId(), this.media.getChannelName());
        }
    }

    @Override
    public void handleError(boolean flag, String logicName, int code, String message) {
        // Matches the failing logic by its class name, ignoring case. Only the six listed logics
        // show the message. Any other logicName, including follow, is ignored.
        if (RequestNewsDetailLogic.class.getName().equalsIgnoreCase(logicName)) {
            ToastUtils2.show(message);
        } else if (AddCollectLogic.class.getName().equalsIgnoreCase(logicName)) {
            ToastUtils2.show(message);
        } else if (CancelCollectLogic.class.getName().equalsIgnoreCase(logicName)) {
            ToastUtils2.show(message);
        } else if (logicName.equalsIgnoreCase(NewsAddPraiseLogic.class.getName())) {
            ToastUtils2.show(message);
        } else if (logicName.equalsIgnoreCase(NewsCancelPraiseLogic.class.getName())) {
            ToastUtils2.show(message);
        } else if (logicName.equalsIgnoreCase(DeletePaiPaiLogic.class.getName())) {
            // Only the delete branch dismisses the loading dialog, matching handleDeletePai on
            // success.
            LoadingDialog.dismiss();
            ToastUtils2.show(message);
        }
    }

    @Override
    public void handleRequestError(String message, int code) {
        ToastUtils2.show(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(PaiPraiseStateEvent paiPraiseStateEvent) {
        // Updates are applied only while this screen is not on top, so changes made on another
        // screen appear when the user returns.
        if (!isTopActivity()) {
            // A negative count means the value is absent, so 0 is applied but -1 is skipped. Share
            // count is applied only above 0.
            if (paiPraiseStateEvent.getCommentCount() >= 0) {
                this.media.setCommentCount(paiPraiseStateEvent.getCommentCount());
                this.videoPlayer.updateCommentVisibility(paiPraiseStateEvent.getCommentCount(), this.media.getIsComment(), this.media.getIsShield());
            }
            if (paiPraiseStateEvent.getPraiseCount() >= 0) {
                this.media.setPraiseCount(paiPraiseStateEvent.getPraiseCount());
                this.media.setIsPraise(paiPraiseStateEvent.getIsPraise());
                this.videoPlayer.updatePraise(paiPraiseStateEvent.getPraiseCount(), paiPraiseStateEvent.getIsPraise());
            }
            if (paiPraiseStateEvent.getShareCount() > 0) {
                this.media.setShareCount(paiPraiseStateEvent.getShareCount());
                this.videoPlayer.updateShareCount(paiPraiseStateEvent.getShareCount());
            }
        }
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult newsDetailResult) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initView2 so that it reads the new "live_media_bean" extra.
        // The existing videoPresenter is reused because it is not null.
        setIntent(intent);
        initView2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video and background audio, then records a read entry built from media for
        // the page statistics.
        if (this.videoPlayer != null) {
            this.videoPlayer.onVideoPause();
        }
        AudioPlayerManager.pause();
        if (this.media != null) {
            ReadRecord readRecord = new ReadRecord();
            readRecord.setId(this.media.getId());
            readRecord.setTitle(this.media.getTitle());
            readRecord.setUrl(this.media.getUrl());
            readRecord.setPublishTime(this.media.getPublishTime());
            readRecord.setChannelId(this.media.getChannelId());
            readRecord.setCoverImage(this.media.getCoverImg_s());
            StatisticsManager.getInstance().onPagePause(readRecord);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio resumes only on Wi-Fi. On other networks it stays paused after onPause.
        if (CommonUtil.isWifiConnected(this.context)) {
            AudioPlayerManager.resume();
        }
        if (this.media != null) {
            StatisticsReporter.getInstance().reportPageState(true, this.media.getId(), this.media.getTitle(), this.media.getUrl(), this.media.getChannelId(), this.media.getChannelName());
            StatisticsManager.getInstance().setPageName("NewsView");
            ReadRecord readRecord = new ReadRecord();
            readRecord.setId(this.media.getId());
            readRecord.setTitle(this.media.getTitle());
            readRecord.setUrl(this.media.getUrl());
            readRecord.setPublishTime(this.media.getPublishTime());
            readRecord.setChannelId(this.media.getChannelId());
            readRecord.setCoverImage(this.media.getCoverImg_s());
            StatisticsManager.getInstance().onPageResume(readRecord);
            HashMap hashMap = new HashMap();
            hashMap.put("id", this.media.getId());
            hashMap.put("title", this.media.getTitle());
            hashMap.put("url", this.media.getUrl());
            hashMap.put("channel_name", this.media.getChannelName());
            StatisticsReporter.getInstance().reportColumnExpose(hashMap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initPlayerManagers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before the factories are restored, so it is torn down with the
        // Exo manager it was built with.
        if (this.videoPlayer != null) {
            this.videoPlayer.release();
        }
        releasePlayerManagers();
        // Audio is kept while the float window is showing, so it can keep playing after this
        // screen closes.
        if (!FloatWindowManager.isShowing()) {
            AudioPlayerManager.release();
        }
        // Reports the duration from the base class's enterTime with factor 1.0. buildPageInfoBean
        // makes this work even when media is null.
        PageInfoFactory.reportDuration(buildPageInfoBean(), 1.0d, this.enterTime);
        if (this.media != null) {
            StatisticsReporter.getInstance().reportPageState(false, this.media.getId(), this.media.getTitle(), this.media.getUrl(), this.media.getChannelId(), this.media.getChannelName());
            WstReporter.getInstance().reportTimed(this.media.getUrl(), this.enterTime);
            HashMap hashMap = new HashMap();
            hashMap.put("id", this.media.getId());
            hashMap.put("title", this.media.getTitle());
            hashMap.put("url", this.media.getUrl());
            hashMap.put("channel_name", this.media.getChannelName());
            StatisticsReporter.getInstance().reportColumnClick(hashMap);
        }
        // The presenter is destroyed and set to null, so nothing calls it after the screen is
        // gone.
        if (this.videoPresenter != null) {
            this.videoPresenter.destroy();
            this.videoPresenter = null;
        }
        if (this.pageHelper != null) {
            this.pageHelper.release();
        }
    }

    /**
     * Reinstalls the classes of the managers saved on the first onStart, so the factories go back
     * to those types rather than the saved instances. Both fields must be set, which requires that
     * onStart ran.
     */
    private void releasePlayerManagers() {
        PlayerFactory.setPlayManager(this.playerManager.getClass());
        VideoCacheFactory.setCacheManager(this.cacheManager.getClass());
    }

    @Override
    public void setPresenter(VerticalVideoWrapper.Presenter presenter) {
        // A presenter set here also stops initView2 from creating and starting its own.
        this.videoPresenter = presenter;
    }

    /**
     * Adds or subtracts count from the number the player currently shows. For example, 10 with
     * added true and count 2 gives 12, and 10 with added false and count 1 gives 9.
     */
    public final void onCommentCountChanged(boolean added, int count) {
        int commentNum = this.videoPlayer.getCommentNum();
        XYVerticalPlayer player = this.videoPlayer;
        if (added) {
            commentNum += count;
        } else {
            commentNum -= count;
        }
        player.updateCommentNum(commentNum);
    }
}
