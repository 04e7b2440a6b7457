package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the entry page: its detail (page URL, share flag) and the server time.
 */
public interface EntryDetailWrapper {

    interface View extends BaseView<Presenter> {
        void handleEntryDetailResult(EntryDetailResult result);

        void handleEntryTimeStamp(TimeStampResult result);
    }

    interface Presenter extends BasePresenter {
        /** Failures are tagged with {@link com.dravator.basic.dao.logic.news.RequestEntryDetailLogic}'s class name. */
        void requestEntryDetailResult(EntryDetailParams params);

        void requestVoteTimeStamp();
    }
}
