package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of a channel's news list page: the channel's carousel and pages, a style card's or a
 * virtual channel's contents, the sub-channel cards, and the live programs of the radio and TV
 * items.
 */
public interface NewsFragmentWrapper {

    interface View extends BaseView<Presenter> {
        /** The channel's carousel (asked for with the first page). */
        void handleBannerResult(NewsContentResult data);

        /** A page of the channel. */
        void handleNewsListResult(NewsContentResult result);

        /** A page of a style card's contents. */
        void handleStyleCardContents(NewsContentResult data);

        /** A page whose radio and TV items were looked up in the program guide (requestEPG). */
        void handleMergeEPGNewsListResult(NewsContentResult result);

        /** The programs on air now on the radio and TV channels asked for. */
        void handleNewsLiveProgramList(NewsLiveProgramResponse response);

        void handleChannelListByCode(ChannelListResult result);

        void handleChannelInfo(ChannelInfoResponse response);

        void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params);

        void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params);

        /**
         * The leaders card of the home list (its leaders and its position in the list); only the
         * home page shows it, other lists ignore it.
         */
        default void handleLeaderCardData(LeaderHomeCardBean bean) {
        }

        /** A style card item of the list (by id) has new contents; lists with style cards redraw it. */
        default void updateStyleCardData(String id) {
        }
    }

    interface Presenter extends BasePresenter {
        /** A page of a normal channel; the first page brings the carousel too. */
        void requestNewsData(ChannelBean channel, int pageNum);

        /** isLoad: the page's first load (not yet resume-loaded); the request is the same. */
        default void requestNewsData(ChannelBean channel, int pageNum, boolean isLoad) {
            requestNewsData(channel, pageNum);
        }

        /**
         * The form the local and district pages call, with their four switches (the first: the
         * carousel is asked for too); the page request is the same.
         */
        default void requestNewsData(boolean withBanner, boolean second, boolean third, boolean fourth, ChannelBean channel, int pageNum) {
            requestNewsData(channel, pageNum);
        }

        /** The form the 24-hours page calls (the first switch: a refresh); the page request is the same. */
        default void requestNewsData(boolean isRefresh, boolean second, boolean third, ChannelBean channel, int pageNum) {
            requestNewsData(channel, pageNum);
        }

        void requestStyleCardContents(StyleCardContentsParams params);

        /** A page of a virtual channel (contentapi getChannelAllContents). */
        void requestChannelAllContents(ChannelBean channel, GetChannelAllContentsParams params);

        /** As requestChannelAllContents, built from the channel's alias and the page. */
        void requestChannelAllContentsRx(ChannelBean channel, int pageNum, int pageSize);

        /**
         * Looks up the programs on air of the page's radio and TV channels, then hands the page
         * on through handleMergeEPGNewsListResult (also when the look-up fails).
         */
        void requestEPG(EPGParams2 params, NewsContentResult result);

        void requestChannelListByCode(ChannelListParams params);

        void requestChannelInfo(ChannelInfoParams params);

        void addFollowSubscribe(FollowMediaParams params);

        void cancelFollowSubscribe(FollowMediaParams params);

        /** The leaders card of the home list. */
        void requestLeaderCardData();
    }
}
