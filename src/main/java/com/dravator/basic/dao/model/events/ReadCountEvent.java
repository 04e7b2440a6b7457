package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * Posted when the read count of a news item was refreshed from the server; the item carries the new
 * visit count.
 */
public class ReadCountEvent {
    private NewsItemBean itemBean;

    public ReadCountEvent(NewsItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public NewsItemBean getItemBean() {
        return itemBean;
    }
}
