package com.dravator.basic.dao.model.events;

/**
 * Posted when a news item was added to the user's collection, so lists raise its collect count.
 */
public class AddCollectionEvent {
    private String newsId;

    public AddCollectionEvent(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }
}
