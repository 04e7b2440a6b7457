package com.dravator.basic.main.fragment;

/**
 * Home tab of the Yiwu site (route /main/MainYiWuFragment): the generic channel home, which on a
 * second tap of the home footer goes back to its first channel.
 */
public class MainYiWuFragment extends MainFragment {

    /**
     * Shows the first channel again. Before the channels are loaded the position is kept and
     * applied when they arrive, as setCurrentPosition does.
     */
    public void resetChannelPosition() {
        setCurrentPosition(0);
    }
}
