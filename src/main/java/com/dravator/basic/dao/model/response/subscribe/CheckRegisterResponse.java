package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether a phone is registered with the media centre: phoneStatus "0" an application is under
 * review, "1" registered already, "2" / "3" free to apply.
 */
public class CheckRegisterResponse extends BaseResponse {
    private String phoneStatus;

    public String getPhoneStatus() {
        return phoneStatus;
    }
}
