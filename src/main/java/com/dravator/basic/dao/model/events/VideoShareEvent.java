package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * Asks the main screen to act on a video item; type 101 opens the share panel for it.
 */
public class VideoShareEvent {
    private int type;
    private NewsItemBean bean;

    public VideoShareEvent(int type, NewsItemBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public NewsItemBean getBean() {
        return bean;
    }
}
