package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the full-screen vertical video page: the video's detail, praise, collect and the
 * follow of its media account.
 */
public interface VerticalVideoWrapper {

    interface View extends BaseView<Presenter> {
        void handleNewsDetailResult(NewsDetailResult result);

        void handleAddPraise(NewsPraiseBean bean);

        void handleCancelPraise(NewsPraiseBean bean);

        void handleAddCollect(NewsCollectBean bean);

        void handleCancelCollect(NewsCollectBean bean);

        void handleMediaAddPraise(NewsPraiseBean bean);

        void handleMediaDelPraise(NewsPraiseBean bean);

        void handleMediaContentDetail(MediaBean bean);

        void handleFollowMedia(CommonResponse result, FollowMediaParams params);

        void handleAddComment(CommonResponse result);

        void handleDeletePai(CommonResponse result);
    }

    interface Presenter extends BasePresenter {
        /** The content type the page's requests are about (1 for the short video page). */
        void setContentType(int contentType);

        /** Failures are tagged with RequestNewsDetailLogic's class name. */
        void requestNewsDetailResult(NewsDetailParams params);

        /** Failures are tagged with NewsAddPraiseLogic's class name. */
        void addPraise(NewsAddPraiseParams params);

        /** Failures are tagged with NewsCancelPraiseLogic's class name. */
        void cancelPraise(NewsAddPraiseParams params);

        /** Failures are tagged with AddCollectLogic's class name. */
        void addCollect(AddCollectParams params);

        /** Failures are tagged with CancelCollectLogic's class name. */
        void cancelCollect(CancelCollectParams params);

        void requestMediaAddPraise(AddPraiseParams params);

        void requestMediaDelPraise(AddPraiseParams params);

        void requestMediaAddCollect(MediaAddCollectParams params);

        void requestMediaDelCollect(MediaAddCollectParams params);

        void requestFollowMedia(FollowMediaParams params);

        /** A media account's content item, answered through handleMediaContentDetail. */
        void requestMediaContentDetail(MediaContentDetailParams params);
    }
}
