/*
 * Backs a ViewPager with a replaceable list of fragments and a parallel list of titles.
 * setFragments removes the fragments it holds from the FragmentManager in a transaction that runs
 * at once, then copies in the new list and notifies the pager. Because getItemPosition always
 * returns POSITION_NONE, that notify makes the pager drop every existing page and ask getItem
 * again.
 */
package subscribe;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class MediaFragmentPagerAdapter extends FragmentPagerAdapter {
    public FragmentManager fragmentManager;
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public MediaFragmentPagerAdapter(FragmentManager fm) {
        // In androidx FragmentPagerAdapter, behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible page is moved to resumed.
        super(fm, 1);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        // drop the old fragments from the manager so the pager creates fresh ones
        if (this.fragments != null) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            // Removal runs only when the manager holds at least one fragment.
            if (fragmentList.size() > 0) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                for (int i = 0; i < this.fragments.size(); i++) {
                    Fragment f = this.fragments.get(i);
                    fragmentTransaction.remove(f);
                }
                fragmentTransaction.commit();
                // Running the removals synchronously completes them before notifyDataSetChanged
                // below, so the pager does not find the old instances still attached.
                fragmentManager.executePendingTransactions();
            }
        }
        // A null argument leaves the held list as it is and skips the notify.
        if (fragments != null) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
            notifyDataSetChanged();
        }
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
    public CharSequence getPageTitle(int position) {
        // Callers fill titles separately, so it needs an entry for every fragment position or this
        // call throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
