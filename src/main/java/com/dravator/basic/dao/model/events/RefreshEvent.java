package com.dravator.basic.dao.model.events;

import androidx.fragment.app.Fragment;

/**
 * Asks the current page to refresh (for example when its bottom tab is tapped again). A web tab
 * reloads only when the event names it as the fragment; pages that refresh on any tap ignore the
 * fragment.
 */
public class RefreshEvent {
    private Fragment fragment;

    public RefreshEvent() {
    }

    public RefreshEvent(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
