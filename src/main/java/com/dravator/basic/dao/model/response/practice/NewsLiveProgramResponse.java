/*
 * The reply and each item in its list are both this class. An item's channelId and liveProgramName
 * name a channel and the program it is airing. Readers of the outer reply reach the items through
 * getList.
 */
package com.dravator.basic.dao.model.response.practice;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The program a channel is living.
 */
public class NewsLiveProgramResponse extends BaseResponse implements Serializable {

    private String channelId;
    private String liveProgramName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public void setLiveProgramName(String liveProgramName) {
        this.liveProgramName = liveProgramName;
    }


    /** The programs on air, one per radio or TV channel asked for. */
    private java.util.List<NewsLiveProgramResponse> list;

    /**
     * Returns null when no list was set, so callers must check before iterating.
     */
    public java.util.List<NewsLiveProgramResponse> getList() {
        return list;
    }

    public void setList(java.util.List<NewsLiveProgramResponse> list) {
        this.list = list;
    }
}
