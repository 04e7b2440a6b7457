package com.dravator.basic.core.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

import app.address.ShareHelper2;
import app.common.StringUtils2;
import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;

/**
 * The video card of a news list: a list player (R.id.video_view) showing the cover and, when the
 * style wants it, the title over the cover; a tap on play plays in place. Below it the title
 * (R.id.tv_news_title) and the counts (praise, comment, share). Subclasses pick the styling
 * through the is... hooks and add their buttons in bindData.
 */
public class NewsVideoHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    /** The row's player, set by {@link #bindData}. */
    public XYVideoPlayer videoPlayer;

    public NewsVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /** Whether a read item's title is drawn grey. */
    public boolean isReadDistinguished() {
        return true;
    }

    /** Whether the cover has rounded corners. */
    public boolean isCoverImageRound() {
        return true;
    }

    /** Whether the title is also shown over the cover. */
    public boolean isShowVideoCoverTitle() {
        return true;
    }

    /** The tag the list's play manager knows this row's player by. */
    public String getVideoTag(NewsItemBean item) {
        return "NewsVideoHolder" + (item == null ? "" : item.getContentId());
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        videoPlayer = holder.getViewOrNull(R.id.video_view);
        NewsArticleBean article = item.getArticleBean();
        String title = article != null ? article.getTitle() : item.getTitle();
        TextView tvTitle = holder.getViewOrNull(R.id.tv_news_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (videoPlayer != null) {
            String url = article != null ? article.getMoVideoPath() : null;
            String cover = article != null ? article.getMCoverImg_s() : null;
            videoPlayer.setContentId(item.getContentId());
            videoPlayer.setUpLazy(url, true, null, null, title);
            videoPlayer.setCoverImage(cover, R.drawable.vc_default_image_16_9);
            videoPlayer.setPlayTag(getVideoTag(item));
            videoPlayer.setPlayPosition(position);
            if (videoPlayer.getCoverTitle() != null) {
                videoPlayer.getCoverTitle().setText(title);
                videoPlayer.getCoverTitle().setVisibility(isShowVideoCoverTitle() && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
            }
            if (videoPlayer.getBackButton() != null) {
                videoPlayer.getBackButton().setVisibility(View.GONE);
            }
        }
        setNewsProperties(holder, item, position);
    }

    /** Fills the counts from the adapter's properties of the item. */
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsPropertiesBean properties = getAdapter().getNewsProperties(item.getContentId());
        setCount(holder.getViewOrNull(R.id.tv_praise), properties.getPraiseCount());
        setCount(holder.getViewOrNull(R.id.tv_collect), properties.getCollectCount());
    }

    /** Partial updates: the counts for PAYLOAD_PROPERTIES. */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        if (payloads.contains(NewsListAdapter.PAYLOAD_PROPERTIES)) {
            setNewsProperties(holder, item, position);
        }
    }

    /** The bottom line of the card; the counts by default. */
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean item, int position) {
        setNewsProperties(holder, item, position);
    }

    private static void setCount(View view, int count) {
        if (view instanceof TextView) {
            ((TextView) view).setText(count == 0 ? "" : StringUtils2.formatCount(count));
        }
    }

    /** A tap on view goes to the adapter's item-view listener (praise, comment ...). */
    public void setOnItemViewClickListener(final View view, final int position) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick((MultiTypeBaseAdapter) getAdapter(), v, position);
                }
            });
        }
    }

    /** The share sheet of the row's video (its article's link, title and cover). */
    public void share(NewsItemBean item, XYBaseViewHolder holder) {
        if (holder.getContext() instanceof Activity) {
            ShareHelper2.getInstance().showShareSheetWithOptions((Activity) holder.getContext(),
                    ShareInfo.getShareInfo(item.getArticleBean()), false, true);
        }
    }

    /** Hides praise / comment when the item has them switched off. */
    public void handleBottomOprBtnVisible(NewsItemBean item, View praise, View comment) {
        NewsArticleBean article = item.getArticleBean();
        if (praise != null) {
            praise.setVisibility(article != null && article.getIsPraise() == 0 ? View.GONE : View.VISIBLE);
        }
        if (comment != null) {
            comment.setVisibility(article != null && article.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** The player started playing in this row. */
    public void onVideoStart(XYBaseViewHolder holder, NewsItemBean item, GSYBaseVideoPlayer player) {
    }

    /** The player of this row stopped. */
    public void onVideoStop(XYBaseViewHolder holder, NewsItemBean item, GSYBaseVideoPlayer player) {
    }
}
