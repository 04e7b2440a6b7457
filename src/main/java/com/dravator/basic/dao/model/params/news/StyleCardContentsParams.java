/*
 * A mutable request for one page of a style card's contents. The channel id, card id, card type
 * and paging values are each filled in through a setter after the no-argument constructor, and
 * none of them is checked or derived here.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for a page of the contents of a style card of a channel (styleCardType is the card's type,
 * e.g. 3 a short-video card).
 */
public class StyleCardContentsParams extends BaseParam {
    private String channelId;
    private String styleCardId;
    /**
     * styleCardType is an int that defaults to 0 when never set, so a caller that skips
     * setStyleCardType sends type 0 rather than leaving the type out.
     */
    private int styleCardType;
    /**
     * Paging starts at 0 for both fields, unlike VodProgramListParams, whose fields start at page
     * 1 and size 20. Callers here must set both values themselves.
     */
    private int pageNum;
    private int pageSize;

    public StyleCardContentsParams() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStyleCardId() {
        return styleCardId;
    }

    public void setStyleCardId(String styleCardId) {
        this.styleCardId = styleCardId;
    }

    public int getStyleCardType() {
        return styleCardType;
    }

    public void setStyleCardType(int styleCardType) {
        this.styleCardType = styleCardType;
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
