/*
 * Builds one fragment per leader channel. A channel with children gets a LeaderParentFragment
 * holding those children; any other channel gets a LeaderListFragment keyed by the channel id
 * parsed as an integer.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.fragment.LeaderListFragment;
import com.dravator.basic.main.fragment.LeaderParentFragment;

import java.util.List;

import app.base.BaseFragmentPagerAdapter;

public class LeaderChannelPagerAdapter extends BaseFragmentPagerAdapter {
    public List<LeaderChannelBean> channels;

    public LeaderChannelPagerAdapter(FragmentManager fm,
                                     List<LeaderChannelBean> channels) {
        super(fm);
        this.channels = channels;
    }

    @Override
    public Fragment getItem(final int position) {
        LeaderChannelBean channel = channels.get(position);
        if (channel.hasChildren()) {
            // Only the sub-channel list is passed on; the parent's own id is not used on this
            // path.
            return LeaderParentFragment.getInstance(channel.getChildren());
        } else {
            String id = channels.get(position).getId();
            int integerId;
            // Any parse failure, whether a non-numeric id or a null one, falls back to 0; for
            // example "12" gives 12 and "abc" gives 0.
            try {
                integerId = Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
                integerId = 0;
            }
            return LeaderListFragment.getInstance(integerId);
        }
    }


    @Override
    public int getCount() {
        return channels.size();
    }

}
