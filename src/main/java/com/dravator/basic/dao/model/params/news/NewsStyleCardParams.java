/*
 * A mutable style-card request that carries either a channel id or a channel code. The setters
 * fill in both fields, and nothing here checks that at least one is present.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the style cards of a channel, by id or by code.
 */
public class NewsStyleCardParams extends BaseParam {
    private String channelId;
    private String channelCode;
    /**
     * Marked transient, so Gson and Java serialization drop it and only the local caller sees it.
     * It starts false and changes only through setUseCache.
     */
    private transient boolean useCache = false;

    public NewsStyleCardParams() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }
}
