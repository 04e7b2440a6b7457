package com.dravator.basic.dao.model.events;

/**
 * Posted after login, logout or a change of the user. userId is the user now logged in when the
 * poster names one; it is null when the poster leaves it to the subscribers to read the current
 * user (every poster in the app does so on logout).
 */
public class LoginSuccessEvent {
    private String userId;

    public LoginSuccessEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
