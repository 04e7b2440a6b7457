package com.dravator.basic.main.fragment;

/**
 * The news page of the Huizhou home (route /main/MainNewsHuiZhouFragment): the Beihai news page,
 * from which it was built.
 */
public class MainNewsHuiZhouFragment extends MainNewsBeiHaiFragment {
}
