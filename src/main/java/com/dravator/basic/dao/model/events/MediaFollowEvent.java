package com.dravator.basic.dao.model.events;

/**
 * Posted when the user followed (isSubscribe 1) or unfollowed a media account.
 */
public class MediaFollowEvent {
    private String mediaId;
    private int isSubscribe;

    public MediaFollowEvent(String mediaId, int isSubscribe) {
        this.mediaId = mediaId;
        this.isSubscribe = isSubscribe;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }
}
