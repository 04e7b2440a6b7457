package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;

import io.reactivex.Observable;

/**
 * Adds a content item to the user's collection (contentapi collect).
 * Its class name tags the failures of this request.
 */
public class AddCollectLogic {

    private final AddCollectParams params;

    public AddCollectLogic(AddCollectParams params) {
        this.params = params;
    }

    public Observable<NewsCollectBean> request() {
        return NewsLogics.fromCall(NewsLogics.newsApi().collectContent(params.getMap()));
    }
}
