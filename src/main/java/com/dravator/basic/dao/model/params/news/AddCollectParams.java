/*
 * A mutable holder for a collect request: four fields, each read and written through its own
 * getter and setter with no checks, filled in one by one after the no-argument constructor.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Adds a content item to the user's collection.
 */
public class AddCollectParams extends BaseParam {
    private String contentId;
    /**
     * contentType is an int, so a request built without setContentType carries 0, while the String
     * fields that were never set stay null.
     */
    private int contentType;
    private String mediaId;
    private String userId;

    public AddCollectParams() {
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

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
