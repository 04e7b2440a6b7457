package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.l0_2;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends h0_2 {

    public List<Fragment> fragments = new ArrayList<>();
    public FragmentManager fragmentManager;


    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Fragment a(final int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * When the manager holds any fragments, the old ones go through a transaction on it before the
     * swap; the new elements are copied in, so later changes to the passed list aren't seen.
     */
    public void setFragments(List<Fragment> fragments) {
        if (this.fragments != null && fragmentManager.x0().size() > 0) {
            l0_2 ft = fragmentManager.p();
            for (Fragment fragment : this.fragments) {
                ft.r(fragment);
            }
            ft.j();
            fragmentManager.g0();
        }
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

}
