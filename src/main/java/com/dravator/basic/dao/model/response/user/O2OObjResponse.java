package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** The O2O user's account: its id and card balance (the "beans" shown on the me page). */
public class O2OObjResponse extends BaseResponse {
    private Account obj;

    public Account getObj() {
        return obj;
    }

    public static class Account {
        private long accountId;
        private double cardAccountBalance;

        public long getAccountId() {
            return accountId;
        }

        public double getCardAccountBalance() {
            return cardAccountBalance;
        }
    }
}
