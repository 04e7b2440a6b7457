package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** The signed-in user's points: the points that can be used and the user's grade. */
public class PersonalIntegralResponse extends BaseResponse {
    public String availableIntegral;
    public int grade;
}
