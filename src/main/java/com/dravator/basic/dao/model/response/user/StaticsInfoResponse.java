package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** The user's coin statistics: cash income (balance) and the coins earned today. */
public class StaticsInfoResponse extends BaseResponse {
    public Info obj;

    public static class Info {
        public double balance;
        public int todayCoin;
    }
}
