package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;

import io.reactivex.Observable;

/**
 * The detail of a survey page: its URL, title and share flag (surveyapi getSurvey).
 * Its class name tags the failures of this request.
 */
public class RequestSurveyDetailLogic {

    private final SurveyDetailParams params;

    public RequestSurveyDetailLogic(SurveyDetailParams params) {
        this.params = params;
    }

    public Observable<SurveyDetailResult> request() {
        return NewsLogics.fromCall(NewsLogics.newsApi().getSurvey(NewsLogics.ACTIVITY_BASE_URL, params.getMap()));
    }
}
