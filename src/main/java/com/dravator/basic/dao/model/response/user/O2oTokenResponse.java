package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** An O2O application's token for the signed-in user, with its user token and tenant code. */
public class O2oTokenResponse extends BaseResponse {
    public String token;
    public String utoken;
    public String lesseeCode;
}
