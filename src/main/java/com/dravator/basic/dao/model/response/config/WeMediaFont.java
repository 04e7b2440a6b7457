/*
 * Carries two colour strings for the media pages' tabs. Both are stored and returned unchanged
 * with no parsing or default, so an unset one reads null.
 */
package com.dravator.basic.dao.model.response.config;

import java.io.Serializable;

/**
 * Colours of the media (subscribe) pages in the app template.
 */
public class WeMediaFont implements Serializable {

    private String tabDefaultColor;
    /**
     * Kept separate from tabDefaultColor, so list tabs can be coloured apart from the main tabs.
     */
    private String listTabDefaultColor;

    public String getTabDefaultColor() {
        return tabDefaultColor;
    }

    public void setTabDefaultColor(String tabDefaultColor) {
        this.tabDefaultColor = tabDefaultColor;
    }

    public String getListTabDefaultColor() {
        return listTabDefaultColor;
    }

    public void setListTabDefaultColor(String listTabDefaultColor) {
        this.listTabDefaultColor = listTabDefaultColor;
    }

}
