package com.dravator.basic.dao.model.events;

import androidx.fragment.app.Fragment;

/**
 * Asks the web tab {@link #getFragment()} to switch to a new address and load it.
 */
public class RefreshUrlEvent {
    private Fragment fragment;
    private String url;

    public RefreshUrlEvent(Fragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getUrl() {
        return url;
    }
}
