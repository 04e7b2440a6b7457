/*
 * Runs the search tabs' requests, each as a single request call. Contents come through
 * GetChannelAllContentsLogic or searchContentV3, programmes through searchVod, and media through
 * SubscribeApiService.searchMedia. Both content searches end in handleChannelAllContentsResult, so
 * the View gets the same result type whichever one ran.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

/**
 * Search result tabs: contents and programmes found by keyword, a page at a time.
 */
public class SearchNewsFragmentPresenter extends RxPresenter<SearchNewsFragmentWrapper.View>
        implements SearchNewsFragmentWrapper.Presenter {

    public SearchNewsFragmentPresenter(Context context, SearchNewsFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelAllContents(GetChannelAllContentsParams params) {
        // The logic's class name is the tag.
        request(new GetChannelAllContentsLogic(params).request(),
                GetChannelAllContentsLogic.class.getName(), result -> view.handleChannelAllContentsResult(result));
    }

    @Override
    public void requestNewsListByType(ClassifySearchNewsParam params) {
        // The typed search sends ClassifySearchNewsParam and parses the raw body as
        // NewsContentResult, under RequestNewsListResultLogic's class name as its tag.
        request(NewsLogics.parseCall(NewsLogics.newsApi().searchContentV3(params.getMap()), NewsContentResult.class),
                RequestNewsListResultLogic.class.getName(), result -> view.handleChannelAllContentsResult(result));
    }

    @Override
    public void requestSearchVod(GetChannelAllContentsParams params) {
        // searchVod takes the same params type as the contents search, and its answer goes to
        // handleSearchVodResult.
        request(NewsLogics.newsApi().searchVod(params.getMap()), "requestSearchVod",
                result -> view.handleSearchVodResult(result));
    }

    @Override
    public void getMediaListByKeyword(SearchMediaItemParams params) {
        // The media search goes through the subscribe service, written with its package name
        // because it is not imported.
        request(RetrofitManager.getInstance().create(api.SubscribeApiService.class).searchMedia(params.getMap()),
                "getMediaListByKeyword", result -> view.handleSearchDgMediaResult(result));
    }
}
