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
        /** The account's balances by payment type (payType 6: the HuiZhou wallet's balance). */
        private java.util.List<CardListBean> cardAccountBalanceList;

        public java.util.List<CardListBean> getCardAccountBalanceList() {
            return cardAccountBalanceList;
        }

        public long getAccountId() {
            return accountId;
        }

        public double getCardAccountBalance() {
            return cardAccountBalance;
        }
    }

    public static class CardListBean {
        private int payType;
        private String balance;

        public int getPayType() {
            return payType;
        }

        public String getBalance() {
            return balance;
        }
    }
}
