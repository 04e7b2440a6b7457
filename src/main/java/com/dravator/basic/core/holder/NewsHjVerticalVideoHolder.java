package com.dravator.basic.core.holder;

import app.news.adapter.HomeNewsAdapter;

/**
 * The vertical video item of the Hj sites' home list (layout news_item_vertical_video_hj): binds
 * like {@link NewsVerticalVideoHolder}; the layout gives the different look.
 */
public class NewsHjVerticalVideoHolder extends NewsVerticalVideoHolder {

    public NewsHjVerticalVideoHolder(HomeNewsAdapter adapter) {
        super(adapter);
    }
}
