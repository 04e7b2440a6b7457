/*
 * Serves a list of fragment pages to a ViewPager, with optional titles, and lets callers replace
 * every page at once. A replacement removes all old fragments in one transaction that runs
 * immediately; getItemPosition then returns POSITION_NONE, which makes the pager instantiate each
 * page again. Pages are hidden on destroy and shown on instantiate instead of being detached. Each
 * instantiated fragment is bound to its ChannelTab in StatisticsManager by hash code when stats
 * exist for that position.
 */
package app.news.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import statistics.ChannelTab;
import statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = "statistic";

    /**
     * Replaced wholesale by the constructors and updatePages; getCount and getItem read it
     * directly.
     */
    public List<Fragment> pages = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    public List<ChannelTab> pageStats;

    public FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
        this.fragmentManager = fragmentManager;
        this.pages = pages;
    }

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages, List<String> titles) {
        super(fragmentManager, 1);
        this.titles = titles;
        this.fragmentManager = fragmentManager;

        // Here this.pages is still the empty initial list, so updatePages has no old fragments to
        // remove.
        updatePages(pages, titles);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    public void updatePages(List<Fragment> pages, List<String> titles) {
        this.titles = titles;
        // The first constructor may store a null list, which this check skips.
        if (this.pages != null) {
            FragmentTransaction transition = fragmentManager.beginTransaction();
            for (Fragment fragment : this.pages) {
                transition.remove(fragment);
            }
            transition.commit();
            // Runs the removals now. FragmentPagerAdapter tags fragments by position, so an old
            // fragment still attached under the same tag would be reused instead of the new one.
            fragmentManager.executePendingTransactions();
        }
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone, so notifyDataSetChanged makes the pager rebuild all of them.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives "" for every page; a non-empty list must be at least as
        // long as pages.
        return (titles != null && !titles.isEmpty()) ? titles.get(position) : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hides the page instead of detaching it, so its fragment and views stay in the manager;
        // the commit is asynchronous.
        fragmentManager.beginTransaction().hide((Fragment) object).commit();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Shows the page again, reversing the hide from destroyItem.
        fragmentManager.beginTransaction().show(fragment).commit();
        // The fragment's hash code is the statistics key. Positions with no stats only log the
        // page title.
        if (fragment != null && pageStats != null && pageStats.size() > position) {
            StatisticsManager.getInstance().bindPage(fragment.hashCode(), pageStats.get(position));
        } else {
            Log.d(TAG, "instantiateItem: " + getPageTitle(position));
        }
        return fragment;
    }

    public void setPageStats(List<ChannelTab> pageStats) {
        this.pageStats = pageStats;
    }
}
