package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the current weather (QWeather / HeFeng "now") of the place the app is configured for;
 * the server knows the place by the app's weather category id.
 */
public class HFWeatherParam extends BaseParam {
    private String categoryId;

    public HFWeatherParam() {
    }

    public HFWeatherParam(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
