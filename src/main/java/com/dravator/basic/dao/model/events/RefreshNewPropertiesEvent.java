package com.dravator.basic.dao.model.events;

/**
 * Posted when the news properties (praise, collect, read counts) were refreshed, so lists redraw
 * them.
 */
public class RefreshNewPropertiesEvent {

    public RefreshNewPropertiesEvent() {
    }
}
