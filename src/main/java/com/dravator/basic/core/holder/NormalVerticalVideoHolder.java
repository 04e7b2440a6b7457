/*
 * Binds a vertical video feed item to the row's XYVerticalPlayer, setting it up for lazy, looping
 * playback with a cover thumbnail, and forwards the player's gesture and button callbacks to the
 * adapter's player listener with the bound position. The holder keeps the id of the item it last
 * bound in mPositionId, and the adapter-driven update methods act only when their id argument
 * matches it. Detail results stored in the adapter's item map under the item id are applied by
 * bindDetailData at the end of each full bind and on payload 100. When preparation starts, a play
 * is reported to StatisticsReporter and an AddCountEvent is posted on EventBus. The holder owns at
 * most one comment popup at a time.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.common.StatisticsReporter;

import java.util.HashMap;
import java.util.List;

import comment.CommentPopup;

import app.common.AppLogger;

import app.news.adapter.VideoFeedAdapter;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 列表竖屏视频holder
 */
public class NormalVerticalVideoHolder extends BaseItemHolder<VideoFeedAdapter, XYBaseViewHolder, NewsItemBean> {
    /**
     * Assigned in bindData; changePraise, changeFollowState, initComment, initShare and showUI
     * dereference it without a null check, so they need bindData to have run first, while
     * setVideoNetStatus alone checks for null.
     */
    private XYVerticalPlayer videoPlayer;
    /**
     * The holder's single open comment popup; gotoCommentDetail dismisses any previous one before
     * creating a new one.
     */
    private CommentPopup mCommentPop;
    /**
     * Id of the item most recently bound; the update methods compare their id argument against it
     * with TextUtils.equals.
     */
    private String mPositionId;

    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public NormalVerticalVideoHolder(VideoFeedAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // The item must be non-null, since its id is read before anything else.
        mPositionId = data.getId();
        videoPlayer = (XYVerticalPlayer) holder.getView(R.id.video_view);
        videoPlayer.setShowChannelHomeBtn(getAdapter().getShowChannelHomeBtn());
        videoPlayer.setShowAlreadyPraiseBtn(getAdapter().getShowAlreadyPraiseBtn());
        videoPlayer.setItemId(data.getId());
        videoPlayer.setLooping(true);
        // The tag is the adapter's hash code joined to the item id as a string, e.g. hash 12345
        // and id "a9" give "12345a9", so the same item in two adapters gets different tags.
        videoPlayer.setPlayTag(getAdapter().hashCode() + data.getId());
        // With an empty video path setUpLazy is skipped, so this bind sets no source on the
        // player.
        if (!TextUtils.isEmpty(data.getMoVideoPath())) {
            videoPlayer.setUpLazy(data.getMoVideoPath(), true, null, null, null);
        }
        videoPlayer.setTag(data);
        videoPlayer.setDetailed(false);
        videoPlayer.bindNewsItem(data);
        String url;
        // Subscribe content types take the cover from the media bean and all others from the
        // article bean; a missing bean gives an empty url.
        if (NewsItemBean.isSubscribe(data.getContentType())) {
            if (data.getMediaBean() != null) {
                url = data.getMediaBean().getCoverImg_s();
            } else {
                url = "";
            }
        } else {
            if (data.getArticleBean() != null) {
                url = data.getArticleBean().getCoverImg_s();
            } else {
                url = "";
            }
        }
        // The placeholder drawable is 0 for an empty url and the 16:9 default image otherwise, so
        // an item with no cover gets no placeholder either.
        int defaultLoadImg = 0;
        if (!TextUtils.isEmpty(url)) {
            defaultLoadImg = R.drawable.vc_default_image_16_9;
        }
        videoPlayer.loadThumbnail(url, defaultLoadImg);
        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        // Every callback except commentClick looks up the adapter's player listener when it fires
        // and does nothing through it when none is set; all of them use the position and data
        // captured by this bind.
        videoPlayer.setViewClickActionInterface(new XYVerticalPlayer.ViewClickListener() {
            @Override
            public void stopTracking() {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().stopTracking();
                }
            }

            @Override
            public void startTracking() {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().startTracking();
                }
            }

            @Override
            public void afterReleaseStopTracking(long time) {
                // A time of 0 or less skips the seek, but the toggle notice and start-button click
                // below still run.
                if (time > 0) {
                    if (getAdapter().getPlayerListener() != null) {
                        getAdapter().getPlayerListener().onSeekTo(time, position);
                    }
                }
                //拖动结束后，继续播放
                if (getAdapter().getPlayerListener() != null) {
                    // The listener is notified before the start button is clicked, so it runs
                    // while the player is still in its pre-toggle state.
                    getAdapter().getPlayerListener().onPlayToggle(data.getId(), videoPlayer);
                }
                videoPlayer.getStartButton().performClick();
            }

            @Override
            public void backClick(View view) {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().onBackClick(position);
                }
            }

