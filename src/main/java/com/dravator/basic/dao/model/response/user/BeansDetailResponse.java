package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/** The coin (金豆) ledger of one month: its entries, newest first. */
public class BeansDetailResponse extends BaseResponse {
    public List<Item> data;

    public static class Item {
        /** What the coins were for. */
        public String title;
        /** When, "yyyy-MM-dd HH:mm". */
        public String time;
        /** The amount with its sign, e.g. "+5" or "-20". */
        public String amount;
        /** 1 income, 2 expense. */
        public int type;
    }
}
