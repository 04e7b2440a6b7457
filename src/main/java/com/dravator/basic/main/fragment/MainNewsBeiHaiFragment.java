package com.dravator.basic.main.fragment;

/**
 * The news ("xw") page of the Beihai home (route /main/MainNewsBeiHaiFragment, opened with
 * FOOT_INDEX): the generic channel home. Its channel pages (UrlChannelFragment) know they sit in a
 * news host by this class.
 */
public class MainNewsBeiHaiFragment extends MainFragment {
}
