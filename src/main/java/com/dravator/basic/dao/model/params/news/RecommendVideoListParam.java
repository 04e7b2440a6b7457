/*
 * A mutable request for a page of recommended short videos. All four fields are filled in through
 * setters after the no-argument constructor, and the values are neither validated nor adjusted.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for a page of short videos recommended after a video (contentId; empty for none) of a
 * channel.
 */
public class RecommendVideoListParam extends BaseParam {
    private String channelId;
    /**
     * contentId stays null unless it is set, because this class never turns null into the empty
     * string.
     */
    private String contentId;
    /**
     * pageNum and pageSize are ints with no initial value here, so both are 0 until the caller
     * sets them. The class does not check their range.
     */
    private int pageNum;
    private int pageSize;

    public RecommendVideoListParam() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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
