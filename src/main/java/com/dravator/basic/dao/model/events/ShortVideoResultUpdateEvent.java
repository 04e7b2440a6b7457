package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import java.util.List;

/**
 * The short-video list changed (items loaded, praised, collected); the list that opened it takes
 * the items over.
 */
public class ShortVideoResultUpdateEvent {
    private final List<NewsItemBean> list;

    public ShortVideoResultUpdateEvent(List<NewsItemBean> list) {
        this.list = list;
    }

    public List<NewsItemBean> getList() {
        return list;
    }
}
