package com.dravator.basic.dao.model.events;

/**
 * Asks the open web pages to reload their data for a user: they get reloadData(param, userId).
 */
public class EntryUserIdEvent {
    private String param;
    private String userId;

    public EntryUserIdEvent(String param, String userId) {
        this.param = param;
        this.userId = userId;
    }

    public String getParam() {
        return param;
    }

    public String getUserId() {
        return userId;
    }
}
