/*
 * Shows a horizontal video row through NewsVideoHolder, with read-state greying and rounded covers
 * switched off. After the base binding it paints the cover background black and limits the play
 * button to positions 1 and 2. A tap on the cover title opens the item through RouteNavigator.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.Arrays;

import app.news.adapter.NewsListAdapter;

public class NewsHorVideoStyle1Holder extends NewsVideoHolder {

    public NewsHorVideoStyle1Holder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public boolean isReadDistinguished() {
        return false;
    }

    @Override
    public boolean isCoverImageRound() {
        return false;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        videoPlayer.getmCoverImage().setBackgroundResource(R.color.black);
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2));
        // 点击标题跳转
        videoPlayer.getCoverTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openNewsItem(holder.getContext(), item);
            }
        });
    }
}
