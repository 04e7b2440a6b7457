/*
 * Drives a topic shown as a single scrolling list. One call of requestTopicDetail may fire up to
 * two requests, the topic detail and a page of contents, each answering its own view handler.
 * Praise comes in two kinds: news praise through logic classes, and media praise straight through
 * the news API. Both kinds report to the same handleAddPraise and handleCancelPraise. Follow and
 * unfollow go to the subscribe service and return the params with the answer.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.text.TextUtils;

import api.SubscribeApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsListApi;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.news.TopicListDetailWrapper;

/**
 * A topic shown as one list: its detail and contents (from the topic's static JSON file for the
 * first page when it has one, otherwise from the content service), the programmes on air of its
 * radio/TV items, praise and follow.
 */
public class TopicListDetailPresenter extends RxPresenter<TopicListDetailWrapper.View>
        implements TopicListDetailWrapper.Presenter {

    public TopicListDetailPresenter(Context context, TopicListDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicDetail(boolean refresh, TopicArticleParams params) {
        // A page counts as first when the list is refreshing or the page number is 1 or lower. For
        // example, refresh=false with pageNum=3 is a later page, while refresh=true with pageNum=3
        // is treated as first.
        boolean firstPage = refresh || params.getPageNum() <= 1;
        String jsonPath = params.getDetailJsonPath();
        // On a first page with a static file, only the file is loaded and no contents request is
        // sent. On later pages the path is ignored and the service is used even when a file
        // exists.
        if (firstPage && !TextUtils.isEmpty(jsonPath)) {
            request(NewsLogics.newsApi().fetchBaseUrlBodyRx(jsonPath)
                            .map(body -> NewsLogics.parse(body, TopicDetailJsonResponse.class)),
                    "requestTopicDetail", response -> view.handleTopicDetailJson(response));
            return;
        }
        // Without a static file, a first page also reloads the topic detail, built as in
        // TopicDetailPresenter with content type 6; later pages skip it and fetch only contents.
        if (firstPage) {
            NewsDetailParams detailParams = new NewsDetailParams();
            detailParams.setId(params.getTopicId());
            detailParams.setContentType(TopicDetailPresenter.CONTENT_TYPE_TOPIC);
            request(new RequestNewsDetailLogic(detailParams).request(), RequestNewsDetailLogic.class.getName(),
                    result -> view.handleTopicDetail(result));
        }
        // This is reached by every call that did not return above. A first page without a file
        // therefore sends two independent requests, with different tags, whose answers may arrive
        // in either order.
        request(RetrofitManager.getInstance().create(NewsListApi.class).getTopicContents(params.getMap())
                        .map(body -> NewsLogics.parse(body, NewsContentResult.class)),
                "requestTopicList", result -> view.handleTopicList(result));
    }

    @Override
    public void requestLiveProgram(NewsLiveProgramParams params) {
        // The live-programme call is wrapped by fromCall before request, as are the two media
        // praise calls below.
        request(fromCall(NewsLogics.newsApi().getChannelLivingProgram(params.getMap())), "requestLiveProgram",
                response -> view.handleNewsLiveProgramList(response));
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // News praise goes through its logic class and is tagged with that class's full name.
        request(new NewsAddPraiseLogic(params).request(), NewsAddPraiseLogic.class.getName(),
                bean -> view.handleAddPraise(bean));
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(new NewsCancelPraiseLogic(params).request(), NewsCancelPraiseLogic.class.getName(),
                bean -> view.handleCancelPraise(bean));
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        // Media praise uses the news API directly but reports to the same handler as news praise,
        // so the handler alone does not show which kind answered.
        request(fromCall(NewsLogics.newsApi().addPraise(params.getMap())), "mediaAddPraise",
                bean -> view.handleAddPraise(bean));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        // As mediaAddPraise, with deletePraise answered to handleCancelPraise.
        request(fromCall(NewsLogics.newsApi().deletePraise(params.getMap())), "mediaDelPraise",
                bean -> view.handleCancelPraise(bean));
    }

    @Override
    public void addFollowSubscribe(FollowMediaParams params) {
        // The follow answer reaches the view together with the params that produced it.
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).followMedia(params.getMapNotNull()),
                "addFollowSubscribe", response -> view.handleAddFollowSubscribe(response, params));
    }

    @Override
    public void cancelFollowSubscribe(FollowMediaParams params) {
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).cancelFollowMedia(params.getMapNotNull()),
                "cancelFollowSubscribe", response -> view.handleCancelFollowSubscribe(response, params));
    }
}
