/*
 * Holds one page of live broadcasts with a total count; unlike NewsContentResult it keeps no page
 * counters and has no end-of-list test.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A page of live broadcasts (the live platform's lists).
 */
public class NewsContentResult2 extends BaseResponse implements Serializable {

    private List<LiveNewBean> list;
    /**
     * Kept apart from the list's size; it stays 0 when the reply sets none.
     */
    private int total;

    public List<LiveNewBean> getList() {
        return list;
    }

    public void setList(List<LiveNewBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
