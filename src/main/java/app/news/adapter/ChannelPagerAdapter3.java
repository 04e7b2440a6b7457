/*
 * Supplies fragments to a ViewPager from a list that is replaced as a whole through
 * replaceFragments. The old fragments are removed from the FragmentManager synchronously before
 * the new list is installed. POSITION_NONE and per-instance item ids make the pager rebuild every
 * page instead of reusing fragments cached by position. setPrimaryItem records the visible
 * fragment for getCurrentFragment.
 */
package app.news.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dravator.basic.core.widget.TestFragment;

import statistics.ChannelTab;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter3 extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<ChannelTab> tabs = new ArrayList<>();
    public Fragment currentFragment;
    public FragmentManager mFragmentManager;

    public void setTabs(List<ChannelTab> tabs) {
        this.tabs = tabs;
    }

    @SuppressLint("WrongConstant")
    public ChannelPagerAdapter3(FragmentManager fm) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, passed as a
        // literal, hence the lint suppression.
        super(fm, 1);
        this.mFragmentManager = fm;
    }


    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        // An out-of-range position gets a new empty placeholder fragment instead of an exception.
        return TestFragment.newInstance("", "");
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by item id, so a hash per fragment instance stops a
        // new fragment at an old position from being matched to the removed one.
        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position).hashCode();
        }
        return position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager restores no adapter state.
        return null;
    }


    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != object) {
            this.currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public void setFragments(List<Fragment> fragments) {
        replaceFragments(fragments);
    }

    /**
     * A null or empty list is ignored and the current fragments stay. executePendingTransactions
     * finishes the removal before notifyDataSetChanged makes the pager add the new fragments. The
     * input is copied into this adapter's own list.
     */
    public void replaceFragments(List<Fragment> fragments) {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        if (this.fragments != null) {
            if (mFragmentManager.getFragments().size() > 0) {
                FragmentTransaction trans = mFragmentManager.beginTransaction();
                for (Fragment fragment : this.fragments) {
                    trans.remove(fragment);
                }
                trans.commit();
                mFragmentManager.executePendingTransactions();
            }
        }
        this.fragments.clear();
        this.fragments.addAll(fragments);
        //刷新数据
        this.notifyDataSetChanged();
    }
}
