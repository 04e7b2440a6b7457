package com.dravator.basic.dao.model.events;

/**
 * Posted when a news item was removed from the user's collection, so lists lower its collect count.
 */
public class CancelCollectionEvent {
    private String newsId;

    public CancelCollectionEvent(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }
}
