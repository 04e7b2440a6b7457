package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the home news tab's channel bar.
 */
public interface MainNewsFragmentWrapper {

    interface View extends BaseView<Presenter> {
        void handleChannelResult(ChannelListResult channelListResult);
    }

    interface Presenter extends BasePresenter {
        /** The channels under params' pid; from the cache first when params asks for it. */
        void requestChannelResult(ChannelListParams params);

        /** Stores a (re-ordered) channel list for params. */
        void cacheChannelResult(ChannelListParams params, ChannelListResult result);
    }
}
