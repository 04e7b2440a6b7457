package com.dravator.basic.main.fragment;

/**
 * The "暖融融" channel page (route /main/fragment/NuanRongRongFragment, opened with the
 * Parcelable "channel"): the child channels of that channel, as ChildChannelFragment shows them.
 */
public class NuanRongRongFragment extends ChildChannelFragment {
}
