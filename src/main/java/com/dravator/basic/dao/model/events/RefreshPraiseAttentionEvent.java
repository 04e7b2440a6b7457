package com.dravator.basic.dao.model.events;

/**
 * Posted when the community's praise or follow records changed elsewhere (a detail page, a user's
 * page); the post lists redraw their praise and follow buttons from the local records.
 */
public class RefreshPraiseAttentionEvent {
}
