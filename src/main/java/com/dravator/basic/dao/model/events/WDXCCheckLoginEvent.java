package com.dravator.basic.dao.model.events;

/**
 * Asks the main screen to start checking whether the social security page is open and the user
 * must log in again.
 */
public class WDXCCheckLoginEvent {

    public WDXCCheckLoginEvent() {
    }
}
