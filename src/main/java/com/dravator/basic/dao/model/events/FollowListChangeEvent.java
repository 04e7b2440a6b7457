package com.dravator.basic.dao.model.events;

/**
 * Posted when the user's list of followed media was reloaded.
 */
public class FollowListChangeEvent {

    public FollowListChangeEvent() {
    }
}
