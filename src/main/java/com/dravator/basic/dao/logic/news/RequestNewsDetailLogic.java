package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;

import io.reactivex.Observable;

/**
 * The detail of one content item by id and content type (contentapi getContentDetail): the
 * article detail for articles and videos, the topic detail for topics.
 * Its class name tags the failures of this request.
 */
public class RequestNewsDetailLogic {

    private final NewsDetailParams params;

    public RequestNewsDetailLogic(NewsDetailParams params) {
        this.params = params;
    }

    public Observable<NewsDetailResult> request() {
        return NewsLogics.parseCall(NewsLogics.newsApi().getContentDetail(params.getMap()), NewsDetailResult.class);
    }
}
