/*
 * Holds one channel id to fetch; BaseParam adds the site id and leaves a null id out of the
 * request map.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for one channel by id.
 */
public class ChannelInfoParams extends BaseParam {
    private String id;

    public ChannelInfoParams() {
    }

    public ChannelInfoParams(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
