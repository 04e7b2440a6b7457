/*
 * Shows the current channel's sub-channels instead of news, reusing NewsListFragment2's refresh
 * layout, adapter and presenter. The list is requested in initData and again on every
 * pull-to-refresh. The presenter's answer lands in handleChannelListByCode, which replaces the
 * adapter data, stops the refresh indicator and updates the empty state. Tapping a row opens that
 * channel, and requestNewsList is overridden empty, so the base news request does nothing here.
 */
package app.news;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;

import app.address.RouteNavigator;
import app.home.ChannelListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import recycler.BaseRecyclerAdapter;

@Route(path = "/news/fragment/ChildChannelS4")
public class ChildChannelFragment2 extends NewsListFragment2 {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Load-more is off because the request carries no page number, so each refresh reloads the
        // whole list.
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
                   @Override
                   public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                       // The cast relies on the adapter holding only ChannelBean items, which
                       // handleChannelListByCode puts there.
                       ChannelBean channelBean = (ChannelBean) baseAdapter.getItem(position);
                       RouteNavigator.openChannel(requireContext(), channelBean);
                   }
               }

        );
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is stopped only when handleChannelListByCode calls
        // finishRefreshLayout.
        super.onRefresh(refreshLayout);
        requestChildChannelList();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        return new ChannelListAdapter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestChildChannelList();
    }

    @Override
    public void requestChildChannelList() {
        // Every field comes from the base class's channel, so it must be set before initData or a
        // refresh runs, or getAlias throws.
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
        // The list is replaced, not appended, so a refresh drops the previous rows.
        channelList = result.getList();
        adapter.setList(channelList);
        finishRefreshLayout();
        updateEmptyState();
    }

    @Override
    public void requestNewsList() {

    }

}
