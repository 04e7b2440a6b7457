package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** A page of the user's coupons: total is the count of all of them (of the status asked for). */
public class CouponResponse extends BaseResponse {
    public int total;

    public int getTotal() {
        return total;
    }
}
