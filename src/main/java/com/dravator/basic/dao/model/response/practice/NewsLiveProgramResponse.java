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

}
