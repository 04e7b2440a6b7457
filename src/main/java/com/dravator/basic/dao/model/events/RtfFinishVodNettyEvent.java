package com.dravator.basic.dao.model.events;

/**
 * Posted when an on-demand page's chat connection ends; the live page then refreshes its chat.
 */
public class RtfFinishVodNettyEvent {
}
