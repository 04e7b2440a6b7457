/*
 * User id and paging of a booked-lives request; BaseParam adds the site id and sends fields under
 * their own names.
 */
package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * A page of the lives the user booked (sent as a JSON body).
 */
public class LiveNewListParam extends BaseParam {
    private String userId;
    /**
     * Defaults ask for page 1 of 20; as ints these are never null, so they are always sent.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    public LiveNewListParam() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
