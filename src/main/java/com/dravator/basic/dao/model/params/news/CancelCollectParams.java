/*
 * A mutable cancel-collect request whose three fields are filled in through setters after the
 * no-argument constructor. contentType reads 0 if it is never set.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Removes content items from the user's collection; contentIds is one id or several joined by commas.
 */
public class CancelCollectParams extends BaseParam {
    /**
     * contentIds and a single contentId sit side by side. This class does not join or split ids,
     * and it does not check which of the two is set.
     */
    private String contentIds;
    private String contentId;
    private int contentType;

    public CancelCollectParams() {
    }

    public String getContentIds() {
        return contentIds;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
