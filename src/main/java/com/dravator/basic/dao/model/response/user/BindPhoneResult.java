package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** Answer of binding a phone: status 200 with the user as now stored and its us value. */
public class BindPhoneResult extends BaseResponse {
    public int status;
    private UserInfoBean userInfo;
    private String us;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getUs() {
        return us;
    }
}
