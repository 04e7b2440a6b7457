package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for a page of the short videos the signed-in user has praised.
 */
public class AlreadyPraiseVideoListParams extends BaseParam {
    private int pageNum;
    private int pageSize;

    public AlreadyPraiseVideoListParams() {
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
