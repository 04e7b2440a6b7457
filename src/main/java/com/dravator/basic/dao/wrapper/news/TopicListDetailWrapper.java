package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of a topic shown as one list (no channels): the topic's detail and contents, the
 * programmes on air of its radio/TV items, praise and follow.
 */
public interface TopicListDetailWrapper {

    interface View extends BaseView<Presenter> {
        /** A page of the topic from its static JSON file (detail, carousel and contents). */
        void handleTopicDetailJson(TopicDetailJsonResponse response);

        /** The topic from the content service. */
        void handleTopicDetail(NewsDetailResult result);

        /** A page of the topic's contents from the content service. */
        void handleTopicList(NewsContentResult result);

        void handleNewsLiveProgramList(NewsLiveProgramResponse response);

        void handleAddPraise(NewsPraiseBean bean);

        void handleCancelPraise(NewsPraiseBean bean);

        void handleAddFollowSubscribe(CommonResponse result, FollowMediaParams params);

        void handleCancelFollowSubscribe(CommonResponse result, FollowMediaParams params);
    }

    interface Presenter extends BasePresenter {
        /**
         * The topic's page params.pageNum. The first page (or a refresh) brings the detail too: all
         * of it from the topic's JSON file when params name one, else detail and contents from the
         * content service.
         */
        void requestTopicDetail(boolean refresh, TopicArticleParams params);

        void requestLiveProgram(NewsLiveProgramParams params);

        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        void addFollowSubscribe(FollowMediaParams params);

        void cancelFollowSubscribe(FollowMediaParams params);
    }
}
