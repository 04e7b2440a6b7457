/*
 * A mutable request for a page of a live room's activities. It has no explicit constructor, so the
 * implicit no-argument one is used and every field is filled in through its setter.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for a page of the activities running in a radio or TV channel's live room.
 */
public class RftActivityParams extends BaseParam {
    private String channelId;
    private int pageNum;
    private int pageSize;
    /**
     * This plain long starts at 0 and is never filled in automatically, unlike
     * AddIntegralHZParam's timeStamp, which takes the clock at construction. A request carries the
     * current time only if setCurrentTimeMillis is called.
     */
    private long currentTimeMillis;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
}
