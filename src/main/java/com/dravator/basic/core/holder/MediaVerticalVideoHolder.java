/*
 * Binds one news item to a vertical video player row in a feed. bindData sets up the player, the
 * paid other-site overlay with its QR-stamped logo, click callbacks that are forwarded to the
 * adapter's action listener, and playback callbacks that show or hide the progress view.
 * mPositionId is taken from the item's media bean during binding. The id-taking update methods
 * check it, so they change the player only when the id matches. bindDetailData copies cached
 * detail from the adapter's item map; it runs at the end of bindData and again on a payload of
 * 100.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.common.StatisticsReporter;

import java.util.HashMap;
import java.util.List;

import comment.CommentPopup;

import app.common.AppLogger;
import app.common.ImageLoader;
import app.common.QrCodeUtils;

import app.news.adapter.VideoFeedAdapter;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import org.greenrobot.eventbus.EventBus;

public class MediaVerticalVideoHolder extends BaseItemHolder<VideoFeedAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Player view of the row that was bound last, reassigned on every bindData; the update methods
     * below act on it directly.
     */
    private XYVerticalPlayer videoPlayer;
    /**
     * Id of the bound item's media bean, not the news item id, so callers of the update methods
     * must pass media ids; TextUtils.equals also treats two nulls as a match.
     */
    private String mPositionId;

    private CommentPopup mCommentPop;
    /**
     * Last bound item; gotoCommentDetail reads its media bean when the comment button is clicked.
     */
    private NewsItemBean itemBean;

    public MediaVerticalVideoHolder(VideoFeedAdapter videoFeedAdapter) {
        super(videoFeedAdapter);
    }

    /**
     * Follow broadcasts meant for other rows are ignored because the id must equal the bound media
     * id.
     */
    public void changeFollowState(boolean subscribe, String id) {
        if (TextUtils.equals(id, mPositionId)) {
            videoPlayer.updateFollowState(subscribe);
        }
    }

    /**
     * Passes the state before the count, the reverse of this method's own parameter order.
     */
    public void changePraise(String id, int praiseCount, int praiseState) {
        if (TextUtils.equals(id, mPositionId)) {
            videoPlayer.updatePraise(praiseState, praiseCount);
        }
    }

    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Like the other update methods, this does nothing unless id matches the bound media id.
     */
    public void initComment(String id, int commentCount, int commentEnable, int isShield) {
        if (TextUtils.equals(id, mPositionId)) {
            videoPlayer.updateCommentVisibility(commentCount, commentEnable, isShield);
        }
    }

    public void initShare(int shareCount, String id) {
        if (TextUtils.equals(id, mPositionId)) {
            videoPlayer.updateShareCount(shareCount);
        }
    }

    /**
     * Called from onStartPrepared in bindData; it reports the play start to statistics and posts
     * an AddCountEvent keyed by the news item id and content type.
     */
    public void onVideoStart(XYBaseViewHolder holder, NewsItemBean item, GSYBaseVideoPlayer player) {
        StatisticsReporter.getInstance().reportStart(item.getId(), item.getTitle(), item.getChannelId(),
                item.getChannelName(), item.getUrl());
        EventBus.getDefault().post(new AddCountEvent(item.getId(), item.getContentType(), 0));
    }

    public void setVideoNetStatus(String id, String networkType) {
        // A player that was never bound, or an empty id, returns before any comparison.
        if (videoPlayer == null || TextUtils.isEmpty(id)) {
            return;
        }
        if (TextUtils.equals(id, mPositionId)) {
            // Network types other than WIFI or MOBILE leave the background as it is.
            if (TextUtils.equals(networkType, "WIFI")) {
                videoPlayer.setNetworkBgStatus(View.GONE);
            } else if (TextUtils.equals(networkType, "MOBILE")) {
                // While the video manager reports playing, this clicks the start button of the
                // player on screen, which is the full-window one in fullscreen. If that
                // full-window player is null, neither the click nor the timer restart happens, but
                // the background is still shown.
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    if (videoPlayer.isIfCurrentIsFullscreen()) {
                        GSYVideoControlView fullWindowPlayer = videoPlayer.getFullWindowPlayer();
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

    /**
     * Shows the side panel without any id check, on whichever player was bound last.
     */
    public void showUI() {
        videoPlayer.setSidePanelVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean item, final int position) {
        itemBean = item;
        // Looked up on every bind because the holder's views are recycled across items.
        videoPlayer = (XYVerticalPlayer) holder.getView(R.id.video_view);
        videoPlayer.setVisibility(View.VISIBLE);
        // Int plus String concatenates, so adapter hash 12345 and id "a7" give the tag "12345a7";
        // this keeps the same item apart across adapters.
        videoPlayer.setPlayTag(getAdapter().hashCode() + item.getId());
        MediaBean videoResult = item.getMediaBean();
        // The media bean is read without a null check, so every item bound here must carry one.
        mPositionId = videoResult.getId();

        //隐藏直播UI
        holder.setVisibility(R.id.live_announce, View.GONE);
        holder.setVisibility(R.id.live_finish, View.GONE);
        holder.setVisibility(R.id.live_offlive, View.GONE);

        final FrameLayout baseLayout = (FrameLayout) holder.getView(R.id.base_layout);
        // The overlay appears only for a positive pay amount from a different original site; a pay
        // amount of 0 always hides it.
        if (item.getPayAmount() > 0 && !item.fromSameOriginalSite()) {
            baseLayout.setVisibility(View.VISIBLE);
            // The empty listener makes the overlay clickable, so taps on it are consumed instead
            // of reaching the player underneath.
            baseLayout.setOnClickListener(v -> {
            });
            holder.getView(R.id.ic_other_close).setOnClickListener(v -> {
                // Closing the overlay finishes the whole hosting activity, not just this row.
                holder.getActivity().finish();
            });

                // Without an other-site result, the logo and name views are hidden in the else
                // branch.
                OtherSiteResult result = item.getResult();
                if (result != null) {
                    final ImageView logoView = (ImageView) holder.getView(R.id.other_app_logo);
                    holder.setVisibility(R.id.other_app_logo, View.VISIBLE);
                    holder.setVisibility(R.id.other_app_name, View.VISIBLE);
                    Context context = holder.getContext();
                    ImageLoader.clear(holder.getContext(), logoView);
                    ImageLoader.loadBitmap(Bitmap.class, 1, context, result.getLogo(),
                            new CustomViewTarget<ImageView, Bitmap>(logoView) {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {

                        }

                        // The logo is shown only after the download-URL QR code has been added to
                        // it. If addQrCode returns null, the cleared view stays empty.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap addQrCodeBitmap = QrCodeUtils.addQrCode(holder.getContext(), result.getDownloadUrl(), resource);
                            if (addQrCodeBitmap != null) {
                                logoView.setImageBitmap(addQrCodeBitmap);
                            }

                        }

                        @Override
                        public void onResourceCleared(@Nullable Drawable placeholder) {
                        }
                    });
                    // A long press opens the download URL with a VIEW intent; with an empty URL it
                    // returns false so the long click is not consumed.
                    logoView.setOnLongClickListener(v -> {
                        if (result != null && !TextUtils.isEmpty(result.getDownloadUrl())) {
                            Uri uri = Uri.parse(result.getDownloadUrl());
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            holder.getActivity().startActivity(intent);
                            return true;
                        } else {
                            return false;
                        }
                    });

                    holder.getTextView(R.id.other_app_name).setText(result.getName());
                } else {
                    holder.setVisibility(R.id.other_app_logo, View.GONE);
                    holder.setVisibility(R.id.other_app_name, View.GONE);
                }

        } else {
            baseLayout.setVisibility(View.GONE);
        }


        // The channel-home button follows the adapter's isShowPraise flag, and the already-praise
        // button follows its isAutoPlay flag.
        videoPlayer.setShowChannelHomeBtn(getAdapter().isShowPraise());
        videoPlayer.setShowAlreadyPraiseBtn(getAdapter().isAutoPlay());


        videoPlayer.setItemId(item.getId());
        videoPlayer.setLooping(true);
        videoPlayer.bindNewsItem(item);
        // With an empty path, no play source is set up in this bind.
        if (!TextUtils.isEmpty(item.getMoVideoPath())) {
            videoPlayer.setUpLazy(item.getMoVideoPath(), true, null, null, null);
        }
        videoPlayer.setTag(item);
        videoPlayer.setDetailed(false);

        String image = videoResult.getCoverImg_s();
        // The placeholder is used only when a cover URL exists; an empty cover gives
        // loadThumbnail("", 0).
        int resId = 0;
        if (!TextUtils.isEmpty(image))
            resId = R.drawable.vc_default_image_16_9;

        videoPlayer.loadThumbnail(image, resId);

        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        // Each callback captures this bind's position and item, and checks the adapter listener
        // for null before using it.
        videoPlayer.setViewClickActionInterface(new XYVerticalPlayer.ViewClickListener() {

            @Override
            public void backClick(View view) {
                if (getAdapter().getActionListener() != null) {
                    getAdapter().getActionListener().onBackClick(position);
                }
            }

            @Override
            public void commentClick(View view) {
                gotoCommentDetail(holder);
            }

            @Override
            public void afterReleaseStopTracking(long progress) {
                // A seek is forwarded only for progress above 0; onPlayStart and the start-button
                // click then run in every case.
                if (progress > 0) {
                    if (getAdapter().getActionListener() != null) {
                        getAdapter().getActionListener().onSeekTo(progress, position);
                    }
                }
                if (getAdapter().getActionListener() != null) {
                    getAdapter().getActionListener().onPlayStart(item.getId(), videoPlayer);
                }

                videoPlayer.getStartButton().performClick();

            }

            @Override
            public void followClick(View view) {
                if (getAdapter().getActionListener() == null) {
                    return;
                }
                getAdapter().getActionListener().onFollowClick(position);
            }

            @Override
            public void mediaClick(View view) {
                // While playing, the start button is clicked first, so onMediaClick receives the
                // position read after that click.
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    if (getAdapter().getActionListener() != null) {
                        getAdapter().getActionListener().onPlayStart(item.getId(), videoPlayer);
                    }
                    videoPlayer.getStartButton().performClick();
                }
                if (getAdapter().getActionListener() == null) {
                    return;
                }
                getAdapter().getActionListener().onMediaClick(position, videoPlayer.getGSYVideoManager().getCurrentPosition());
            }

            @Override
            public void oneClick() {
                if (getAdapter().getActionListener() != null) {
                    getAdapter().getActionListener().onPlayStart(item.getId(), videoPlayer);
                }
                videoPlayer.getStartButton().performClick();
            }

            @Override
            public void praiseClick(View view) {
                if (getAdapter().getActionListener() == null) {
                    return;
                }
                getAdapter().getActionListener().onPraiseClick(position);
            }

            @Override
            public void shareClick(View view) {
                if (getAdapter().getActionListener() == null) {
                    return;
                }
                getAdapter().getActionListener().onShareClick(position);
            }

            @Override
            public void startTracking() {
                if (getAdapter().getActionListener() == null) {
                    return;
                }
                getAdapter().getActionListener().startTracking();
            }

            @Override
            public void stopTracking() {
                if (getAdapter().getActionListener() == null) {
                    return;
                }
                getAdapter().getActionListener().stopTracking();
            }
        });
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);

        // The progress view is made visible on completion, stop and start error, and hidden on
        // resume and prepare; hashCode() here belongs to this anonymous callback, so log lines
        // identify the callback instance.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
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
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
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
                // If the manager still reports playing at this point, the progress view is shown;
                // otherwise it is hidden.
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
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                AppLogger.log(hashCode() + "onPlayError: ");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                AppLogger.log(hashCode() + "onPrepared: ");
                videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                AppLogger.log(hashCode() + "onStartPrepared: ");
                // The start statistics and the count event come from here, once preparation
                // begins.
                onVideoStart(holder, item, videoPlayer);
            }


        });

        // The praise views are reset before bindDetailData, so that cached detail can set them
        // again.
        videoPlayer.resetPraiseViews();

        bindDetailData(holder, item);
    }

    /**
     * Only an item-map entry that is a MediaBean is applied; it replaces the item's media bean and
     * is pushed to the player. Absent entries and other types leave the row unchanged.
     */
    private void bindDetailData(XYBaseViewHolder holder, NewsItemBean item) {
        HashMap<String, Object> itemMap = getAdapter().getItemMap();
        if (itemMap != null && itemMap.containsKey(item.getId())) {
            Object o = itemMap.get(item.getId());
            if (o instanceof MediaBean) {
                MediaBean mediaBean = (MediaBean) o;
                item.setMediaBean(mediaBean);
                XYVerticalPlayer videoPlayerInstance = (XYVerticalPlayer) holder.findViewById(R.id.video_view);
                videoPlayerInstance.setMediaDetail(mediaBean);
            }
        }
    }

    /***
     * 评论
     */
    private void gotoCommentDetail(XYBaseViewHolder holder) {
        MediaBean data = itemBean.getMediaBean();
        // Without a media bean, no popup is shown.
        if (data == null) {
            return;
        }
        // Any popup that is still open is dismissed first, so this holder keeps at most one.
        if (mCommentPop != null) {
            mCommentPop.dismiss();
            mCommentPop = null;
        }
        mCommentPop = CommentPopup.newInstance(data.getId(), data.getIsComment(), data.getIsShield(), pageInfoBean(data));
        // The player's current count is adjusted by the delta; for example, 10 with an add of 1
        // gives 11, and 10 with a reduce of 2 gives 8.
        mCommentPop.setOnCommentChangeListener((addOrReduce, count) -> {
            int commentCount = videoPlayer.getCommentNum();
            if (addOrReduce) {
                commentCount += count;
            } else {
                commentCount -= count;
            }
            videoPlayer.updateCommentNum(commentCount);
        });
        mCommentPop.show(holder.getActivity().getSupportFragmentManager());
    }

    /**
     * A null bean yields an empty PageInfoBean rather than null.
     */
    private PageInfoBean pageInfoBean(MediaBean data) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (data != null) {
            pageInfoBean.setContentType(data.getContentType());
            pageInfoBean.setContentId(data.getId());
            pageInfoBean.setTitle(data.getTitle());
            pageInfoBean.setUrl(data.getUrl());
            pageInfoBean.setPublishTime(data.getPublishTime());
            pageInfoBean.setMediaId(data.getMediaId());
            pageInfoBean.setChannelId(data.getChannelId());
        }
        return pageInfoBean;
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, @NonNull List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        if (!payloads.isEmpty()) {
            // The first payload must be an Integer; only the value 100 reruns bindDetailData, and
            // other values or extra payloads are ignored.
            int pos = (int) payloads.get(0);
            if (pos == 100) {
                bindDetailData(holder, item);
            }
        }
    }
}
