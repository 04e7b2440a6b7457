/*
 * Shows a horizontal video row, built on NewsVideoHolder, with a bottom bar of praise, comment,
 * collect and share actions. bindData allows play-button positions 1 to 4 and sends the first
 * three actions to the shared item click handler; share goes to share(item, holder).
 * setNewsProperties adds the share count on top of the base properties. Read greying, rounded
 * covers and the cover title are switched off.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.Arrays;

import app.common.StringUtils2;

import app.news.adapter.NewsListAdapter;

public class NewsHorVideoStyle3Holder extends NewsVideoHolder {

    public NewsHorVideoStyle3Holder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.setNewsProperties(holder, item, position);
        convertProperties(holder, item);
    }

    @Override
    public boolean isReadDistinguished() {
        return false;
    }

    @Override
    public boolean isCoverImageRound() {
        return false;
    }

    private void convertProperties(XYBaseViewHolder holder, NewsItemBean item) {
        // The share count comes from the adapter's per-content properties, keyed by content id.
        // The share view is optional in the layout, so a row without one is skipped.
        NewsPropertiesBean newsProperties = getAdapter().getNewsProperties(item.getContentId());
        TextView tvShare = holder.getViewOrNull(R.id.tv_share);
        if (tvShare != null) {
            int shareCount = newsProperties.getShareCount();
            // A zero count shows empty text rather than "0"; any other count goes through
            // formatCount.
            if (shareCount == 0) {
                tvShare.setText("");
            } else {
                tvShare.setText(StringUtils2.formatCount(shareCount));
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2, 3, 4));
        TextView tv_praise = holder.getView(R.id.tv_praise);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_collect = holder.getView(R.id.tv_collect);
        setOnItemViewClickListener(tv_praise, position);
        setOnItemViewClickListener(tv_comment, position);
        setOnItemViewClickListener(tv_collect, position);
        View shareView = holder.getViewOrNull(R.id.tv_share);
        if (shareView != null) {
            shareView.setOnClickListener(v -> share(item, holder));
        }
        handleBottomOprBtnVisible(item, tv_praise, tv_comment);
    }

    @Override
    public boolean isShowVideoCoverTitle() {
        return false;
    }
}
