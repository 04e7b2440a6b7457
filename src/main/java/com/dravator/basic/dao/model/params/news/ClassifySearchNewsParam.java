package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Searches the contents of one content type (e.g. "13", short videos) by keyword, a page at a
 * time, with the theme colour for highlighted hits.
 */
public class ClassifySearchNewsParam extends BaseParam {
    private String contentType;
    private String keyword;
    private int pageNum;
    private int pageSize;
    private String color;

    public ClassifySearchNewsParam(String contentType, String keyword) {
        this.contentType = contentType;
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
