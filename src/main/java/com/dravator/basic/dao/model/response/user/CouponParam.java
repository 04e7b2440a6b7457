package com.dravator.basic.dao.model.response.user;

/** The coupon list request's body: the page (pageNum from 1, pageSize) and the coupons' status (0: unused). */
public class CouponParam {
    public int pageNum;
    public int pageSize;
    public int status;
}
