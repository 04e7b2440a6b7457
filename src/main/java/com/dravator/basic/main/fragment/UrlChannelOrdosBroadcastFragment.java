package com.dravator.basic.main.fragment;

/**
 * The URL channel page of the Ordos broadcast channel. That site's own page is not in this source;
 * here it is the URL channel page it is a kind of, so NewsActivity treats both alike.
 */
public class UrlChannelOrdosBroadcastFragment extends UrlChannelFragment {
}
