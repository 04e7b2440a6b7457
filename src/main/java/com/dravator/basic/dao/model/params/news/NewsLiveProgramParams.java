package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the programmes now on air of radio and TV channels (content types 22, 23); channelIds
 * is a comma-separated list of channel ids.
 */
public class NewsLiveProgramParams extends BaseParam {
    private String channelIds;

    public NewsLiveProgramParams() {
    }

    public String getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }
}
