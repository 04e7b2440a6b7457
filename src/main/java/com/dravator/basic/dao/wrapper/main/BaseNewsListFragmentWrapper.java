/*
 * Defines the contract between a news list screen and its presenter for the item actions.
 * Presenter methods come in pairs, one for news contents and one for media contents, each with its
 * own params type. The View receives the answers, and some of its handlers also get back the
 * params or id of the request they answer.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the news lists' item actions: praise, collect, follow.
 */
public interface BaseNewsListFragmentWrapper {

    interface View extends BaseView<Presenter> {
        void handleAddCollect(NewsCollectBean newsCollectBean);

        void handleCancelCollect(NewsCollectBean newsCollectBean);

        void handleAddPraise(NewsPraiseBean newsPraiseBean);

        void handleCancelPraise(NewsPraiseBean newsPraiseBean);

        /**
         * params is handed back with the answer so the view can tell which media account the
         * follow was for; the CommonResponse alone does not carry that.
         */
        void handleAddSubscribe(CommonResponse response, FollowMediaParams params);

        void handleDelSubscribe(CommonResponse response, FollowMediaParams params);

        /**
         * id is handed back so the view can find the item whose praise changed.
         */
        void handleAddPraiseByUser(NewsNRRPraiseData praiseData, String id);
    }

    interface Presenter extends BasePresenter {
        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        void requestMediaAddCollect(MediaAddCollectParams params);

        void requestMediaDelCollect(MediaAddCollectParams params);

        void addSubscribe(FollowMediaParams params);

        void delSubscribe(FollowMediaParams params);

        /**
         * newsId travels apart from params, presumably so the answer can be matched to its list
         * item through handleAddPraiseByUser's id.
         */
        void addPraiseByUser(NewsAddPraiseParams params, String newsId);
    }
}
