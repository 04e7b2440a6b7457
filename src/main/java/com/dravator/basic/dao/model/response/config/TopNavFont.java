/*
 * Holds four top-navigation colour values as plain strings. Each is stored and returned unchanged
 * with no parsing, so an unset colour reads null and a reader needs its own fallback.
 */
package com.dravator.basic.dao.model.response.config;

import java.io.Serializable;

/**
 * Colours of the top navigation in the app template.
 */
public class TopNavFont implements Serializable {

    private String defaultColor;
    private String selectedColor;
    /**
     * There are two separate search colours, for text and for background, so either can be set
     * without the other.
     */
    private String searchFontColor;
    private String searchBgColor;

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

    public String getSearchFontColor() {
        return searchFontColor;
    }

    public void setSearchFontColor(String searchFontColor) {
        this.searchFontColor = searchFontColor;
    }

    public String getSearchBgColor() {
        return searchBgColor;
    }

    public void setSearchBgColor(String searchBgColor) {
        this.searchBgColor = searchBgColor;
    }

}
