package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the detail of a survey (content type 9) by id.
 */
public class SurveyDetailParams extends BaseParam {
    private String surveyId;

    public SurveyDetailParams() {
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
}
