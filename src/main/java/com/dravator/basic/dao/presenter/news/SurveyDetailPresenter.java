/*
 * Two independent requests for the survey page, each handing its answer to its own view handler.
 * The detail goes through RequestSurveyDetailLogic, while the timestamp is fetched straight from
 * the news API and wrapped by fromCall. Neither depends on the other, so the view may call them in
 * any order.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestSurveyDetailLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.news.SurveyDetailWrapper;

/**
 * Loads the survey page's detail and the activity server's time.
 */
public class SurveyDetailPresenter extends RxPresenter<SurveyDetailWrapper.View> implements SurveyDetailWrapper.Presenter {

    public SurveyDetailPresenter(Context context, SurveyDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestSurveyDetailResult(SurveyDetailParams params) {
        // The tag is the logic class's full name, whereas the timestamp request uses a plain
        // string tag.
        request(new RequestSurveyDetailLogic(params).request(), RequestSurveyDetailLogic.class.getName(),
                result -> view.handleSurveyDetailResult(result));
    }

    @Override
    public void requestSurveyTimeStamp() {
        // No survey-specific input is sent: the map holds only what a bare BaseParam supplies.
        request(fromCall(NewsLogics.newsApi().getSurveyTimestamp(new BaseParam().getMap())), "requestSurveyTimeStamp",
                result -> view.handleSurveyTimeStamp(result));
    }
}
