package com.dravator.basic.dao.model.events;

/**
 * Posted when night mode was switched on or off; screens rebuild themselves.
 */
public class NightModeEvent {

    public NightModeEvent() {
    }
}
