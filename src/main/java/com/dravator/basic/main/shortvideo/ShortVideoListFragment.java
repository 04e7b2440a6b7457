/*
 * Shows a vertically paging feed of video items in a ViewPager2 with pull-to-refresh and
 * load-more, driven by a presenter whose results come back through the handle* callbacks. Items
 * can arrive preloaded from NewsItemCache and are then paged by pageNum and pageSize, and loadData
 * picks the request from listType. Settling on a page calls playAt, which starts that holder's
 * player and then asks for the item's detail, and detailCache makes sure each id is requested only
 * once. Like, collect, share and follow results update the item beans and holders and go out over
 * EventBus as PaiPraiseStateEvent stamped with sourceFlag, so that this instance skips its own
 * events. Lifecycle callbacks pause and resume playback and send open and close statistics for the
 * current page.
 */
package com.dravator.basic.main.shortvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.address.NewsItemCache;
import app.address.PageInfoFactory;
import app.address.RouteNavigator;
import app.address.ShareHelper2;
import app.address.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiCollectEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.main.NewsShortVideoFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.NewsShortVideoFragmentWrapper;
import com.dravator.basic.main.R;

import app.common.StatisticsReporter;
import app.common.StringUtils2;
import app.common.ToastUtils2;
import app.common.WstReporter;

import floatwindow.FloatWindowManager;

import app.integral.IntegralHelper;

import app.news.adapter.VideoFeedAdapter;

import audio.AudioPlayerManager;

import app.record.ReadRecord;

import statistics.StatisticsManager;


import user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

/**
 * Registered under this ARouter path, and newInstance also builds it directly from an arguments
 * Bundle; either way initBundle reads its settings from that Bundle.
 */
@Route(path = "/main/ShortVideoListFragment")
public class ShortVideoListFragment extends BaseFragment implements OnRefreshLoadMoreListener, NewsShortVideoFragmentWrapper.View {
    /**
     * Assigned by bindViews from initWidget. Every method that touches these views needs
     * initWidget to have run first, because none of them checks for null.
     */
    public RefreshLayout refreshLayout;
    public ViewPager2 viewPager;
    public FrameLayout topContainer;
    public TextView titleView;
    public EmptyLayout emptyLayout;

    /**
     * Page index for paged requests. onLoadMore increments it before each request and onRefresh
     * resets it to 1. A page_num in the bundle replaces the default, and listType 3 starts it at
     * 0.
     */
    public int pageNum = 1;
    /**
     * initBundle replaces this from the bundle, and any value of zero or less, including a missing
     * key, falls back to 10. initData also compares it with the start position to decide whether
     * to prefetch.
     */
    public int pageSize = 10;
    /**
     * True while the latest request is a refresh and false for a load-more. handleNewsListResult
     * uses it to choose between replacing and appending, and finishRefreshLayout uses it to pick
     * which indicator to close.
     */
    public boolean isRefresh = true;

    public boolean showChannelHomeButton;
    public String channelId;
    public ChannelBean channel;
    public String channelName;

    /**
     * Read only by the listType 4 branch of loadData, which sends it together with channelId.
     */
    public String styleCardId;
    /**
     * Chooses the request in loadData: 1, 3, 4 and 5 each build their own params, and 2 requests
     * nothing. For 2, initData also leaves refresh and load-more switched off, and 1 sets a fixed
     * title.
     */
    public int listType;
    public NewsShortVideoFragmentWrapper.Presenter presenter;
    public VideoFeedAdapter videoAdapter;
    /**
     * Maps an item id to its fetched detail, either an ArticleDetailResult or a MediaBean. A key
     * that maps to null marks a request in flight, so requestDetail skips any id already present.
     * Clearing it on refresh, or on a resume more than a minute after the last pause, lets details
     * be fetched again. It is handed to the adapter on creation, so initData creates it before
     * createAdapter.
     */
    public HashMap<String, Object> detailCache;
    /**
     * Non-null only while registered. handlePageSelected checks it so that delayed work arriving
     * after removePageListener does nothing.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    /**
     * Start page taken from the bundle. The like callback overwrites it with the index it acted
     * on, and initialPlay plays whatever value it holds.
     */
    public int position;
    /**
     * Items handed over through NewsItemCache. For listType 3, loadData also uses the id of the
     * first one as the request's content id.
     */
    public List<NewsItemBean> items;
    /**
     * Video integral disposables keyed by page index. onPlayStateChanged creates the map lazily,
     * stores a disposable when a page opens and disposes it when that index closes.
     */
    public HashMap<Integer, Disposable> playerDisposables;
    /**
     * Set by the progress callback just before it opens another screen, so that the next onResume
     * returns before restarting playback.
     */
    public boolean skipNextResume = false;
    /**
     * Start timestamps keyed by page index, written and read only by trackPlayStats.
     */
    public Map<Integer, Long> playStartTimes = new HashMap<>();
    public boolean noMoreData = false;
    /**
     * Recomputed in onPause from the current player's state. playAt also sets it when it is asked
     * to play while the fragment is not resumed and visible, so that the next onResume starts
     * playback.
     */
    public boolean wasPlaying = false;
    /**
     * Since this starts at 0, the first onResume always counts as more than 60 seconds and clears
     * and refetches details. After that, only onPause and that branch of onResume update it.
     */
    public long lastPauseTime = 0;
    /**
     * Set to this instance's hashCode in initData and stamped on every PaiPraiseStateEvent it
     * posts. changeItemState compares against it to drop events this instance sent itself.
     */
    public int sourceFlag = 0;

    /**
     * Items come from NewsItemCache rather than the Bundle, and every other setting is a plain
     * bundle key with a default where one is given.
     */
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        items = NewsItemCache.INSTANCE.takePending();
        position = bundle.getInt("mPosition", 0);
        pageNum = bundle.getInt("page_num", pageNum);
        channelId = bundle.getString("channelId");
        channel = bundle.getParcelable("channel");
        channelName = bundle.getString("channelName");
        showChannelHomeButton = bundle.getBoolean("showChannelHomeBtn");

        // A missing pageSize key reads as 0 and so ends up as 10 through the check below. A
        // missing page_num instead keeps the field default of 1.
        pageSize = bundle.getInt("pageSize", 0);
        listType = bundle.getInt("shortVideoType", 0);

        styleCardId = bundle.getString("styleCardId");

        if (pageSize <= 0) {
            pageSize = 10;
        }

