package com.dravator.basic.dao.model.events;

/**
 * Asks the live detail page to reload its channel's activities.
 */
public class RtfUpdateActivityEvent {
}
