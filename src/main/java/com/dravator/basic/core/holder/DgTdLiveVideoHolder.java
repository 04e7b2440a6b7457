/*
 * Binds a live-stream feed item to an XYVerticalPlayer. It sets ids and tags, an "@user" title, a
 * lazily loaded source, the cover image and many display flags. A live state of 2 selects the live
 * title and HLS address; any other state selects the review title and review address. The last
 * bound player is exposed through getVideoPlayer. Panel visibility depends on showLiveCoverInfo,
 * and only that part is applied again when a partial update's first payload is 100.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.news.adapter.VideoFeedAdapter;
import app.common.ImageUtils;
import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * 直播 视频播放
 */
public class DgTdLiveVideoHolder extends BaseItemHolder<VideoFeedAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Replaced on every bind, so it refers to the player bound most recently.
     */
    private XYVerticalPlayer videoPlayer;

    public DgTdLiveVideoHolder(VideoFeedAdapter adapter) {
        super(adapter);
    }

    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        videoPlayer = (XYVerticalPlayer) holder.getView(R.id.video_view);
        videoPlayer.setShowChannelHomeBtn(false);//是否显示 栏目页的button
        videoPlayer.setShowAlreadyPraiseBtn(false);
        // The item id serves as both the player's item id and its play tag.
        videoPlayer.setItemId(itemBean.getId());
        videoPlayer.setLooping(true);
        videoPlayer.setPlayTag(itemBean.getId());
        LiveNewBean liveNewBean = itemBean.getNewLiveBean();
        String liveUserName = liveNewBean.getLiveUserName();
        String liveState = "";
        // Example: user "abc" in state 2 shows "@abc" with the live title; state 1 or 3 shows the
        // review title.
        if (liveNewBean.getLiveState() == 2) {
            liveState = liveNewBean.getLiveTitle();
        } else {
            liveState = liveNewBean.getReviewTitle();
        }
        videoPlayer.updateTitleAndContent("@" + liveUserName, liveState, "");


        String videoUrl = "";
        // The same state test picks the source: the HLS address while live, otherwise the review
        // address.
        if (liveNewBean.getLiveState() == 2) {
            videoUrl = liveNewBean.getHlsUrl();
        } else {
            videoUrl = liveNewBean.getReviewUrl();
        }
        // An empty address means no source is set up on this bind.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer.setUpLazy(videoUrl, true, null, null, null);
        }
        // The bean is stored as the view tag, so code that holds only the player view can reach
        // the item.
        videoPlayer.setTag(itemBean);
        videoPlayer.setDetailed(false);
        // The background image is preferred; the cover image is used when the background is empty.
        String coverImg = TextUtils.isEmpty(liveNewBean.getLiveBackgroundImg()) ? liveNewBean.getLiveCoverImg() : liveNewBean.getLiveBackgroundImg();
        //封面图
        videoPlayer.loadThumbnail(coverImg, R.drawable.vc_default_image_9_16);
        //隐藏标题（不销毁，有需要的时候拿出来用）
        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        videoPlayer.setPlayPosition(position);
        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        //失去音频焦点是否释放播放
        videoPlayer.setReleaseWhenLossAudio(true);
        //是否开启全屏动画
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setShowFullPlayButton(false);
        // These steps strip the bottom area: the expand text is cleared, the seek group is hidden,
        // and padding and bottom margin are set to zero. The layout params object is edited in
        // place.
        videoPlayer.getTvExpandCollapse().setText("");
        videoPlayer.getGroupSeekProgress().setVisibility(View.GONE);
        View clBottomContent = videoPlayer.getClBottomContent();
        clBottomContent.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams clBottomContentLayoutParams = (RelativeLayout.LayoutParams) clBottomContent.getLayoutParams();
        clBottomContentLayoutParams.bottomMargin = 0;
        videoPlayer.resetPraiseViews();
        ImageUtils.loadImage(holder.getContext(), holder.getImageView(R.id.iv_live_state), R.drawable.ic_dg_living, -1);
        // An empty listener still makes the overlay clickable, so it takes taps that would
        // otherwise reach the views beneath it.
        holder.getView(R.id.fl_click_enter_live_room).setOnClickListener(v -> {
        });
        // Tapping this area opens the stream's share address in a web view.
        holder.getView(R.id.ll_click_enter_live_room).setOnClickListener(v -> {
            RouteNavigator.openWebUrl(holder.getContext(), liveNewBean.getShareUrl());
        });
        // With cover info, the panels are set to GONE and VISIBLE and the overlay is shown;
        // otherwise the side panel and the overlay are hidden.
        if (itemBean.getNewLiveBean().showLiveCoverInfo()) {
            videoPlayer.setPanelsVisibility(View.GONE, View.VISIBLE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
        } else {
            videoPlayer.setSidePanelVisibility(View.GONE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        if (!payloads.isEmpty()) {
            // Only the first payload is read, and it must be an Integer because it is unboxed by
            // the cast.
            if ((int) payloads.get(0) == 100) {
                // The player is looked up again from the holder rather than the field, so the
                // update acts on this row's own player.
                XYVerticalPlayer player = (XYVerticalPlayer) holder.findViewById(R.id.video_view);
                if (itemBean.getNewLiveBean().showLiveCoverInfo()) {
                    player.setPanelsVisibility(View.GONE, View.VISIBLE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
                } else {
                    player.setSidePanelVisibility(View.GONE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
                }
            }
        }
    }
}
