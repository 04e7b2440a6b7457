package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter in which only the current page is resumed; subclasses give getCount and
 * either getItem or createFragment (the page for a position, which getItem hands on to).
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    /** The page at the position; subclasses that do not override getItem override this. */
    public Fragment createFragment(int position) {
        throw new UnsupportedOperationException(getClass().getName() + " gives neither getItem nor createFragment");
    }
}
