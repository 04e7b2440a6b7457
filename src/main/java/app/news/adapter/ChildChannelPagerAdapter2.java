/*
 * Pages through groups of channels: each page item is a list of channels drawn as an inner
 * three-column grid. A recycled page keeps its inner layout manager, spacing decoration and
 * ChannelItemAdapter, so binding only swaps in the page's channels. Tapping a channel reports a
 * service visit with its id, opens the channel, then adds activity integral points under its name.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;
import app.integral.IntegralHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import decoration.GridSpaceDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 子频道pager
 */

public class ChildChannelPagerAdapter2 extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChildChannelPagerAdapter2(List<List<ChannelBean>> se) {
        super(R.layout.recycler_item_child_channel_pager, se);
    }

    @Override
    public void convert(BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Each setup step is guarded because the same inner RecyclerView is reused across pages.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        // Without the count check, every rebind would stack one more spacing decoration and widen
        // the gaps each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpaceDecoration(
                    (int) DeviceUtils.dpToPx(getContext(), 9), (int) DeviceUtils.dpToPx(getContext(), 3)));
        }
        ChannelItemAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new ChannelItemAdapter(R.layout.item_tz_child_channel);
            recyclerView.setAdapter(adapter);
        } else {
            // The cast relies on this inner view only ever getting a ChannelItemAdapter from the
            // branch above.
            adapter = (ChannelItemAdapter) recyclerView.getAdapter();
        }
        // setList replaces the inner data with this page's channels, so no channels from the
        // previous page remain.
        adapter.setList(item);
        // A new listener replaces the old one on every bind. Its adapter parameter shadows the
        // outer variable and is the inner ChannelItemAdapter, so getItem yields a channel of the
        // current page.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
                IntegralHelper.reportServiceVisit(1, channelBean.getId());
                RouteNavigator.openChannel(getContext(), channelBean);
                IntegralHelper.addActivityIntegral(channelBean.getName());
            }
        });
    }
}
