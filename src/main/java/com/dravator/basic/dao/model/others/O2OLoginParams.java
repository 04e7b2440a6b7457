package com.dravator.basic.dao.model.others;

import com.dravator.basic.dao.model.params.BaseParam;

import user.UserManager;

/**
 * Exchanges the logged-in user for O2O login parameters of another application: appKey names the
 * calling app, application the target (e.g. "integralshop") and ryredirect where it goes
 * afterwards. The user is sent by id and token.
 */
public class O2OLoginParams extends BaseParam {
    private String appKey;
    private String application;
    private String ryredirect;
    private String userId;
    private String token;

    public O2OLoginParams() {
        UserManager user = UserManager.getInstance();
        userId = user.getUserId();
        token = user.getToken();
    }

    public O2OLoginParams(String appKey) {
        this();
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getRyredirect() {
        return ryredirect;
    }

    public void setRyredirect(String ryredirect) {
        this.ryredirect = ryredirect;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
