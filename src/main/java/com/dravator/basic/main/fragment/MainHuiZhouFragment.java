package com.dravator.basic.main.fragment;

/**
 * Home tab of the Huizhou site (route /main/MainHuiZhouFragment). The Beihai home was built from
 * it and holds the whole screen here: a channel bar over a HuiZhouHomeViewPager, with
 * setCurrentPosition selecting a second-level channel.
 */
public class MainHuiZhouFragment extends MainBeiHaiFragment {
}
