package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the home news tab's channel bar.
 */
public interface MainNewsFragmentWrapper {

    interface View extends BaseView<Presenter> {
        void handleChannelResult(ChannelListResult channelListResult);

        /** The parts of a service-style home page (requestJXXWHomeData). */
        default void handleHomeResult(MainNewsFragmentPresenter.HomeMergeData homeMergeData) {
        }

        /** The user's frequent services (requestJXXWUserFrequentService). */
        default void handleUserFrequentServiceResult(ServiceBeanResult serviceList) {
        }
    }

    interface Presenter extends BasePresenter {
        /** The channels under params' pid; from the cache first when params asks for it. */
        void requestChannelResult(ChannelListParams params);

        /** Stores a (re-ordered) channel list for params. */
        void cacheChannelResult(ChannelListParams params, ChannelListResult result);

        /**
         * The parts of a service-style home page in one answer: the carousel and the flash news
         * of the channels carouselCode and flashCode, the sub-channels of serviceChannelCode, the
         * user's frequent services and the carousel of bannerCode.
         */
        void requestJXXWHomeData(String carouselCode, String flashCode, String serviceChannelCode, String bannerCode);

        /** The user's frequent services. */
        void requestJXXWUserFrequentService();
    }
}
