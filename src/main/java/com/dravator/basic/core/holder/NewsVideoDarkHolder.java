/*
 * Binds video cards for a dark-styled list and moves a selection highlight between cards as videos
 * play. Starting a video selects its item, then clears the first other selected item it finds and
 * notifies that row with payload 888. bindDataPayloads answers that payload by redrawing only the
 * mask. Stopping a video sets the item's selection to the adapter's show-tag flag. Full binds wire
 * the share, comment, praise and title clicks and show share and read counts taken from the
 * adapter's properties.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.TextView;

import app.address.RouteNavigator;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.List;

import app.common.StringUtils2;

import app.news.adapter.RatioNewsBaseAdapter;
import app.news.adapter.DarkVideoAdapter;

public class NewsVideoDarkHolder extends NewsVideoHolder {

    public NewsVideoDarkHolder(DarkVideoAdapter adapter) {
        super(adapter);

    }

    @Override
    public boolean isCoverImageRound() {
        return false;
    }

    @Override
    public void onVideoStop(XYBaseViewHolder helper, NewsItemBean newsItemBean, GSYBaseVideoPlayer player) {
        super.onVideoStop(helper, newsItemBean, player);
        // After a stop, the item stays selected only when the adapter's show-tag flag is on, and
        // the mask is redrawn to match.
        newsItemBean.setSelect(((DarkVideoAdapter) getAdapter()).isShowTag());
        convertSelectPlay(helper, newsItemBean);
    }

    @Override
    public void onVideoStart(XYBaseViewHolder helper, NewsItemBean newsItemBean, GSYBaseVideoPlayer player) {
        super.onVideoStart(helper, newsItemBean, player);
        newsItemBean.setSelect(true);
        convertSelectPlay(helper, newsItemBean);
        // The scan compares items by reference and clears just the first other selected item
        // before breaking out. The 888 payload asks for a partial rebind of that row instead of a
        // full one.
        for (int i = 0; i < ((RatioNewsBaseAdapter) getAdapter()).getData().size(); i++) {
            NewsItemBean item = ((RatioNewsBaseAdapter) getAdapter()).getData().get(i);
            if (item != newsItemBean) {
                if (item.isSelect()) {
                    item.setSelect(false);
                    getAdapter().notifyItemChanged(((RatioNewsBaseAdapter) getAdapter()).getItemPosition(item), 888);
                    break;
                }
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof Integer) {
                    // Only the 888 payload sent from onVideoStart triggers the mask update; other
                    // payloads are handled only by the superclass.
                    if ((Integer) object == 888) {
                        convertSelectPlay(holder, newsItemBean);
                    }
                }
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean newsItemBean, final int position) {
        super.bindData(helper, newsItemBean, position);
        videoPlayer.setShowSmall(false);
        videoPlayer.getmCoverImage().setBackgroundResource(R.color.black);
        helper.getView(R.id.fl_share).setOnClickListener(v -> share(newsItemBean, helper));
        helper.getView(R.id.fl_comment).setOnClickListener(v -> RouteNavigator.openNewsItem(helper.getContext(), newsItemBean));
        setOnItemViewClickListener(helper.getView(R.id.fl_praise), position);
        setOnItemViewClickListener(helper.getView(R.id.tv_news_title), position);
        handleBottomOprBtnVisible(newsItemBean, helper.getViewOrNull(R.id.fl_praise), helper.getView(R.id.fl_comment));
        // The mask is applied on every full bind so that a recycled view reflects the current
        // item's selection.
        convertSelectPlay(helper, newsItemBean);


    }

    @Override
    public boolean isReadDistinguished() {
        return false;
    }

    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // The bottom area is routed through setNewsProperties, so it shows the superclass
        // properties plus the dark counts.
        setNewsProperties(holder, newsItemBean, position);
    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.setNewsProperties(holder, newsItemBean, position);
        convertProperties(holder, newsItemBean);
    }

    private void convertProperties(XYBaseViewHolder holder, NewsItemBean itemBean) {
        // The counts come from the adapter's properties, looked up by content id, not from the
        // item bean itself.
        NewsPropertiesBean properties = getAdapter().getNewsProperties(itemBean.getContentId());

        TextView tvShare = (TextView) holder.getViewOrNull(R.id.tv_share);

        if (tvShare != null) {
            int shareCount = properties.getShareCount();
            // A zero count clears the text instead of showing 0, and a view that is absent from
            // the layout is skipped.
            if (shareCount == 0) {
                tvShare.setText("");
            } else {
                tvShare.setText(StringUtils2.formatCount(shareCount));
            }
        }
        TextView tvVisitDark = (TextView) holder.getViewOrNull(R.id.tv_visit_dark);
        if (tvVisitDark != null) {
            int readCount = properties.getReadCount();
            if (readCount == 0) {
                tvVisitDark.setText("");
            } else {
                tvVisitDark.setText(StringUtils2.formatCount(readCount));
            }
        }
    }

    private void convertSelectPlay(XYBaseViewHolder helper, NewsItemBean newsItemBean) {
        // Unselected items get the mask and have the player's network background hidden. Selected
        // items lose the mask and leave that background unchanged.
        helper.getView(R.id.view_mask).setVisibility(newsItemBean.isSelect() ? View.GONE : View.VISIBLE);
        if (!newsItemBean.isSelect()) {
            videoPlayer.setNetworkBgStatus(View.GONE);
        }
    }
}
