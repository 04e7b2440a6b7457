package pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.news.fragment.CqljPolicyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy page's tabs: one policy list per institution, listing the policies under the
 * institution's name as label. The page title is the institution's name.
 */
public class PolicyPagerAdapter extends FragmentStatePagerAdapter {

    private final List<InstitutionBean> institutions;

    public PolicyPagerAdapter(@NonNull FragmentManager fm, List<InstitutionBean> institutions) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.institutions = institutions == null ? new ArrayList<>() : institutions;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CqljPolicyListFragment.getInstance(institutions.get(position).getName());
    }

    @Override
    public int getCount() {
        return institutions.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return institutions.get(position).getName();
    }
}
