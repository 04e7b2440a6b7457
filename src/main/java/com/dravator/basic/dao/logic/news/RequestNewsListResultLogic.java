package com.dravator.basic.dao.logic.news;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import io.reactivex.Observable;

/**
 * A page of a channel's news list (contentapi getContentList). A channel that names a static list
 * file (its JSON path) is read from that file instead.
 * Its class name tags the failures of this request.
 */
public class RequestNewsListResultLogic {

    private final NewsContentListParams params;

    public RequestNewsListResultLogic(NewsContentListParams params) {
        this.params = params;
    }

    public Observable<NewsContentResult> request() {
        String jsonPath = params.getJsonPath();
        if (!TextUtils.isEmpty(jsonPath)) {
            return NewsLogics.parseCall(NewsLogics.newsApi().fetchBaseUrlBody(jsonPath), NewsContentResult.class);
        }
        return NewsLogics.parseCall(NewsLogics.newsApi().getContentList(params.getMap()), NewsContentResult.class);
    }
}
