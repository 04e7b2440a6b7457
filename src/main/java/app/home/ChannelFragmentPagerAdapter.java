/*
 * Feeds a fragment pager from a growing list of ChannelBean entries. addChannels appends to the
 * list and notifies the pager. getCount and getPageTitle read the same list, and getItem asks
 * ChannelFragmentFactory for a fragment keyed by the channel's alias.
 */
package app.home;

import app.address.ChannelFragmentFactory;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragmentPagerAdapter extends FragmentPagerAdapter {

    public final List<ChannelBean> channels = new ArrayList<>();

    public ChannelFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ChannelFragmentFactory.createFragment(channels.get(position).getAlias());
    }

    public void addChannels(List<ChannelBean> channels){
        // The list is appended to, never cleared, so passing the same channels twice shows each of
        // them twice.
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
