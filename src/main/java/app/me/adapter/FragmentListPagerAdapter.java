/*
 * A tab pager over a fragment list supplied by the caller; all behaviour comes from
 * TabPagerAdapter, and this class only forwards the constructor arguments.
 */
package app.me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.news.adapter.TabPagerAdapter;

public class FragmentListPagerAdapter extends TabPagerAdapter {

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm, data);
    }
}
