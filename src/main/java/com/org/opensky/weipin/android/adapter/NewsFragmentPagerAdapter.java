/*
 * Feeds a ViewPager one fragment per list entry, by position. The list is held, not copied, so
 * later changes to it show up the next time the pager asks.
 */
package com.org.opensky.weipin.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.org.opensky.weipin.android.Fragment.BaseFragment;

import java.util.List;

/** One page per channel fragment, in the list's order. */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends BaseFragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for this only when it has no fragment for the position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list size.
        return fragments.size();
    }
}
