/*
 * Request bean for a keyword search of media accounts. A caller that sets only the keyword asks
 * for page 1 with four results, because the paging fields start with those values.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Finds media accounts (self-media) by keyword, for the header of the search results.
 */
public class SearchMediaItemParams extends BaseParam {
    private String keyword;
    /**
     * Setters overwrite these defaults as given; no check keeps either value above zero.
     */
    private int pageNum = 1;
    private int pageSize = 4;

    public SearchMediaItemParams() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
