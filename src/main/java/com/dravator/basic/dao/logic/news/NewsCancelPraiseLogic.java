package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;

import io.reactivex.Observable;

/**
 * Takes a praise of a content item back (contentapi delPraise).
 * Its class name tags the failures of this request.
 */
public class NewsCancelPraiseLogic {

    private final NewsAddPraiseParams params;

    public NewsCancelPraiseLogic(NewsAddPraiseParams params) {
        this.params = params;
    }

    public Observable<NewsPraiseBean> request() {
        return NewsLogics.fromCall(NewsLogics.newsApi().deletePraise(params.getMap()));
    }
}
