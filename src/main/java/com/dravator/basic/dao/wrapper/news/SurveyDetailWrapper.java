package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the survey page: its detail (page URL, share flag) and the server time.
 */
public interface SurveyDetailWrapper {

    interface View extends BaseView<Presenter> {
        void handleSurveyDetailResult(SurveyDetailResult result);

        void handleSurveyTimeStamp(TimeStampResult result);
    }

    interface Presenter extends BasePresenter {
        /** Failures are tagged with {@link com.dravator.basic.dao.logic.news.RequestSurveyDetailLogic}'s class name. */
        void requestSurveyDetailResult(SurveyDetailParams params);

        void requestSurveyTimeStamp();
    }
}
