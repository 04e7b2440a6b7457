/*
 * Loads one topic group's contents and follows or unfollows media accounts from that list.
 * requestTopicChannel picks one of two sources depending on whether the params carry a group JSON
 * path. Each source answers a different view handler, so the view must accept both a
 * TopicDetailJsonResponse and a NewsContentResult. Follow and unfollow answers reach the view
 * together with the params that produced them.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.text.TextUtils;

import api.SubscribeApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.NewsListApi;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.news.TopicChannelListWrapper;

/**
 * One channel (group) of a topic: its contents a page at a time, from the group's static JSON
 * file when the topic publishes one, otherwise from the content service.
 */
public class TopicChannelListPresenter extends RxPresenter<TopicChannelListWrapper.View>
        implements TopicChannelListWrapper.Presenter {

    public TopicChannelListPresenter(Context context, TopicChannelListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicChannel(TopicChildrenArticleParams params) {
        String jsonPath = params.getGroupJsonPath();
        // A non-empty path means the static file is used and the content service is not called; a
        // null or empty path falls through to the service.
        if (!TextUtils.isEmpty(jsonPath)) {
            // fetchBaseUrlBodyRx yields the file's raw body, which NewsLogics.parse turns into a
            // TopicDetailJsonResponse before it reaches the view.
            request(NewsLogics.newsApi().fetchBaseUrlBodyRx(jsonPath)
                            .map(body -> NewsLogics.parse(body, TopicDetailJsonResponse.class)),
                    "requestTopicChannel", response -> view.handleTopicDetailJson(response));
            // Return here so only one source answers a call; both branches share the tag
            // requestTopicChannel.
            return;
        }
        // The service body is parsed the same way as the file, but into NewsContentResult, and it
        // goes to a different handler.
        request(RetrofitManager.getInstance().create(NewsListApi.class).getTopicGroupContents(params.getMap())
                        .map(body -> NewsLogics.parse(body, NewsContentResult.class)),
                "requestTopicChannel", result -> view.handleTopicChannelList(result));
    }

    @Override
    public void addFollowSubscribe(FollowMediaParams params) {
        // The view gets the params alongside the response, unlike the content handlers, which
        // receive only the result.
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).followMedia(params.getMapNotNull()),
                "addFollowSubscribe", response -> view.handleAddFollowSubscribe(response, params));
    }

    @Override
    public void cancelFollowSubscribe(FollowMediaParams params) {
        // Mirrors the follow call: it uses the same getMapNotNull map and hands the params back
        // with the answer.
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).cancelFollowMedia(params.getMapNotNull()),
                "cancelFollowSubscribe", response -> view.handleCancelFollowSubscribe(response, params));
    }
}
