/*
 * Defines the contract between the short video pager and its presenter. Five presenter methods
 * fetch lists of videos, each with its own params type, and their answers share one view handler,
 * so the view cannot tell from the answer which list was asked for. Detail requests cover a video,
 * a media item and another site. Praise and collect come in news and media pairs, plus following a
 * media account. Several view handlers also take the request's id, params or site id, so the
 * answer can be applied to the item that asked.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the short video pager: its lists (channel, style card, recommended, liked, another
 * site's channel), each video's detail, and praise, collect and follow.
 */
public interface NewsShortVideoFragmentWrapper {

    /**
     * Failures of any request reach the inherited handleError, whose tag names the request.
     */
    interface View extends BaseView<Presenter> {
        /** A page of videos, whichever list was asked for. */
        void handleNewsListResult(NewsContentResult result);

        /**
         * A banner page uses the same NewsContentResult type as the lists but has its own handler,
         * so banner and list answers stay apart.
         */
        void handleBannerResult(NewsContentResult result);

        void handleNewsDetailResult(NewsDetailResult result);

        void handleMediaDetail(MediaBean media);

        /** id: the content id the request was about. */
        void handleAddCollect(NewsCollectBean result, String id);

        void handleCancelCollect(NewsCollectBean result, String id);

        /**
         * The praise handlers get the whole params back, so the view can find and update the video
         * it sent.
         */
        void handleAddPraise(NewsPraiseBean result, NewsAddPraiseParams params);

        void handleCancelPraise(NewsPraiseBean result, NewsAddPraiseParams params);

        /**
         * The media collect handlers get only a CommonResponse, so id is the only link from the
         * answer back to the video.
         */
        void handleMediaAddCollect(CommonResponse result, String id);

        void handleMediaDelCollect(CommonResponse result, String id);

        void handleMediaAddPraise(NewsPraiseBean result);

        void handleMediaDelPraise(NewsPraiseBean result);

        /**
         * One handler serves following; the FollowMediaParams handed back tell the view which
         * account and which action the answer is for.
         */
        void handleFollowMedia(CommonResponse result, FollowMediaParams params);

        /** siteId: the site asked about. */
        void handleOtherSiteInfo(OtherSiteResult result, String siteId);
    }

    /**
     * The list requests fail under RequestNewsListResultLogic's class name, praise under
     * NewsAddPraiseLogic's and NewsCancelPraiseLogic's.
     */
    interface Presenter extends BasePresenter {
        /**
         * The list requests share RequestNewsListResultLogic's tag, so a failure of any of them
         * cannot be told apart by tag.
         */
        void requestNewsListResult(NewsContentListParams params);

        void requestStyleCardContents(StyleCardContentsParams params);

        void requestRecommendVideoList(RecommendVideoListParam params);

        void requestAlreadyPraise(AlreadyPraiseVideoListParams params);

        /**
         * Lists another site's channel, by the params' site code.
         */
        void requestShareNewsListResult(GetNewsBySiteCodeParams params);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestMediaDetail(MediaContentDetailParams params);

        void requestOtherSiteInfo(OtherSiteParams params);

        /**
         * Failures of addPraise and cancelPraise are tagged with NewsAddPraiseLogic's and
         * NewsCancelPraiseLogic's class names.
         */
        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        /**
         * The media praise pair takes AddPraiseParams, not the NewsAddPraiseParams of the news
         * pair.
         */
        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        void mediaAddCollect(MediaAddCollectParams params);

        void mediaDelCollect(MediaAddCollectParams params);

        /**
         * Following has a single request method; FollowMediaParams carries the choice between
         * following and unfollowing.
         */
        void requestFollowMedia(FollowMediaParams params);
    }
}
