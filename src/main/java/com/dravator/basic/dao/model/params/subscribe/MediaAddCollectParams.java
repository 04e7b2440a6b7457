/*
 * Request bean for adding a media content item to the user's collection or removing it. It has a
 * no-argument constructor and a plain getter and setter for each of three string ids: contentId,
 * mediaId and userId. Nothing checks the ids, so any id the caller does not set stays null.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Adds a media content item to the user's collection, or removes it.
 */
public class MediaAddCollectParams extends BaseParam {
    private String contentId;
    private String mediaId;
    private String userId;

    public MediaAddCollectParams() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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
