package com.dravator.basic.dao.model.events;

/**
 * Asks the second floor (two-level refresh page) to close and show the home page again.
 */
public class BackHomeEvent {

    public BackHomeEvent() {
    }
}
