package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * The data of the top-news header of style 9: the news shown under the logo.
 */
public class ChannelHeaderTop9Data {
    private List<NewsItemBean> newsList;

    public ChannelHeaderTop9Data() {
    }

    public List<NewsItemBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsItemBean> newsList) {
        this.newsList = newsList;
    }
}
