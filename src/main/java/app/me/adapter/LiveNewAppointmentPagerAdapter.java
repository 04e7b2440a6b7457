package app.me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import app.base.BaseFragmentPagerAdapter;

/**
 * Two tabs, not started and started. The tab index reaches the fragment as "type", so 0 is not
 * started and 1 is started.
 */
public class LiveNewAppointmentPagerAdapter extends BaseFragmentPagerAdapter {

    public final String[] titles = new String[]{"未开始", "已开始",};

    public LiveNewAppointmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment createFragment(int position) {
        // The route must resolve to a Fragment for this cast to hold.
        return (Fragment) ARouter.getInstance()
                .build("/me/fragment/LiveNewAppointmentFragment")
                .withInt("type", position)
                .navigation();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
