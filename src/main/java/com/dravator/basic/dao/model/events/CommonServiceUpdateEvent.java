package com.dravator.basic.dao.model.events;

/**
 * The user's common services (stored on the device) changed; pages showing them reload them.
 */
public class CommonServiceUpdateEvent {

    public CommonServiceUpdateEvent() {
    }
}
