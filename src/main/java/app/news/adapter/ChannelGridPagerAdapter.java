/*
 * Binds each page of a horizontal pager list to a nested grid RecyclerView and fills it with that
 * page's channels. On every bind, convert reuses the nested view's layout manager, spacing
 * decoration and cell adapter, and only swaps in the page's list. Each cell shows a channel's name
 * and its icon or logo, and a tap routes to that channel through RouteNavigator. Subclasses pass
 * their own column count and cell layout through the protected constructor.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.address.RouteNavigator;
import app.common.ImageLoader;
import decoration.GridSpaceDecoration;
import recycler.BaseRecyclerAdapter;

/**
 * The grid menu of a page-turning channel card (style 20016): each page holds up to six channels
 * in three columns (icon over name); a tap opens the channel and counts the click.
 */
public class ChannelGridPagerAdapter extends BaseRecyclerAdapter<List<ChannelBean>, BaseViewHolder> {

    /**
     * Span count given to each page's GridLayoutManager; it is read only when a page view gets its
     * first layout manager.
     */
    private final int columns;
    private final int cellLayout;

    public ChannelGridPagerAdapter(List<List<ChannelBean>> pages) {
        this(pages, 3, R.layout.item_channel_grid_cell);
    }

    protected ChannelGridPagerAdapter(List<List<ChannelBean>> pages, int columns, int cellLayout) {
        super(R.layout.recycler_item_child_channel_pager, pages);
        this.columns = columns;
        this.cellLayout = cellLayout;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, List<ChannelBean> page) {
        RecyclerView rvChild = helper.getView(R.id.recycler_view);
        // Only a page view's first bind creates the layout manager; a recycled view keeps its
        // existing one.
        if (rvChild.getLayoutManager() == null) {
            rvChild.setLayoutManager(new GridLayoutManager(getContext(), columns));
        }
        // Once per page view; a rebind would add the spacing again.
        if (rvChild.getItemDecorationCount() == 0) {
            float dp = getContext().getResources().getDisplayMetrics().density;
            // With a density of 2.0, the two spacings are 8 and 16 pixels.
            rvChild.addItemDecoration(new GridSpaceDecoration((int) (4 * dp), (int) (8 * dp)));
        }
        ChannelCellAdapter adapter;
        // A recycled page view keeps its cell adapter and that adapter's click listener; a new
        // adapter is made only when the view has none.
        if (rvChild.getAdapter() instanceof ChannelCellAdapter) {
            adapter = (ChannelCellAdapter) rvChild.getAdapter();
        } else {
            adapter = new ChannelCellAdapter(cellLayout);
            rvChild.setAdapter(adapter);
        }
        // The page's list is handed over on every bind, so a recycled view shows the new page's
        // channels.
        adapter.setList(page);
    }

    /** One channel of a page: its icon (or logo) and name; a tap opens it. */
    static class ChannelCellAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {

        ChannelCellAdapter(int layoutResId) {
            super(layoutResId);
            // The channel is looked up by the tapped position when the tap happens, so it matches
            // whatever list was set last.
            setOnItemClickListener((com.chad.library.adapter.base.listener.OnItemClickListener) (adapter, view, position) ->
                    RouteNavigator.openChannel(getContext(), getItem(position)));
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ChannelBean item) {
            helper.setText(R.id.tv_channel_name, item.getName());
            ImageView icon = helper.getView(R.id.iv_channel_icon);
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the logo.
            String url = TextUtils.isEmpty(item.getIcon()) ? item.getLogo() : item.getIcon();
            ImageLoader.loadImage(0, getContext(), icon, url, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
    }
}
