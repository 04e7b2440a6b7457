package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import io.reactivex.Observable;

/**
 * Contents of a channel found by the params' keyword (contentapi search/v2), a page at a time.
 * Its class name tags the failures of this request.
 */
public class GetChannelAllContentsLogic {

    private final GetChannelAllContentsParams params;

    public GetChannelAllContentsLogic(GetChannelAllContentsParams params) {
        this.params = params;
    }

    public Observable<NewsContentResult> request() {
        return NewsLogics.parseCall(NewsLogics.newsApi().searchContentV2(params.getMap()), NewsContentResult.class);
    }
}
