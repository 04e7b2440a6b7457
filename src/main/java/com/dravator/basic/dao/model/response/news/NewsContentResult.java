/*
 * Holds one page of news items with its paging counters, all filled in by the setters from the
 * reply; noMoreData() reads them together to decide whether paging should stop.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A page of news items.
 */
public class NewsContentResult extends BaseResponse implements Serializable {

    private List<NewsItemBean> list;
    private int total;
    private int pages;
    /** The page this reply holds, from 1 (the server's "pageNum"). */
    private int pageNum;
    private boolean noMoreData;

    /** Whether this is the last page. */
    public boolean noMoreData() {
        // Any one of three signs ends paging: the server's flag, the page counter reaching the
        // page count (pages 5 and pageNum 5 give true; pages 0 skips this test), or an empty list;
        // a null list does not count as empty.
        return noMoreData || (pages > 0 && pageNum >= pages) || (list != null && list.isEmpty());
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

}
