package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the programme guide (EPG) of radio and TV channels for one day: channelIds comma-
 * separated, dateTime as yyyy-MM-dd.
 */
public class EPGParams2 extends BaseParam {
    private String channelIds;
    private String dateTime;

    public EPGParams2() {
    }

    public String getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
