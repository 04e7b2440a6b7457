package search;

import androidx.fragment.app.Fragment;

/**
 * Factory of the search result page for a search key alone (no channel, no date range), as the
 * Huizhou search screen shows it: the mixed result list over all channels, i.e. a virtual channel
 * without an id.
 */
public final class SearchFragments {

    private SearchFragments() {
    }

    public static Fragment newInstance(String searchKey) {
        return SearchMixedFragment.newVirtualInstance("", searchKey, null);
    }
}