        // listType 3 always starts from 0, even when page_num is in the bundle. The first
        // load-more increments it before the request, so the first page requested is 1.
        if (listType == 3) {
            pageNum = 0;
        }
    }

    /**
     * The order of steps matters here. sourceFlag and detailCache must be set before the adapter
     * is built, and the adapter must exist before preloaded items are added and before
     * setupPageListeners attaches the player listener to it.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        sourceFlag = hashCode();
        detailCache = new HashMap<>();
        presenter = new NewsShortVideoFragmentPresenter(context, this);
        viewPager.setAdapter(createAdapter());
        // Preloaded items are shown at the start index without animation. Playback is posted so it
        // runs after this setup returns, because playAt gives up quietly when no holder is bound
        // yet.
        if (items != null && !items.isEmpty()) {
            videoAdapter.addItems(items);
            viewPager.setCurrentItem(position, false);
            viewPager.post(this::initialPlay);
        }
        // Refresh and load-more are switched on only here, for a non-empty channelId with a
        // listType other than 2.
        if (!TextUtils.isEmpty(channelId) && listType != 2) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
        setupPageListeners();
        // Prefetches when the start index is within 3 of pageSize. For example, pageSize 10 and
        // position 8 gives 2 < 3, so tryLoadMore moves pageNum from 1 to 2 and requests that page.
        // The test uses pageSize, not the number of loaded items.
        if (pageSize - position < 3) {
            tryLoadMore();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindViews(rootView);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        StatusBarUtils.fitTopBar(context, topContainer);
        // listType 1 is the list that loadData fetches with requestAlreadyPraise, and it gets the
        // matching title string.
        if (listType == 1) {
            titleView.setText(R.string.alreadyPraise);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int currentItem = viewPager.getCurrentItem();

        // If more than 60 s have passed since the last pause, or on the first resume, the
        // timestamp is reset, all cached details are dropped and the current item's detail is
        // requested again. Without the clear, requestDetail would skip that id because it is
        // already cached.
        if (System.currentTimeMillis() - lastPauseTime > 60000L) {
            lastPauseTime = System.currentTimeMillis();
            if (detailCache != null) {
                detailCache.clear();
            }

            // getCurrentItem is 0 for an empty pager, so the emptiness check is what keeps get()
            // in range.
            if (currentItem >= 0 && !videoAdapter.getData().isEmpty()) {
                NewsItemBean itemBean = videoAdapter.getData().get(currentItem);
                requestDetail(itemBean.getContentId(), itemBean.getId(), itemBean.getContentType());
            }
        }

        // Skips resuming playback once after the progress callback has opened another screen. The
        // detail refresh above still runs in that case.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // A paused player resumes from where it stopped. A player in any other state is restarted
        // by clicking its start button programmatically.
        if (wasPlaying) {
            XYVerticalPlayer player = getVideoPlayer(viewPager, currentItem, R.id.video_view);
            if (player != null) {
                if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    player.onVideoResume();
                } else {
                    player.getStartButton().performClick();
                }
            }
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        // Opens statistics and the read record for the current page, paired with the close that
        // onStop sends.
        this.onPlayStateChanged(viewPager.getCurrentItem(), true);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.onPlayStateChanged(viewPager.getCurrentItem(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
        XYVerticalPlayer player = getVideoPlayer(viewPager, viewPager.getCurrentItem(), R.id.video_view);
        if (player != null) {
            // wasPlaying is only recomputed when the current page's player view is found. If it is
            // not laid out, the previous value carries over to onResume.
            wasPlaying = player.isInPlayingState() && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE;
        }
        // All audio players are paused only when the video was actually playing, meaning in a
        // playing state and not already paused.
        if (wasPlaying) {
            AudioPlayerManager.pauseAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        if (videoAdapter == null) {
            return;
        }
        // Returns when this fragment's own activity is on top, so follow events are applied only
        // while another screen is in front.
        if (ActivityUtils.getTopActivity() == activity) {
            return;
        }

        for (int i = 0; i < videoAdapter.getItems().size(); i++) {
            NewsItemBean itemBean = videoAdapter.getItems().get(i);

            // Every subscription item of the followed media gets the new flag, and the adapter is
            // rebound once for each match. Subscription items must have a media bean here, because
            // it is read without a null check.
            if (NewsItemBean.isSubscribe(itemBean.getContentType()) && TextUtils.equals(event.getMediaId(), itemBean.getMediaBean().getMediaId())) {
                itemBean.getMediaBean().setIsSubScribe(event.getIsSubscribe());
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers the page callback and attaches the adapter's player listener. Every callback below
     * that takes an index uses it directly with videoAdapter.getItems(), so the index must be in
     * range.
     */
    public final void setupPageListeners() {
        pageChangeListener = new PageChangeListener();
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        videoAdapter.setPlayerListener(new VideoFeedAdapter.PlayerListener() {
            @Override
            public void onPlayerReady(String tag, XYVerticalPlayer player) {
            }

            @Override
            public void onProgress(int index, long progress) {
                // Sets skipNextResume before opening the media detail screen, so that coming back
                // does not restart the player.
                skipNextResume = true;
                NewsItemBean newsItemBean = videoAdapter.getItems().get(index);

                HashMap<String, Long> progressMap = new HashMap<>();
                progressMap.put(sourceFlag + videoAdapter.getItems().get(index).getId(), progress);

                // For contentType 18, the detail screen opens only when castState is 2 or 5. Every
                // other content type opens it unconditionally.
                if (newsItemBean.getContentType() == 18) {
                    MediaBean mediaBean = newsItemBean.getMediaBean();
                    if (mediaBean.getCastState() == 2 || mediaBean.getCastState() == 5) {
                        RouteNavigator.openMediaDetail(newsItemBean.getMediaBean());
                    }
                } else {
                    RouteNavigator.openMediaDetail(newsItemBean.getMediaBean());
                }
            }

            @Override
            public void onSeek(long progress, int i) {
            }

            @Override
            public void onBuffering(int index) {
                // Opens the share dialog for the item at this index. shareItem itself decides
                // whether the item can be shared.
                shareItem(index);
            }

            @Override
            public void onPause(int index) {
                NewsItemBean newsItemBean = videoAdapter.getItems().get(index);

                // Toggles the like. An isPraise of 1 sends a removal and anything else sends an
                // add. Subscription items use the media endpoints, and the others use the news
                // endpoints and also store a praise read record. Count and integral events are
                // posted only when adding. The beans and holders are updated later in the
                // handle*Praise callbacks.
                position = index;
                if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                    AddPraiseParams addPraiseParams = new AddPraiseParams();
                    addPraiseParams.setContentId(newsItemBean.getId());
                    if (newsItemBean.isPraise() == 1) {
                        presenter.mediaDelPraise(addPraiseParams);
                    } else {
                        presenter.mediaAddPraise(addPraiseParams);
                        EventBus.getDefault().post(new AddCountEvent(newsItemBean.getId(), 0, 2));
                        EventBus.getDefault().post(new AddIntegralEvent(newsItemBean.getId(), 0, 2));
                    }
                } else {
                    NewsAddPraiseParams addPraiseParams = new NewsAddPraiseParams();
                    addPraiseParams.setId(newsItemBean.getId());
                    if (newsItemBean.isPraise() == 1) {
                        presenter.cancelPraise(addPraiseParams);
                    } else {
                        presenter.addPraise(addPraiseParams);
                        EventBus.getDefault().post(new AddCountEvent(newsItemBean.getId(), 0, 2));
                        EventBus.getDefault().post(new AddIntegralEvent(newsItemBean.getId(), 0, 2));
                        ReadRecord readRecord = new ReadRecord();
                        readRecord.setId(newsItemBean.getId());
                        readRecord.setTitle(newsItemBean.getTitle());
                        readRecord.setUrl(newsItemBean.getUrl());
                        readRecord.setPublishTime(newsItemBean.getPublishTime());
                        readRecord.setChannelId(newsItemBean.getChannelId());
                        readRecord.setCoverImage(newsItemBean.getMCoverImg_s());
                        StatisticsManager.getInstance().addPraiseRecord(readRecord);

                    }
                }
            }

            @Override
            public void onPlayStart(int i) {
                // Navigates to the AlreadyPraiseVideoActivity route with shortVideoType 1, the
                // listType that loads through requestAlreadyPraise, and only for a logged-in user.
                if (!RouteNavigator.isNotLoggedIn()) {
                    ARouter.getInstance().build("/main/AlreadyPraiseVideoActivity").withInt("shortVideoType", 1).navigation();
                }
            }

            @Override
            public void onResume(int i) {
                // Broadcasts the current item list, releases every audio player and then runs
                // onBackPressed, which may only leave full screen instead of going back.
                postResultUpdate();
                AudioPlayerManager.releaseAll();
                onBackPressed();
            }

            @Override
            public void onPlayEnd(int index) {
                NewsItemBean newsItemBean = videoAdapter.getItems().get(index);
                // Opens the channel home route for the item's article channel. The item must have
                // an article bean, because it is read without a null check.
                ARouter.getInstance().build("/main/ShortVideoChannelHomeActivity").withString("channelId", newsItemBean.getArticleBean().getChannelId()).navigation();
            }

            @Override
            public void onError(int index) {
                //订阅-加关注
                NewsItemBean newsItemBean = videoAdapter.getItems().get(index);
                // The request carries the current user id. The follow is reported straight away,
                // before the response, and handleFollowMedia updates the UI when the response
                // arrives.
                FollowMediaParams followMediaParams = new FollowMediaParams();
                followMediaParams.mediaId = newsItemBean.getMediaBean().getMediaId();
                followMediaParams.userId = UserManager.getInstance().getUserId();
                presenter.requestFollowMedia(followMediaParams);

                PageInfoFactory.reportFollow(true, 1, followMediaParams.mediaId);

            }

            @Override
            public void startTracking() {
                // From startTracking until stopTracking, paging is disabled and the parent may not
                // intercept touches, so a drag inside the player cannot flip the page.
                viewPager.setUserInputEnabled(false);
                viewPager.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void stopTracking() {
                viewPager.setUserInputEnabled(true);
                viewPager.requestDisallowInterceptTouchEvent(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemState(PaiPraiseStateEvent event) {
        // Events carrying this instance's sourceFlag have already been applied locally, by
        // postPraiseCountState or the share result, so only other instances' events are applied
        // here.
        if (sourceFlag == event.getActivityFlag()) {
            return;
        }

        handleState(event);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Every event this fragment broadcasts is stamped with sourceFlag here, and changeItemState
     * depends on that stamp.
     */
    public final void postPraiseState(PaiPraiseStateEvent event) {
        event.setActivityFlag(sourceFlag);
        EventBus.getDefault().post(event);
    }

    /**
     * Broadcasts a collect change to other instances. Unlike postPraiseCountState it does not call
     * handleState, because its callers set isCollect on the bean themselves.
     */
    public final void postCollectState(String id, int isCollect) {
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setId(id);
        event.setIsCollect(isCollect);
        postPraiseState(event);
    }

    /**
     * Broadcasts first and then applies the same event to this instance's items, because
     * changeItemState will skip the echo that comes back to this instance.
     */
    public final void postPraiseCountState(String id, int isPraise, int praiseCount) {
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setId(id);
        event.setIsPraise(isPraise);
        event.setPraiseCount(praiseCount);
        postPraiseState(event);
        handleState(event);
    }

    /**
     * Closes whichever indicator the last request opened, chosen by isRefresh, and uses the
     * no-more-data variant when noMoreData is set.
     */
    public void finishRefreshLayout() {
        if (isRefresh) {
            if (noMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public final void shareItem(int index) {
        NewsItemBean newsItemBean = videoAdapter.getItems().get(index);
        // && binds tighter than ||, so the condition reads as (subscription item whose media state
        // is 3) or (any article item). Nothing happens for other items.
        if (NewsItemBean.isSubscribe(newsItemBean.getContentType()) && newsItemBean.getMediaBean().getState() == 3 || newsItemBean.isArticle()) {
            ShareInfo shareInfo;
            if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                shareInfo = ShareInfo.getShareInfo(newsItemBean.getMediaBean());
            } else {
                shareInfo = ShareInfo.getShareInfo(newsItemBean.getArticleBean());
            }
            shareInfo.setmListPattern(8);
            shareInfo.setChannelId(channelId);
            shareInfo.setChannelName(channelName);
            // The share listener and the collect callback are set on the ShareHelper2 singleton
            // and capture this newsItemBean, so they act on the shared item even if the page
            // changes before they fire.
            ShareHelper2.getInstance().setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Adds one to the bean's own share count, for example 4 becomes 5, then
                    // broadcasts the new total and applies it to the holders. handleState applies
                    // a share count only when it is above 0.
                    int shareCount = 0;
                    if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                        MediaBean mediaBean = newsItemBean.getMediaBean();
                        shareCount = mediaBean.getShareCount() + 1;
                        mediaBean.setShareCount(shareCount);
                    } else if (newsItemBean.isArticle()) {
                        NewsArticleBean articleBean = newsItemBean.getArticleBean();
                        shareCount = articleBean.getShareCount() + 1;
                        articleBean.setShareCount(shareCount);
                    }

                    PaiPraiseStateEvent event = new PaiPraiseStateEvent();
                    event.setId(newsItemBean.getId());
                    event.setShareCount(shareCount);
                    postPraiseState(event);
                    handleState(event);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
            ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo, false);
            // The two branches test the flag differently. For media items 0 means add and anything
            // else means delete, while for other items 1 means cancel and anything else means add.
            // Results come back through the handle*Collect callbacks.
            ShareHelper2.getInstance().setCollectCallback(new ShareHelper2.CollectCallback() {
                @Override
                public void onCollect(int iscollect) {
                    if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                        MediaAddCollectParams mediaAddCollectParams = new MediaAddCollectParams();
                        mediaAddCollectParams.setContentId(newsItemBean.getId());
                        mediaAddCollectParams.setMediaId(newsItemBean.getMediaBean().getMediaId());
                        mediaAddCollectParams.setUserId(UserManager.getInstance().getUserId());
                        if (iscollect == 0) {
                            presenter.mediaAddCollect(mediaAddCollectParams);
                        } else {
                            presenter.mediaDelCollect(mediaAddCollectParams);
                        }
                    } else {
                        if (iscollect == 1) {

                            CancelCollectParams collectParams = new CancelCollectParams();
                            collectParams.setContentIds(newsItemBean.getId());
                            presenter.cancelCollect(collectParams);
                        } else {
                            AddCollectParams addCollectParams = new AddCollectParams();
                            addCollectParams.setContentId(newsItemBean.getId());
                            presenter.addCollect(addCollectParams);
                            ReadRecord readRecord = new ReadRecord();
                            readRecord.setId(newsItemBean.getId());
                            readRecord.setTitle(newsItemBean.getTitle());
                            readRecord.setUrl(newsItemBean.getUrl());
                            readRecord.setPublishTime(newsItemBean.getPublishTime());
                            readRecord.setChannelId(newsItemBean.getChannelId());
                            readRecord.setCoverImage(newsItemBean.getMCoverImg_s());
                            StatisticsManager.getInstance().addCollectRecord(readRecord);

                        }
                    }
                }

                @Override
                public void onReset() {

                }
            });
        }
    }

    /**
     * Linear search by item id. When nothing matches it returns a new NewsItemBean instead of
     * null, so callers never receive null.
     */
    public NewsItemBean getCurrentItemBean(String id) {
        for (int i = 0; i < videoAdapter.getItems().size(); i++) {
            NewsItemBean itemBean = videoAdapter.getItems().get(i);
            if (TextUtils.equals(id, itemBean.getId())) {
                return itemBean;
            }
        }
        return new NewsItemBean();
    }

    /**
     * Reaches ViewPager2's first child, its internal RecyclerView, finds the view laid out at
     * position and looks up id inside that holder's item view. It returns null whenever the page
     * is not laid out, so every caller must check for null.
     */
    public XYVerticalPlayer getVideoPlayer(ViewPager2 viewPager2, int position, int id) {
        View recyclerView = viewPager2.getChildAt(0);
        if (!(recyclerView instanceof RecyclerView)) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) recyclerView).getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return null;
        }
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) recyclerView).getChildViewHolder(view);
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.itemView.findViewById(id);
    }

    public VideoFeedAdapter createAdapter() {
        // Both boolean flags of the adapter receive showChannelHomeButton. detailCache must
        // already exist at this point.
        videoAdapter = new VideoFeedAdapter(context, detailCache, showChannelHomeButton, showChannelHomeButton);
        return videoAdapter;
    }

    @Override
    public void handleAddCollect(NewsCollectBean result, String id) {
        ToastUtils2.show(getString(R.string.coll_success));
        // Relies on id matching a loaded item that has an article bean, because the bean is
        // dereferenced without a check. The toast is shown before any lookup.
        NewsItemBean newsItemBean = getCurrentItemBean(id);
        newsItemBean.getArticleBean().setIsCollect(1);
        postCollectState(id, 1);
        StatisticsReporter.getInstance().reportCollect(true, newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", newsItemBean.getId());
        map.put("title", newsItemBean.getTitle());
        map.put("url", newsItemBean.getUrl());
        map.put("channel_id", newsItemBean.getChannelId());
        map.put("channel_name", newsItemBean.getChannelName());
        StatisticsReporter.getInstance().reportArticleDetail(map);


    }

    @Override
    public void handleAddPraise(NewsPraiseBean result, NewsAddPraiseParams addPraiseParams) {
        if (result == null) {
            return;
        }
        String id = addPraiseParams.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Updates only the first item whose article id matches, because of the break. The new
        // count comes from the adapter's applyPraise, is written to the bean and is then broadcast
        // and applied to the holders through postPraiseCountState.
        for (int i = 0; i < videoAdapter.getItemCount(); i++) {
            NewsItemBean item = videoAdapter.getItems().get(i);
            NewsArticleBean article = item.getArticleBean();
            if (article != null && article.getId().equals(id)) {
                article.setIsPraise(1);
                int praiseCount = videoAdapter.applyPraise(id, true);
                article.setPraiseCount(praiseCount);
                postPraiseCountState(id, 1, praiseCount);

                StatisticsReporter.getInstance().reportPraise(item.getId(), item.getTitle(), item.getUrl(), item.getChannelId(), item.getChannelName());
                WstReporter.getInstance().reportName(item.getUrl());
                HashMap<String, String> map = new HashMap<>();
                map.put("id", item.getId());
                map.put("title", item.getTitle());
                map.put("url", item.getUrl());
                map.put("channel_name", item.getChannelName());
                StatisticsReporter.getInstance().reportArticleDownload(map);


                break;
            }
        }
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {

    }

    @Override
    public void handleCancelCollect(NewsCollectBean result, String id) {
        ToastUtils2.show(getString(R.string.coll_cancel));
        NewsItemBean newsItemBean = getCurrentItemBean(id);
        newsItemBean.getArticleBean().setIsCollect(0);
        postCollectState(id, 0);
        StatisticsReporter.getInstance().reportCollect(false, newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", newsItemBean.getId());
        map.put("title", newsItemBean.getTitle());
        map.put("url", newsItemBean.getUrl());
        map.put("channel_name", newsItemBean.getChannelName());
        StatisticsReporter.getInstance().reportArticleEvent(map);

    }

    @Override
    public void handleCancelPraise(NewsPraiseBean result, NewsAddPraiseParams addPraiseParams) {
        if (result == null) {
            return;
        }
        String id = addPraiseParams.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Mirror of handleAddPraise for removing a like. The count again comes from applyPraise,
        // here with false, and only the first match is updated.
        for (int i = 0; i < videoAdapter.getItemCount(); i++) {
            NewsItemBean item = videoAdapter.getItems().get(i);
            NewsArticleBean article = item.getArticleBean();
            if (article != null && article.getId().equals(id)) {
                int praiseCount = videoAdapter.applyPraise(id, false);
                article.setPraiseCount(praiseCount);
                article.setIsPraise(0);
                postPraiseCountState(id, 0, praiseCount);
                break;
            }
        }


    }

    @Override
    public void handleError(boolean errorCode, String url, int msg, String errorMsg) {
        // Dispatches on the class name of the failing logic passed as url. Like and unlike
        // failures show the server message, and a list failure hides the empty layout and closes
        // the refresh indicator. Every other failure is ignored.
        if (NewsAddPraiseLogic.class.getName().equalsIgnoreCase(url)) {
            ToastUtils2.show(errorMsg);
        } else if (NewsCancelPraiseLogic.class.getName().equalsIgnoreCase(url)) {
            ToastUtils2.show(errorMsg);
        } else if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(url)) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            finishRefreshLayout();
        }
    }

    @Override
    public void handleFollowMedia(CommonResponse result, FollowMediaParams followMediaParams) {
        // Every item whose media id matches is marked subscribed, not just the first one.
        if (TextUtils.isEmpty(followMediaParams.getMediaId())) {
            return;
        }
        for (int i = 0; i < videoAdapter.getItemCount(); i++) {
            NewsItemBean newsItemBean = videoAdapter.getItems().get(i);
            MediaBean mediaBean = newsItemBean.getMediaBean();
            if (mediaBean != null && TextUtils.equals(mediaBean.getMediaId(), followMediaParams.getMediaId())) {
                mediaBean.setIsSubScribe(1);
                // The current page updates its holder in place through getHolder, with 1 for
                // subscription items and 2 otherwise, so it is not rebound by notifyItemChanged.
                // Off-screen matches are simply rebound.
                if (i == viewPager.getCurrentItem()) {
                    if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                        MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) videoAdapter.getHolder(1, newsItemBean.getId());
                        holder.changeFollowState(true, mediaBean.getId());
                    } else {
                        NormalVerticalVideoHolder holder = (NormalVerticalVideoHolder) videoAdapter.getHolder(2, newsItemBean.getId());
                        holder.changeFollowState(true, newsItemBean.getId());
                    }
                } else {
                    videoAdapter.notifyItemChanged(i);
                }
            }
        }


    }

    @Override
    public void handleMediaAddCollect(CommonResponse result, String id) {
        // Besides the shared PaiPraiseStateEvent, media collects also post a PaiCollectEvent with
        // 1, and the delete path posts 0.
        EventBus.getDefault().post(new PaiCollectEvent(1, id));

        ToastUtils2.show(getString(R.string.coll_success));
        NewsItemBean newsItemBean = getCurrentItemBean(id);
        newsItemBean.getMediaBean().setIsCollect(1);
        postCollectState(id, 1);
        StatisticsReporter.getInstance().reportCollect(true, newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", newsItemBean.getId());
        map.put("title", newsItemBean.getTitle());
        map.put("url", newsItemBean.getUrl());
        map.put("channel_name", newsItemBean.getChannelName());
        StatisticsReporter.getInstance().reportArticleDetail(map);

    }

    /**
     * The like update and the tracking and statistics calls apply to each item whose media id
     * matches.
     */
    @Override
    public void handleMediaAddPraise(NewsPraiseBean result) {
        if (result == null) {
            return;
        }
        String id = result.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (int i = 0; i < videoAdapter.getItemCount(); i++) {

            NewsItemBean item = videoAdapter.getItems().get(i);

            MediaBean media = item.getMediaBean();
            if (media != null && media.getId().equals(id)) {
                StatisticsReporter.getInstance().reportPraise(item.getId(), item.getTitle(), item.getUrl(), item.getChannelId(), item.getChannelName());
                WstReporter.getInstance().reportName(item.getUrl());
                int praiseCount = videoAdapter.applyPraise(id, true);
                media.setPraiseCount(praiseCount);
                media.setIsPraise(1);
                postPraiseCountState(id, 1, praiseCount);

                HashMap<String, String> map = new HashMap<>();
                map.put("id", item.getId());
                map.put("title", item.getTitle());
                map.put("url", item.getUrl());
                map.put("channel_name", item.getChannelName());
                StatisticsReporter.getInstance().reportArticleDownload(map);
            }
        }


    }

    @Override
    public void handleMediaDelCollect(CommonResponse result, String id) {
        EventBus.getDefault().post(new PaiCollectEvent(0, id));
        ToastUtils2.show(getString(R.string.coll_cancel));
        NewsItemBean newsItemBean = getCurrentItemBean(id);
        newsItemBean.getMediaBean().setIsCollect(0);
        postCollectState(id, 0);
        StatisticsReporter.getInstance().reportCollect(false, newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", newsItemBean.getId());
        map.put("title", newsItemBean.getTitle());
        map.put("url", newsItemBean.getUrl());
        map.put("channel_name", newsItemBean.getChannelName());
        StatisticsReporter.getInstance().reportArticleEvent(map);

    }

    @Override
    public void handleMediaDelPraise(NewsPraiseBean result) {
        if (result == null) {
            return;
        }
        String id = result.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (int i = 0; i < videoAdapter.getItemCount(); i++) {
            MediaBean media = videoAdapter.getItems().get(i).getMediaBean();
            // Unlike the news path there is no break, so every item whose media id matches is
            // reset to not liked.
            if (media != null && media.getId().equals(id)) {
                int praiseCount = videoAdapter.applyPraise(id, false);
                media.setPraiseCount(praiseCount);
                media.setIsPraise(0);
                postPraiseCountState(id, 0, praiseCount);
            }
        }
    }

    /**
     * The detail is applied to the page whose media bean has the detail's id. When the item has no
     * play URL yet, the media bean is replaced so the rebound holder gets one. Playing is posted so
     * that it runs after that rebind, and only while that page is current.
     */
    @Override
    public void handleMediaDetail(MediaBean media) {
        if (videoAdapter == null) {
            return;
        }
        // This local shadows the field. A detail for an item that is no longer in the list is
        // dropped.
        int position = indexOfItem(media.getId());
        if (position < 0) {
            return;
        }
        NewsItemBean item = videoAdapter.getItemAt(position);

        // Text fields are normalized before caching, and the title is taken from getLongTitle.
        media.setDescription(StringUtils2.normalize(media.getDescription()));
        media.setTitle(StringUtils2.normalize(media.getLongTitle()));
        media.setMediaName(StringUtils2.normalize(media.getMediaName()));
        detailCache.put(item.getId(), media);

        boolean isAutoPlay = TextUtils.isEmpty(item.getPlayUrl());
        if (isAutoPlay) {
            item.setMediaBean(media);
            videoAdapter.notifyItemChanged(position);
        }
        viewPager.post(() -> onMediaReady(position, isAutoPlay && position == viewPager.getCurrentItem()));
    }

    /**
     * Matches by media bean id, not item id, and returns -1 when no item matches.
     */
    private int indexOfItem(String id) {
        for (int i = 0; i < videoAdapter.getItems().size(); i++) {
            MediaBean media = videoAdapter.getItems().get(i).getMediaBean();
            if (media != null && TextUtils.equals(id, media.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult result) {
        if (videoAdapter == null) return;

        ArticleDetailResult detail = result.getArticleDetailResult();
        detailCache.put(detail.getId(), detail);
        // The detail is applied to whichever page is current when the response arrives, while the
        // cache entry is keyed by the detail's own id.
        int position = viewPager.getCurrentItem();

        NewsItemBean item = videoAdapter.getItemAt(position);
        boolean isAutoPlay = TextUtils.isEmpty(item.getPlayUrl());
        if (isAutoPlay) {
            applyArticleDetail(item, item.getArticleBean(), detail);
            videoAdapter.notifyItemChanged(position);
        }
        // Here the posted step plays whenever isAutoPlay was true, without checking again which
        // page is current.
        viewPager.post(() -> onNewsReady(position, isAutoPlay));
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        List<NewsItemBean> noeList = result.getList();

        // On an empty page, a refresh clears the list and shows empty type 23, and a load-more
        // marks no more data and turns load-more off.
        if (noeList == null || noeList.isEmpty()) {
            if (isRefresh) {
                videoAdapter.setList(new ArrayList<>());
                if (videoAdapter.getItemCount() == 0) {
                    emptyLayout.setErrorType(23);
                }
            } else {
                noMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // A refresh replaces the list, jumps to page 0 without animation and posts
            // playFirstItem so it runs after the new pages are bound. A load-more only appends.
            if (isRefresh) {
                videoAdapter.setList(result.getList());
                viewPager.setCurrentItem(0, false);
                viewPager.post(this::playFirstItem);
            } else {
                videoAdapter.addItems(result.getList());
            }
        }
        // Called in every branch, so the indicator opened by this request is always closed.
        finishRefreshLayout();
    }

    @Override
    public void handleOtherSiteInfo(OtherSiteResult siteResult, String siteId) {
        for (int i = 0; i < videoAdapter.getItems().size(); i++) {
            NewsItemBean itemBean = videoAdapter.getItems().get(i);
            // Items with contentType 13 match on their media bean's site id and all others on
            // their article's. Each match stores the result and gets a partial rebind with payload
            // 1.
            if (itemBean.getContentType() == 13) {
                MediaBean mediaBean = itemBean.getMediaBean();
                if (mediaBean != null && TextUtils.equals(siteId, mediaBean.getSiteId())) {
                    itemBean.setOtherSiteResult(siteResult);
                    videoAdapter.notifyItemChanged(i, 1);
                }
            } else {
                NewsArticleBean articleBean = itemBean.getArticleBean();
                if (articleBean != null && TextUtils.equals(siteId, articleBean.getSiteId())) {
                    itemBean.setOtherSiteResult(siteResult);
                    videoAdapter.notifyItemChanged(i, 1);
                }
            }


        }

    }

    /**
     * Applies the event to every item with its id. Comment and praise counts apply only when >= 0
     * and the share count only when > 0, so a negative value leaves that field alone. Holders come
     * from getHolder(1) for subscription items and getHolder(2) otherwise, and are used without a
     * null check.
     */
    public void handleState(PaiPraiseStateEvent event) {
        for (int i = 0; i < videoAdapter.getItems().size(); i++) {
            NewsItemBean itemBean = videoAdapter.getItems().get(i);
            if (TextUtils.equals(itemBean.getId(), event.getId())) {
                if (NewsItemBean.isSubscribe(itemBean.getContentType())) {
                    MediaBean mediaBean = itemBean.getMediaBean();

                    if (event.getCommentCount() >= 0) {
                        mediaBean.setCommentCount(event.getCommentCount());

                        MediaVerticalVideoHolder videoHolder = (MediaVerticalVideoHolder) videoAdapter.getHolder(1, event.getId());
                        videoHolder.initComment(event.getId(), event.getCommentCount(), mediaBean.getIsComment(), mediaBean.getIsShield());
                    }
                    if (event.getPraiseCount() >= 0) {
                        mediaBean.setPraiseCount(event.getPraiseCount());
                        mediaBean.setIsPraise(event.getIsPraise());
                        MediaVerticalVideoHolder mediaHolder =
                                (MediaVerticalVideoHolder) videoAdapter.getHolder(1, event.getId());
                        mediaHolder.changePraise(mediaBean.getId(), mediaBean.getIsPraise(), event.getPraiseCount());
                    }
                    if (event.getShareCount() > 0) {
                        mediaBean.setShareCount(event.getShareCount());
                        MediaVerticalVideoHolder videoHolder = (MediaVerticalVideoHolder) videoAdapter.getHolder(1, event.getId());
                        videoHolder.initShare(event.getShareCount(), event.getId());
                    }
                } else {
                    NewsArticleBean newsArticleBean = itemBean.getArticleBean();

                    if (event.getCommentCount() >= 0) {
                        newsArticleBean.setCommentCount(event.getCommentCount());

                        NormalVerticalVideoHolder videoHolder = (NormalVerticalVideoHolder) videoAdapter.getHolder(2, event.getId());
                        videoHolder.initComment(event.getId(), event.getCommentCount(), newsArticleBean.getIsComment(), newsArticleBean.getIsShield());
                    }
                    if (event.getPraiseCount() >= 0) {
                        newsArticleBean.setPraiseCount(event.getPraiseCount());
                        newsArticleBean.setIsPraise(event.getIsPraise());
                        NormalVerticalVideoHolder newsHolder =
                                (NormalVerticalVideoHolder) videoAdapter.getHolder(2, event.getId());
                        newsHolder.changePraise(newsArticleBean.getId(), newsArticleBean.getIsPraise(), event.getPraiseCount());
                    }
                    if (event.getShareCount() > 0) {
                        newsArticleBean.setShareCount(event.getShareCount());
                        NormalVerticalVideoHolder videoHolder = (NormalVerticalVideoHolder) videoAdapter.getHolder(2, event.getId());
                        videoHolder.initShare(event.getShareCount(), event.getId());
                    }


                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    public static ShortVideoListFragment newInstance(Bundle args) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Share acts on the current page, and back finishes the host activity.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_share) {
            shareItem(viewPager.getCurrentItem());
        } else if (id == R.id.ic_back) {
            activity.finish();
        }
    }

    private void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        topContainer = rootView.findViewById(R.id.fl_top);
        titleView = rootView.findViewById(R.id.tv_title);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        View share = rootView.findViewById(R.id.iv_share);
        View back = rootView.findViewById(R.id.ic_back);
        share.setOnClickListener(this::onClick);
        back.setOnClickListener(this::onClick);
    }

    /**
     * Empty hook called from onPageSelected right away, before the delayed page handling runs.
     */
    public void onPageChanged(int position) {
    }

    public final void initialPlay() {
        // Keeps up to 3 pages on each side of the current one attached, then plays the start page
        // stored in position.
        viewPager.setOffscreenPageLimit(3);
        playAt(position);
    }

    public final void onMediaReady(int position, boolean isAutoPlay) {
        // Partial rebind with payload 100 first, then plays only when the caller asked for it.
        videoAdapter.notifyItemChanged(position, 100);
        if (isAutoPlay) {
            playAt(position);
        }
    }

    public final void onNewsReady(int position, boolean isAutoPlay) {
        videoAdapter.notifyItemChanged(position, 100);
        if (isAutoPlay) {
            playAt(position);
        }
    }

    /**
     * Copies the detail's counts and flags onto the item, then nearly every detail field onto the
     * article bean. Text passes through StringUtils2.normalize, the title comes from getLongTitle,
     * and the article's id is overwritten with the detail's.
     */
    public final void applyArticleDetail(NewsItemBean item, NewsArticleBean article, ArticleDetailResult detail) {
        item.setPraiseCount(detail.getPraiseCount());
        item.setCommentCount(detail.getCommentCount());
        item.setNewsIsPraise(detail.getIsPraise());

        article.setIsPraise(detail.getIsPraise());
        article.setPraiseCount(detail.getPraiseCount());
        article.setCommentCount(detail.getCommentCount());
        article.setIsComment(detail.getIsComment());
        article.setIsShield(detail.getIsShield());
        article.setPayAmount(detail.getPayAmount());
        article.setMoVideoPath(detail.getMoVideoPath());
        article.setLinkType(detail.getLinkType());
        article.setUserName(StringUtils2.normalize(detail.getUserName()));
        article.setDescription(StringUtils2.normalize(detail.getDescription()));
        article.setCoverImg(detail.getCoverImg());
        article.setCoverImg_s(detail.getMCoverImg_s());
        article.setOpenPraise(detail.getOpenPraise());
        article.setCreatetime(detail.getCreatetime());
        article.setPublishTime(detail.getPublishTime());
        article.setId(detail.getId());
        article.setPayAmount(detail.getPayAmount());
        article.setTitle(StringUtils2.normalize(detail.getLongTitle()));
        article.setShorttitle(detail.getShorttitle());
        article.setShareCount(detail.getShareCount());
        article.setUrl(detail.getUrl());
    }

    public final void fetchDetailFor(NewsItemBean itemBean) {
        requestDetail(itemBean.getContentId(), itemBean.getId(), itemBean.getContentType());
    }

    public final void playFirstItem() {
        playAt(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = false;
        pageNum++;
        loadData();
    }

    public void noMoreData(boolean isNoMore) {
        this.noMoreData = isNoMore;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1, including for listType 3, and empties detailCache so every item's
        // detail is fetched again after the list is replaced.
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        detailCache.clear();
        loadData();
    }

    public void loadData() {
        // listType 2 never sends a request. A listType 5 without a channel falls through to the
        // final branch, which needs a non-empty channelId.
        if (listType == 2) {
            return;
        }
        if (listType == 1) {
            AlreadyPraiseVideoListParams alreadyPraiseVideoListParams = new AlreadyPraiseVideoListParams();
            alreadyPraiseVideoListParams.setPageNum(pageNum);
            alreadyPraiseVideoListParams.setPageSize(pageSize);
            presenter.requestAlreadyPraise(alreadyPraiseVideoListParams);
        } else if (listType == 4) {
            StyleCardContentsParams styleCardContentsParams = new StyleCardContentsParams();
            styleCardContentsParams.setChannelId(channelId);
            styleCardContentsParams.setStyleCardId(styleCardId);
            styleCardContentsParams.setStyleCardType(3);
            styleCardContentsParams.setPageNum(pageNum);
            styleCardContentsParams.setPageSize(pageSize);
            presenter.requestStyleCardContents(styleCardContentsParams);
        } else if (listType == 3) {
            // The first handed-over item's id is sent as the content id. It stays an empty string
            // when no items were handed over.
            String contentId = "";
            if (items != null && !items.isEmpty()) {
                NewsItemBean item = items.get(0);
                contentId = item.getId();
            }
            RecommendVideoListParam param = new RecommendVideoListParam();
            param.setChannelId(channelId);
            param.setContentId(contentId);
            param.setPageNum(pageNum);
            param.setPageSize(pageSize);
            presenter.requestRecommendVideoList(param);
        } else if (listType == 5 && channel != null) {
            GetNewsBySiteCodeParams params = new GetNewsBySiteCodeParams();
            params.setChannelCode(channel.getOtherChannel());
            params.setSiteCode(channel.getOtherSite());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            params.setCurrentTimeMillis(System.currentTimeMillis());
            presenter.requestShareNewsListResult(params);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                return;
            }

            NewsContentListParams contentListParams = new NewsContentListParams();
            contentListParams.setChannelId(channelId);

            contentListParams.setPageNum(pageNum);
            contentListParams.setPageSize(pageSize);
            presenter.requestNewsListResult(contentListParams);
        }
    }

    public final void requestDetail(String contentId, String id, int contentType) {
        // The integral event is posted on every call, even when the detail is already cached or
        // already requested.
        EventBus.getDefault().post(new AddIntegralEvent(contentId, contentType, 0));
        // Needs a presenter, so after onDestroy has cleared it nothing is requested and nothing is
        // marked as requested. For media items, id goes in as the content id and contentId as the
        // cId.
        if (!detailCache.containsKey(id) && presenter != null) {
            // mark as requested so the detail is only fetched once
            detailCache.put(id, null);

            if (NewsItemBean.isSubscribe(contentType)) {
                MediaContentDetailParams mediaContentDetailParams = new MediaContentDetailParams();
                mediaContentDetailParams.setContentId(id);
                mediaContentDetailParams.setCId(contentId);
                presenter.requestMediaDetail(mediaContentDetailParams);
            } else {
                NewsDetailParams detailParams = new NewsDetailParams();
                detailParams.setId(id);
                detailParams.setContentType(contentType);
                presenter.requestNewsDetailResult(detailParams);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press when AudioPlayerManager leaves full screen, and otherwise defers
        // to the base class.
        if (AudioPlayerManager.backFromFullScreen(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    public void playAt(int position) {
        if (videoAdapter.getData().isEmpty()) {
            return;
        }

        // The holder is looked up in the adapter by view type and item id. Only the three vertical
        // holder types yield a player, so any other holder ends here.
        int viewType = videoAdapter.resolveItemViewType(position);
        NewsItemBean itemBean = videoAdapter.getItems().get(position);
        BaseItemHolder holder = videoAdapter.getHolder(viewType, itemBean.getId());
        XYVerticalPlayer player = null;
        if (holder instanceof MediaVerticalVideoHolder) {
            player = ((MediaVerticalVideoHolder) holder).getVideoPlayer();
        } else if (holder instanceof NormalVerticalVideoHolder) {
            player = ((NormalVerticalVideoHolder) holder).getVideoPlayer();
        } else if (holder instanceof DgTdLiveVideoHolder) {
            player = ((DgTdLiveVideoHolder) holder).getVideoPlayer();
        }

        if (player == null) {
            return;
        }
        // The player's tag carries the bound item, and an untagged player is skipped.
        NewsItemBean data = (NewsItemBean) player.getTag();
        if (data == null) {
            return;
        }
        boolean canPlay = true;

        // An item with payAmount above 0 for which fromSameOriginalSite is false does not play.
        // All audio is released and the other site's info is requested, and handleOtherSiteInfo
        // applies the result.
        if (data.getPayAmount() > 0 && !data.fromSameOriginalSite()) {
            AudioPlayerManager.releaseAll();
            OtherSiteParams params = new OtherSiteParams();
            params.setOtherSite(data.getDetailSiteId());
            presenter.requestOtherSiteInfo(params);
            canPlay = false;
        }
        if (canPlay) {
            // Starts only while resumed and visible, and only when the player is not already
            // playing. Otherwise wasPlaying is set so that onResume starts it later.
            if (isResumed() && isVisible() && getUserVisibleHint()) {
                if (!player.isInPlayingState()) {
                    player.startPlayLogic();
                }
            } else {
                wasPlaying = true;
            }
        }
        // The detail fetch is posted in every case that reaches here, paid items included, and
        // requestDetail skips ids it has already requested.
        viewPager.post(() -> fetchDetailFor(data));
    }

    @Override
    public void onDestroy() {
        // The page callback is removed first, so pending delayed page handlers find it null and do
        // nothing.
        removePageListener();
        if (videoAdapter != null && viewPager != null) {
            List<NewsItemBean> list = videoAdapter.getData();
            if (list != null && !list.isEmpty()) {
                int current = viewPager.getCurrentItem();
                if (current >= 0 && current < list.size()) {
                    NewsItemBean currentBean = list.get(current);
                    if (currentBean != null) {
                        // The play tag is the adapter's hashCode concatenated with the item id, so
                        // a hash of 1234 and an id of a9 give 1234a9. Audio is released only when
                        // that tag is the one playing and no float window is showing.
                        String currentPalyTag = videoAdapter.hashCode() + currentBean.getId();
                        if (!FloatWindowManager.isShowing() && TextUtils.equals(AudioPlayerManager.getInstance().getPlayTag(), currentPalyTag)) {
                            AudioPlayerManager.releaseAll();
                        }
                    }
                }
            }
        }
        // The presenter is destroyed and cleared, so requestDetail stops sending requests from
        // this point on.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void postResultUpdate() {
        // Broadcasts the adapter's current item list in a ShortVideoResultUpdateEvent.
        EventBus.getDefault().post(new ShortVideoResultUpdateEvent(videoAdapter.getItems()));
    }

    /**
     * Open and close form a pair for each page index. Open reports exposure, stores a video
     * integral disposable under the index and starts a read record. Close disposes that index's
     * disposable and ends the record. handlePageSelected passes NO_POSITION on its first close.
     */
    public final void onPlayStateChanged(int position, boolean isOpen) {
        NewsItemBean newsItemBean = videoAdapter.getItemOrNull(position);
        if (newsItemBean != null) {
            StatisticsReporter.getInstance().reportPageView(isOpen, newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());

            HashMap<String, String> map = new HashMap<>();
            map.put("id", newsItemBean.getId());
            map.put("title", newsItemBean.getTitle());
            map.put("url", newsItemBean.getUrl());
            map.put("channel_name", newsItemBean.getChannelName());

            if (isOpen) {
                StatisticsReporter.getInstance().reportColumnExpose(map);
            } else {
                StatisticsReporter.getInstance().reportColumnClick(map);
            }
            if (playerDisposables == null) {
                playerDisposables = new HashMap<>();
            }

            if (isOpen) {
                Disposable videoDisposable = IntegralHelper.addVideoIntegral(context, newsItemBean.getId(), newsItemBean.getPlayUrl());
                playerDisposables.put(position, videoDisposable);
                StatisticsManager.getInstance().setEventName("NewsView");
                ReadRecord readRecord = new ReadRecord();
                // Read records use getContentId as their id, while the like and collect records
                // use getId.
                readRecord.setId(newsItemBean.getContentId());
                readRecord.setTitle(newsItemBean.getTitle());
                readRecord.setUrl(newsItemBean.getUrl());
                readRecord.setPublishTime(newsItemBean.getPublishTime());
                readRecord.setChannelId(newsItemBean.getChannelId());
                readRecord.setCoverImage(newsItemBean.getMCoverImg_s());
                StatisticsManager.getInstance().startRead(readRecord);
                IntegralHelper.trackVideoView(newsItemBean.getContentId());
            } else {
                Disposable disposable = playerDisposables.get(position);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                ReadRecord readRecord = new ReadRecord();
                readRecord.setId(newsItemBean.getContentId());
                readRecord.setTitle(newsItemBean.getTitle());
                readRecord.setUrl(newsItemBean.getUrl());
                readRecord.setPublishTime(newsItemBean.getPublishTime());
                readRecord.setChannelId(newsItemBean.getChannelId());
                readRecord.setCoverImage(newsItemBean.getMCoverImg_s());
                StatisticsManager.getInstance().endRead(readRecord);
            }
        }
    }

    public final void removePageListener() {
        if (pageChangeListener != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
            pageChangeListener = null;
        }
    }

    /**
     * Does nothing unless WstReporter's service is available. A start stores the current time
     * under position. A stop looks up position - 1, reports its URL with that start time and
     * removes the entry, so after a start at 3, a stop called with 4 reports page 3.
     */
    public final void trackPlayStats(int position, boolean isStartPlay) {
        if (!WstReporter.getInstance().isServiceAvailable()) {
            return;
        }
        if (isStartPlay) {
            long startTime = System.currentTimeMillis();
            playStartTimes.put(position, startTime);
        } else if (playStartTimes.containsKey(position - 1)) {
            long startTime = playStartTimes.get(position - 1);
            NewsItemBean itemBean = videoAdapter.getItemOrNull(position - 1);
            WstReporter.getInstance().reportTimed(itemBean.getUrl(), startTime);
            playStartTimes.remove(position - 1);
        }
    }

    @Override
    public void setPresenter(NewsShortVideoFragmentWrapper.Presenter presenter) {

    }

    public void tryLoadMore() {
        // Skipped once a load-more has come back empty, until onLoadMore or onRefresh clears the
        // flag.
        if (!noMoreData) {
            onLoadMore(refreshLayout);
        }
    }

    /**
     * currentPosition changes as soon as a page is selected, while openedPosition changes only
     * after the delayed handler runs, which lets that handler close the page it opened last time.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        public int currentPosition = RecyclerView.NO_POSITION;
        private int openedPosition = RecyclerView.NO_POSITION;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Runs on every settle, including ones that end on the same page: the current page
            // gets a payload-100 rebind and playAt is called again.
            if (state == RecyclerView.SCROLL_STATE_IDLE && currentPosition >= 0) {
                videoAdapter.notifyItemChanged(currentPosition, 100);
                playAt(currentPosition);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Selecting the page that is already current is ignored, so no second delayed handler
            // is queued for it.
            if (position == currentPosition) {
                return;
            }
            // Handling is delayed by 100 ms, while currentPosition is updated at once so that a
            // quick later selection is compared with the newest page.
            viewPager.postDelayed(() -> handlePageSelected(position), 100);
            currentPosition = position;
            onPageChanged(position);
        }

        private void handlePageSelected(int position) {
            // A delayed run can arrive after onDestroy has removed the listener, and in that case
            // it stops here.
            if (pageChangeListener == null) {
                return;
            }
            int size = videoAdapter.getData().size();
            // Prefetches when fewer than 3 loaded pages are left: 10 items at position 8 gives 2 <
            // 3.
            if (size - position < 3) {
                tryLoadMore();
            }
            // By now currentPosition holds the newest selection, which trackPlayStats turns into a
            // lookup of the page before it.
            if (currentPosition != -1) {
                trackPlayStats(currentPosition, false);
            }
            trackPlayStats(position, true);
            // Closes the page opened last time and then opens this one. On the first run
            // openedPosition is still NO_POSITION.
            onPlayStateChanged(openedPosition, false);
            onPlayStateChanged(position, true);
            openedPosition = position;
        }
    }
}
