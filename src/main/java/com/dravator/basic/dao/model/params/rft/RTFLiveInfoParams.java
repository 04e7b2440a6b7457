package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for one radio or TV channel's live info (stream, share link, cover) by channel id.
 */
public class RTFLiveInfoParams extends BaseParam {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
