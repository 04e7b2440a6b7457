/*
 * Holds four colour strings for the channel bar of the app template: default and selected channel
 * colours, plus the default text and background colours of sub-channels. It is Serializable so it
 * can sit inside AppTheme's Style and travel with it.
 */
package com.dravator.basic.dao.model.response.config;

import java.io.Serializable;

/**
 * Colours of the channel bar in the app template.
 */
public class ChannelNavFont implements Serializable {

    /**
     * Stored as raw text; a null or malformed colour is not checked here, so callers must handle
     * it.
     */
    private String defaultColor;
    private String selectedColor;
    private String subChannelDefaultColor;
    private String subChannelDefaultBgColor;

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getSubChannelDefaultColor() {
        return subChannelDefaultColor;
    }

    public void setSubChannelDefaultColor(String subChannelDefaultColor) {
        this.subChannelDefaultColor = subChannelDefaultColor;
    }

    public String getSubChannelDefaultBgColor() {
        return subChannelDefaultBgColor;
    }

    public void setSubChannelDefaultBgColor(String subChannelDefaultBgColor) {
        this.subChannelDefaultBgColor = subChannelDefaultBgColor;
    }

}
