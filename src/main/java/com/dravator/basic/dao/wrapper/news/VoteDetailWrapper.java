package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the vote page: its detail (page URL, share flag) and the server time.
 */
public interface VoteDetailWrapper {

    interface View extends BaseView<Presenter> {
        void handleVoteDetailResult(VoteDetailResult result);

        void handleVoteTimeStamp(TimeStampResult result);
    }

    interface Presenter extends BasePresenter {
        /** Failures are tagged with {@link com.dravator.basic.dao.logic.news.RequestVoteDetailLogic}'s class name. */
        void requestVoteDetailResult(VoteDetailParams params);

        void requestVoteTimeStamp();
    }
}
