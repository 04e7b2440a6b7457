package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/** Parameters of an O2O token request: the application the token is for (e.g. "cloud"). */
public class O2OBaseParams extends BaseParam {
    private String application;

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }
}
