package com.dravator.basic.dao.model.response.config;

import java.io.Serializable;

/**
 * An entry of a tab's top navigation (search, channel, title ...).
 */
public class NavListBean implements Serializable {

    private String name;
    /** an AppTheme.ToolType name */
    private String toolType;
    private String outLinkCode;
    /** a ChannelType name, for the "channel" entry */
    private String channelType;
    /** the entry's icon (an image URL); "ignore" for an entry drawn without one */
    private String icon;

    public NavListBean() {
    }

    public NavListBean(String toolType) {
        this.toolType = toolType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public void setOutLinkCode(String outLinkCode) {
        this.outLinkCode = outLinkCode;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }


    /** How a tab shows its channels. */
    public enum ChannelType {
        /** a single title, no channel bar */
        title,
        /** a channel bar of the first level */
        level,
        /** a channel bar with a pull down list of all channels */
        pull
    }
}
