package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the newspaper reading page.
 */
public interface ReadNewsPaperWrapper {

    interface View extends BaseView<Presenter> {
        void handlePaperLastPeriod(PaperLastPeriodResult result);
    }

    interface Presenter extends BasePresenter {
        /** The latest issues of the site's papers. */
        void requestPaperLastPeriod();
    }
}
