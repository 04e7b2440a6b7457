package app.news;

import android.os.Bundle;
import android.view.View;

import ba.d_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;

import app.address.RouteNavigator;
import channel.ChannelListAdapter;
import og.f_2;
import x9.e_2;

/**
 * Shows the child channels of the current channel instead of news items, and tapping one opens
 * that channel.
 */
@Route(path = "/news/fragment/ChildChannelS4")
public class ChildChannelFragment2 extends NewsListFragment2 {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        refreshLayout.h(false);
        adapter.G0(new d_2() {
                   @Override
                   public void onItemClick(e_2<?, ?> baseAdapter, View view, int position) {
                       // Every item in ChannelListAdapter is a ChannelBean, so the cast relies on
                       // getRecyclerAdapter returning that adapter.
                       ChannelBean channelBean = (ChannelBean) baseAdapter.X(position);
                       RouteNavigator.openChannel(requireContext(), channelBean);
                   }
               }

        );
    }

    @Override
    public void onRefresh(f_2 refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pull-to-refresh reloads the channel list, because requestNewsList does nothing here.
        requestChildChannelList();
    }

    @Override
    public e_2 getRecyclerAdapter() {
        return new ChannelListAdapter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestChildChannelList();
    }

    @Override
    public void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());
        params.setSourceType(channel.getSourceType());
        params.setOtherChannel(channel.getOtherChannel());
        params.setOtherSite(channel.getOtherSite());
        presenter.requestChannelListByCode(params);
    }



    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        // Replaces the whole list on each result; it never appends.
        channelList = result.getList();
        adapter.z0(channelList);
        finishRefreshLayout();
        updateEmptyState();
    }

    /**
     * Left empty so the base class never loads news into this channel list.
     */
    @Override
    public void requestNewsList() {

    }

}
