package com.dravator.basic.dao.model.events;

/**
 * The leader list was refreshed; pages showing leaders reload them.
 */
public class RefreshLeaderEvent {

    public RefreshLeaderEvent() {
    }
}
