package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;

/**
 * Reply of the sign-in info of one activity (signapi sign/getSimpleInfoById).
 * Only the reply envelope so far: the sign-in card's reading of it comes with its screen.
 */
public class SignInActivityResponse extends BaseResponse implements Serializable {
    private ActivityDetail obj;

    public ActivityDetail getObj() {
        return obj;
    }
}
