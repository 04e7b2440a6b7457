package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the praise, collect and read counts of content items; contentIds are joined by commas.
 */
public class NewsPropertiesParams extends BaseParam {
    private String contentIds;

    public NewsPropertiesParams() {
    }

    public String getContentIds() {
        return contentIds;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }
}
