package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;

import io.reactivex.Observable;

/**
 * Praises a content item (contentapi addPraise).
 * Its class name tags the failures of this request.
 */
public class NewsAddPraiseLogic {

    private final NewsAddPraiseParams params;

    public NewsAddPraiseLogic(NewsAddPraiseParams params) {
        this.params = params;
    }

    public Observable<NewsPraiseBean> request() {
        return NewsLogics.fromCall(NewsLogics.newsApi().addPraise(params.getMap()));
    }
}