            @Override
            public void mediaClick(View view) {
                if (getAdapter().getPlayerListener() != null) {
                    // Passes the playback position reported by the video manager at the moment of
                    // the click.
                    getAdapter().getPlayerListener().onMediaClick(position, videoPlayer.getGSYVideoManager().getCurrentPosition());
                }
            }

            @Override
            public void oneClick() {
                //单击，切换播放/暂停
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().onPlayToggle(data.getId(), videoPlayer);
                }
                videoPlayer.getStartButton().performClick();
            }

            @Override
            public void shareClick(View view) {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().onShareClick(position);
                }
            }

            @Override
            public void videoAlreadyPraiseClick(View view) {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().onAlreadyPraiseClick(position);
                }
            }

            @Override
            public void praiseClick(View view) {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().onPraiseClick(position);
                }
            }

            @Override
            public void followClick(View view) {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().onFollowClick(position);
                }
            }

            @Override
            public void commentClick(View view) {
                // Bypasses the adapter listener and opens the holder's own comment popup; nothing
                // happens if the item has no article bean.
                gotoCommentDetail(data.getArticleBean(), holder);
            }

            @Override
            public void videoChannelHomeClick(View view) {
                if (getAdapter().getPlayerListener() != null) {
                    getAdapter().getPlayerListener().onChannelHomeClick(position);
                }
            }
        });
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);

        //失去音频焦点时释放
        videoPlayer.setReleaseWhenLossAudio(true);
        //关闭动画
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        // The progress view is shown on completion, stop, start error and a start-icon click while
        // playing, and hidden on resume, prepare and a start-icon click while not playing.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                // hashCode() here belongs to this anonymous callback, so log lines from one bind
                // share a prefix that differs from other binds.
                AppLogger.log(hashCode() + "onAutoComplete: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                AppLogger.log(hashCode() + "onClickBlank: ");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                AppLogger.log(hashCode() + "onClickResume: ");
                videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
                AppLogger.log(hashCode() + "onClickStartError: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                AppLogger.log(hashCode() + "onClickStartIcon: ");
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.getProgress().setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.getProgress().setVisibility(View.GONE);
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
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                AppLogger.log(hashCode() + "onPlayError: ");

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                AppLogger.log(hashCode() + "onPrepared: ");
                if (videoPlayer.getProgress() != null) {
                    videoPlayer.getProgress().setVisibility(View.GONE);
                }

            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                AppLogger.log(hashCode() + "onStartPrepared: ");
                // Each start of preparation reports a play and posts a count event through
                // onVideoStart.
                onVideoStart(holder, data, videoPlayer);
            }
        });
        // Praise views are reset before bindDetailData, so detail data already in the item map can
        // then overwrite them.
        videoPlayer.resetPraiseViews();
        bindDetailData(holder, data);
    }

    /**
     * Reports the play with the item's id, title, channel and url, then posts an AddCountEvent
     * with the id, content type and 0.
     */
    public void onVideoStart(XYBaseViewHolder holder, NewsItemBean data, GSYBaseVideoPlayer startItem) {
        //播放量
        StatisticsReporter.getInstance().reportPlay(data.getId(), data.getTitle(), data.getChannelId()
                , data.getChannelName(), data.getUrl());
        // 播放数
        org.greenrobot.eventbus.EventBus.getDefault().post(new AddCountEvent(data.getId(),
                data.getContentType(), 0));
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            // Only the first payload is read and it must be an Integer; value 100 re-applies
            // detail data without re-running the player setup in bindData.
            if ((int) payloads.get(0) == 100) {
                bindDetailData(holder, data);
            }
        }
    }

    /**
     * 绑定详情数据
     */
    private void bindDetailData(XYBaseViewHolder holder, NewsItemBean data) {
        // Only ArticleDetailResult values stored under the item id are used; a null map, a missing
        // id or another value type changes nothing.
        HashMap<String, Object> itemMap = getAdapter().getItemMap();
        if (itemMap == null) return;
        if (itemMap.containsKey(data.getId())) {
            Object object = itemMap.get(data.getId());
            if (object instanceof ArticleDetailResult) {
                ArticleDetailResult article = (ArticleDetailResult) object;
                int isComment = article.getIsComment();
                int isShield = article.getIsShield();
                int commentNum = article.getCommentCount();
                // Copying these three values into the article bean means a later comment popup
                // opens with the detail's comment and shield flags and count.
                if (data.getArticleBean() != null) {
                    data.getArticleBean().setIsComment(isComment);
                    data.getArticleBean().setCommentCount(commentNum);
                    data.getArticleBean().setIsShield(isShield);
                }
                // Found again through the holder into a local that shadows the field, so the view
                // bound to this holder is updated.
                XYVerticalPlayer videoPlayer = (XYVerticalPlayer) holder.findViewById(R.id.video_view);
                videoPlayer.bindArticleDetail(article);
                // For sign type 2 the comment popup opens automatically unless comments are 0 and
                // shield is 1: isComment 0 with isShield 1 opens nothing, while isComment 0 with
                // isShield 0 opens it. This can repeat on each full bind or payload 100 where it
                // holds.
                if (data.getSignType() == 2 && (isComment != 0 || isShield != 1)) {
                    XYVerticalPlayer.ViewClickListener viewClickActionInterface = videoPlayer.getViewClickActionInterface();
                    if (viewClickActionInterface != null) {
                        viewClickActionInterface.commentClick(null);
                    }
                }
            }
        }
    }

    private void gotoCommentDetail(NewsArticleBean newsArticleBean, XYBaseViewHolder holder) {
        if (newsArticleBean == null) {
            return;
        }
        // Any open popup is dismissed first, so repeated comment clicks never stack popups.
        if (mCommentPop != null) {
            mCommentPop.dismiss();
            mCommentPop = null;
        }
        mCommentPop = CommentPopup.newInstance(newsArticleBean.getId(), newsArticleBean.getIsComment(), newsArticleBean.getIsShield(), pageInfoBean(newsArticleBean));
        // The player's count moves by commentNum: with 10 shown, (true, 1) gives 11 and (false, 2)
        // gives 8. It updates the player in the field, which is whichever one this holder bound
        // last.
        mCommentPop.setOnCommentChangeListener((click, commentNum) -> {
            int numComment = videoPlayer.getCommentNum();
            if (click) {
                videoPlayer.updateCommentNum(numComment + commentNum);
            } else {
                videoPlayer.updateCommentNum(numComment - commentNum);
            }
        });
        mCommentPop.show(holder.getActivity().getSupportFragmentManager());
    }

    /**
     * A null bean gives an empty PageInfoBean; gotoCommentDetail never passes null, since it
     * returns first.
     */
    private PageInfoBean pageInfoBean(NewsArticleBean newsArticleBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (newsArticleBean != null) {
            pageInfoBean.setContentType(newsArticleBean.getContentType());
            pageInfoBean.setId(newsArticleBean.getId());
            pageInfoBean.setTitle(newsArticleBean.getTitle());
            pageInfoBean.setUrl(newsArticleBean.getUrl());
            pageInfoBean.setPublishTime(newsArticleBean.getPublishTime());
            pageInfoBean.setChannelId(newsArticleBean.getChannelId());
            pageInfoBean.setChannelName(newsArticleBean.getChannelName());
        }
        return pageInfoBean;
    }


    /**
     * The update methods differ in argument order (initShare and changeFollowState take the id
     * last), and each is a no-op when the id does not match the bound item.
     */
    public void changePraise(String itemId, int isMyPraise, int praiseNum) {
        if (TextUtils.equals(itemId, mPositionId)) {
            videoPlayer.updatePraise(praiseNum, isMyPraise);
        }
    }

    public void changeFollowState(boolean isFollow, String positionId) {
        if (TextUtils.equals(positionId, mPositionId)) {
            videoPlayer.updateFollowState(isFollow);
        }
    }


    public void initComment(String itemId, int isComment, int commentNum, int isShield) {
        if (TextUtils.equals(itemId, mPositionId)) {
            videoPlayer.updateCommentVisibility(isComment, commentNum, isShield);
        }
    }

    public void initShare(int shareNum, String itemId) {
        if (TextUtils.equals(itemId, mPositionId)) {
            videoPlayer.updateShareCount(shareNum);
        }
    }

    /**
     * Unlike the update methods, this applies without an id check to whatever player was last
     * bound.
     */
    public void showUI() {
        videoPlayer.setSidePanelVisibility(View.VISIBLE);
    }

    public void setVideoNetStatus(String itemId, String netStatus) {
        if (videoPlayer == null) {
            return;
        }
        // The checks return in order for a null player, an empty id and an id that is not the
        // bound item.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (!TextUtils.equals(itemId, mPositionId)) {
            return;
        }
        // WIFI hides the network background and leaves playback as it is.
        if (TextUtils.equals(netStatus, "WIFI")) {
            videoPlayer.setNetworkBgStatus(View.GONE);
        } else if (TextUtils.equals(netStatus, "MOBILE")) {
            // On MOBILE while the video manager reports playing, the start button of the
            // fullscreen window is clicked if fullscreen, or the inline one otherwise, and the
            // progress timer restarts. The network background is shown either way. Other status
            // values change nothing.
            if (videoPlayer.getGSYVideoManager().isPlaying()) {
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    GSYVideoControlView fullWindowPlayer = videoPlayer.getFullWindowPlayer();
                    // With a null fullscreen window neither the click nor the timer restart
                    // happens, though the background below is still shown.
                    if (fullWindowPlayer != null) {
                        fullWindowPlayer.getStartButton().performClick();
                        videoPlayer.startProgressTimer();
                    }
                } else {
                    videoPlayer.getStartButton().performClick();
                    videoPlayer.startProgressTimer();
                }
            }
            videoPlayer.setNetworkBgStatus(View.VISIBLE);
        }
    }
}
