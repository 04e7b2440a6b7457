/*
 * Supplies one news fragment per channel in the given list, titled by the channel's name. A null
 * list gives zero pages.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;

import app.base.BaseFragmentPagerAdapter;

public class NewsChannelPagerAdapter extends BaseFragmentPagerAdapter {

    public ArrayList<ChannelBean> channels;

    @SuppressLint({"UseSparseArrays"})
    public NewsChannelPagerAdapter(FragmentManager fm, ArrayList<ChannelBean> channels) {
        super(fm);
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        ChannelBean bean = channels.get(position);

        Bundle bundle = new Bundle();
        // The fragment receives a new ChannelBean holding only the source's id and JSON path, plus
        // content type 1, rather than the list element itself.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(bean.getId());
        channelBean.setJsonPath(bean.getJsonPath());
        channelBean.setContentType(1);
        bundle.putParcelable("channel", channelBean);
        // navigation() returns an Object that is cast to Fragment, so a route that resolves to
        // anything else fails here with a ClassCastException.
        return (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation();
    }

}
