package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;

import io.reactivex.Observable;

/**
 * Removes content items from the user's collection (contentapi deleteCollect).
 * Its class name tags the failures of this request.
 */
public class CancelCollectLogic {

    private final CancelCollectParams params;

    public CancelCollectLogic(CancelCollectParams params) {
        this.params = params;
    }

    public Observable<NewsCollectBean> request() {
        return NewsLogics.fromCall(NewsLogics.newsApi().deleteCollect(params.getMap()));
    }
}
