package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of a channel page's sub-channel tabs.
 */
public interface ChildChannelWrapper {

    interface View extends BaseView<Presenter> {
        /** The sub-channels; null when nothing came. */
        void handleChannelListByCode(ChannelListResult data);
    }

    interface Presenter extends BasePresenter {
        void requestChannelListByCode(ChannelListParams params);
    }
}
