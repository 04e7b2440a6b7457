/*
 * Reuses the parent's binding, then drops the row root's background so the horizontal topic item
 * shows without its outline.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import app.news.adapter.HomeNewsAdapter;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** The horizontal topic item of {@link TopicHorizontalItemHolder} without the card's outline. */
public class TopicHorizontalItemNoStrokeHolder extends TopicHorizontalItemHolder {

    public TopicHorizontalItemNoStrokeHolder(HomeNewsAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        View root = holder.itemView;
        // Cleared after super.bindData, so nothing the parent binds can put a background back on
        // the root.
        root.setBackground(null);
    }
}
