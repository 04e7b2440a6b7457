package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * App key and secret that the js bridge hands to the page; the secret arrives encrypted.
 */
public class CkxxAppConfigResponse extends BaseResponse implements Serializable {

    private String appKey;
    private String appSecret;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

}
