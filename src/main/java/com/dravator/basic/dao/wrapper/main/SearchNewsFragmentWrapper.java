package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the search result tabs: contents found by keyword, and radio/TV programmes found by
 * keyword.
 */
public interface SearchNewsFragmentWrapper {

    interface View extends BaseView<Presenter> {
        /** A page of contents found. */
        void handleChannelAllContentsResult(NewsContentResult result);

        /** A page of programmes found. */
        default void handleSearchVodResult(VodProgramListResult result) {
        }

        /** The media accounts found; only the search-results page with a media header shows them. */
        default void handleSearchDgMediaResult(com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult result) {
        }
    }

    interface Presenter extends BasePresenter {
        /** Contents matching the params' keyword (contentapi search/v2). */
        void requestChannelAllContents(GetChannelAllContentsParams params);

        /** Contents of one content type matching the params' keyword (contentapi search/v3), answered
         * through handleChannelAllContentsResult; failures are tagged with RequestNewsListResultLogic's
         * class name. */
        void requestNewsListByType(com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam params);

        /** Programmes matching the params' keyword (rftapi searchVod). */
        void requestSearchVod(GetChannelAllContentsParams params);

        /** Media accounts matching the params' keyword. */
        void getMediaListByKeyword(com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams params);
    }
}
