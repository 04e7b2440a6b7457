package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the leaders channel: the site's leaders, the channel's sub-channels and its news.
 */
public interface LeaderWrapper {

    interface View extends BaseView<Presenter> {
        void handleLeaderList(LeaderListResult result);

        void handleChannelListByCode(ChannelListResult result);

        void handleNewsListResult(NewsContentResult result);
    }

    interface Presenter extends BasePresenter {
        /**
         * A page of the site's leaders.
         *
         * @param type the kind of leaders (0: all)
         */
        void requestLeaderList(int pageNum, int type);

        /** A page of the channel's news; failures are tagged RequestNewsListResultLogic. */
        void requestNewsData(NewsContentListParams params);

        void requestChannelListByCode(ChannelListParams params);
    }
}
