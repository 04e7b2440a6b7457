/*
 * Binds each page of a channel pager, where a page is a list of channels shown in a nested
 * three-column grid. The nested RecyclerView keeps its layout manager, spacing and
 * ChannelItemAdapter across recycling. Each bind therefore only swaps the channel list and
 * reinstalls the click handler, which records the click and the channel name around opening the
 * channel.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.List;

import app.address.RouteNavigator;
import decoration.GridSpaceDecoration;
import app.integral.IntegralHelper;
import listener.OnItemClickListener2;
import recycler.BaseRecyclerAdapter;

/**
 * 文件描述：频道（多频道）
 */
public class ChannelPagerAdapter extends BaseRecyclerAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelPagerAdapter(List<List<ChannelBean>> datas) {
        super(R.layout.recycler_item_child_channel_pager, datas);
    }

    @Override
    public void convert(BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView rvChild = helper.getView(R.id.recycler_view);
        // The null and zero-count checks keep a recycled page from getting a second layout manager
        // or stacked spacing decorations.
        if (rvChild.getLayoutManager() == null) {
            rvChild.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }

        if (rvChild.getItemDecorationCount() == 0) {
            rvChild.addItemDecoration(new GridSpaceDecoration((int) DeviceUtils.dp2px(getContext(), 4.0F), (int) DeviceUtils.dp2px(getContext(), 8.0F)));
        }
        BaseRecyclerAdapter adapter;
        if (rvChild.getAdapter() == null) {
            adapter = new ChannelItemAdapter(R.layout.item_rc_child_channel);
            rvChild.setAdapter(adapter);
        } else {
            // A reused view is expected to already hold the ChannelItemAdapter set in the branch
            // above.
            adapter = ((ChannelItemAdapter) rvChild.getAdapter());
        }
        adapter.setList(item);
        adapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
                final ChannelBean data = (ChannelBean) adapter.getItem(position);
                // The click is recorded with the channel id before navigation, and the name is
                // recorded after it.
                IntegralHelper.recordChannelClick(1, data.getId());
                RouteNavigator.openChannel(getContext(), data);
                IntegralHelper.recordChannelName(data.getName());
            }
        });
    }
}
