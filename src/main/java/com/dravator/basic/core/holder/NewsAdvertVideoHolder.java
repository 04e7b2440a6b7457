/*
 * Binds a news-list advert item that plays a video inline. bindData first sets the container's
 * corner radius. It then configures the AdvertVideoPlayer for lazy, looping thumbnail playback of
 * the advert's video over its cover image, hides the title, fullscreen and back controls, and
 * forwards taps on the video surface to the adapter's item click listener. getVideoTag supplies
 * the play tag, which is set on the player together with the position on each bind. The label
 * falls back to a fixed default text when the advert has none.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import app.news.adapter.NewsListAdapter;

import recycler.BaseRecyclerAdapter;

import audio.AudioPlayerManager;

public class NewsAdvertVideoHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsAdvertVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean item,final int position) {
        // The container may be absent from the layout, so the lookup tolerates null. The radius is
        // set in both branches so that a recycled view does not keep the previous value.
        RCRelativeLayout relativeLayout = (RCRelativeLayout) holder.getViewOrNull(R.id.container);
        if (null != relativeLayout) {
            if (BaseApplication.instance().isRoundImg()) {
                relativeLayout.setRadius(SizeUtils.dp2px(4.0F));
            }else {
                relativeLayout.setRadius(0);
            }
        }
        AdvertBean advertBean = item.getAdvertBean();
        if (null != advertBean) {
            AdvertVideoPlayer videoPlayer = holder.getView(R.id.video_view);
            videoPlayer.setPlayButtonPosition(2);
            // The lambda reports the position captured in this bind call. It does nothing when the
            // adapter has no click listener.
            videoPlayer.getSurface_container().setOnClickListener(v -> {
                if (getAdapter().getOnItemClickListener() != null) {
                    getAdapter().getOnItemClickListener().onItemClick((BaseRecyclerAdapter) getAdapter(), v, position);
                }
            });
            videoPlayer.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
            videoPlayer.setThumbPlay(true);
            videoPlayer.setDetailed(false);
            // The unplay flag is read from the adapter, so it follows the adapter's setting at the
            // time of binding.
            videoPlayer.setUnPlay(getAdapter().isUnPlay());
            videoPlayer.setNetworkBgStatus(View.GONE);
            videoPlayer.loadCoverImage(advertBean.getCoverPath(), R.drawable.vc_default_image_16_9);
            videoPlayer.setUpLazy(advertBean.getVideoUrl(), true, null, null, null);
            videoPlayer.setLooping(true);
            videoPlayer.setPlayTag(getVideoTag(item));
            videoPlayer.setPlayPosition(position);
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.setShowPauseCover(true);
            videoPlayer.setReleaseWhenLossAudio(true);
            // Stop playback when the item is not focusable but the player is still running
            if (videoPlayer.getGSYVideoManager() != null && !holder.itemView.isFocusable() && videoPlayer.getGSYVideoManager().isPlaying()) {
                AudioPlayerManager.stopPlayback();
            }
            String label = advertBean.getLabel();
            // A null or empty label falls back to the fixed default text, whereas the picture
            // advert holder sets the label as given.
            if (TextUtils.isEmpty(label)) {
                label = "广告";
            }
            holder.setText(R.id.tv_label, label);
        }
    }
    /**
     * An adapter-wide tag bean takes precedence over the item, so every item then gets that same
     * id. Otherwise articles use the article id and subscribe items use the media id. A null item,
     * a missing bean or any other item kind yields an empty string.
     */
    public String getVideoTag(NewsItemBean data) {
        String tag;
        if (getAdapter().getVideoTagBean() != null){
            return getAdapter().getVideoTagBean().getId();
        }
        if (data == null) {
            return "";
        }
        if (data.isArticle()) {
            NewsArticleBean contentBean = data.getArticleBean();
            if (contentBean == null) {
                return "";
            }
            tag = contentBean.getId();
        } else if (data.isSubscribe()) {
            MediaBean liveBean = data.getMediaBean();
            if (liveBean == null) {
                return "";
            }
            tag = liveBean.getId();
        } else {
            return "";
        }
        return tag;
    }
}
