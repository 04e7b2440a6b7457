package com.dravator.basic.dao.model.events;

/**
 * Posted when the user's account was cancelled (deleted) in a web page: the user is logged out and
 * the app goes back to the main screen.
 */
public class CancellationEvent {

    public CancellationEvent() {
    }
}
