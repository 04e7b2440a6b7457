package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of one channel (group) of a topic: its contents, a page at a time.
 */
public interface TopicChannelListWrapper {

    interface View extends BaseView<Presenter> {
        /** A page of the group from the content service. */
        void handleTopicChannelList(NewsContentResult result);

        /** A page of the group from its static JSON file. */
        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleAddFollowSubscribe(CommonResponse result, FollowMediaParams params);

        void handleCancelFollowSubscribe(CommonResponse result, FollowMediaParams params);
    }

    interface Presenter extends BasePresenter {
        /** From the group's JSON file when params name one, else from the content service. */
        void requestTopicChannel(TopicChildrenArticleParams params);

        void addFollowSubscribe(FollowMediaParams params);

        void cancelFollowSubscribe(FollowMediaParams params);
    }
}
