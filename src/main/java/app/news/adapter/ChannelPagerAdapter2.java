/*
 * Renders a pager in which each page is one list of channels. Each page row holds a nested
 * RecyclerView laid out as a 5-column grid and filled by a ChildChannelAdapter2 built from that
 * page's list. Tapping a channel in any child grid reports a service visit, opens the channel and
 * then records activity integral.
 */
package app.news.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.address.RouteNavigator;
import app.integral.IntegralHelper;
import app.integral.SiteConfig;
import recycler.BaseRecyclerAdapter;

public class ChannelPagerAdapter2 extends BaseRecyclerAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelPagerAdapter2(List<List<ChannelBean>> channels) {
        super(R.layout.recycler_jxxw_item_child_channel_pager, channels);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, List<ChannelBean> channels) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
        // The transparent background is applied only while the site flag is on; otherwise the
        // layout's own background stays.
        if (SiteConfig.useTransparentChannelPager()) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.trans));
        }
        // A recycled page keeps its layout manager, created only on first bind. Its child
        // adapter is replaced on rebind so that it shows the new page's channels.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }
        MultiTypeBaseAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new ChildChannelAdapter2(getContext(), channels);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ChildChannelAdapter2(getContext(), channels);
            // Both branches build a fresh child adapter for this page. Passing false to
            // swapAdapter keeps the current child views so the new adapter rebinds them, rather
            // than recycling them all first.
            recyclerView.swapAdapter(adapter, false);
        }
        // The listener has to be set on every bind because the child adapter is new each time.
        adapter.setItemClickListener(this::onChannelClick);
    }

    /**
     * The child grid passes the item as Object, so it is cast to ChannelBean. The visit is
     * reported with type 1 and the channel id before navigating, and integral is added by channel
     * name afterwards.
     */
    private void onChannelClick(int position, Object channel, View view) {
        ChannelBean model = (ChannelBean) channel;
        IntegralHelper.reportServiceVisit(1, model.getId());
        RouteNavigator.openChannel(getContext(), model);
        IntegralHelper.addActivityIntegral(model.getName());
    }
}
