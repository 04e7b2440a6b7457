package com.dravator.basic.dao.model.events;

/** Asks the me page to request the profile of the user userId again. */
public class RefreshUserInfoEvent {
    public String userId;

    public RefreshUserInfoEvent(String userId) {
        this.userId = userId;
    }
}
