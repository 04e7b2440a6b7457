/*
 * Builds on the plain video card: after the parent's bind, the cover gets a black background and
 * play-button positions 1 and 2, and title taps go to the adapter's item-view listener.
 */
package com.dravator.basic.core.holder;

import java.util.Arrays;

import app.news.adapter.NewsListAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** Horizontal video style 2: the plain video card with the title over the cover, square cover. */
public class NewsHorVideoStyle2Holder extends NewsVideoHolder {

    public NewsHorVideoStyle2Holder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public boolean isCoverImageRound() {
        return false;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        // With no videoPlayer the cover styling is skipped, but the title listener is still set.
        if (videoPlayer != null) {
            videoPlayer.getmCoverImage().setBackgroundResource(R.color.black);
            videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2));
        }
        // A layout without a title passes null, which setOnItemViewClickListener ignores.
        setOnItemViewClickListener(holder.getViewOrNull(R.id.tv_news_title), position);
    }
}
