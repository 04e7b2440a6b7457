package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the splash adverts of the site (the site id comes from the base bean).
 */
public class RequestSplashADParam extends BaseParam {

    public RequestSplashADParam() {
    }
}
