package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of a topic page: the topic's detail and its collect.
 */
public interface TopicDetailWrapper {

    interface View extends BaseView<Presenter> {
        /** The topic from the content service (its topicDetailResult). */
        void handleTopicDetail(NewsDetailResult result);

        /** The topic from its static JSON file. */
        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleAddCollect(NewsCollectBean bean);

        void handleCancelCollect(NewsCollectBean bean);
    }

    interface Presenter extends BasePresenter {
        /** From the topic's JSON file when params name one, else from the content service. */
        void requestTopicDetail(TopicArticleParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);
    }
}
