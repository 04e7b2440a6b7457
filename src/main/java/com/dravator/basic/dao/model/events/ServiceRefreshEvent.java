package com.dravator.basic.dao.model.events;

/**
 * Asks the service page to reload its service groups (posted by a sub-page of the first level
 * instead of loading itself).
 */
public class ServiceRefreshEvent {

    public ServiceRefreshEvent() {
    }
}
