/*
 * Shows pages of photo-carousel cards. Each page has a four-column grid of card icons and a list
 * of news titles from the selected card. The selected card for each page is kept in
 * pageSelections, keyed by layout position, so rebinds, openChannel and the click handler agree on
 * it. Tapping another icon moves the highlight through payload updates and swaps the titles to
 * that card's news. setNewData clears the map, so new data starts every page at card 0.
 */
package app.news.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.GridDivider;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ListDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.address.RouteNavigator;
import recycler.BaseRecyclerAdapter;
import listener.OnItemClickListener2;
import pager.PageAdapter;
import pager.PageViewHolder;

public class MultiChannelAdapter extends PageAdapter<List<PhotoCarouselCardBean>> {

    // 每页（按布局位置）当前选中的卡片下标
    public HashMap<Integer, Integer> pageSelections = new HashMap<>();

    public MultiChannelAdapter(List<List<PhotoCarouselCardBean>> data) {
        super(R.layout.news_item_multi_channel_detail, data);
    }

    @Override
    public void convert(@NonNull PageViewHolder holder, List<PhotoCarouselCardBean> item) {
        Context context = holder.itemView.getContext();
        // This value sets only the initial selection; the click handler below calls
        // holder.getLayoutPosition() again at click time instead of reusing it.
        int layoutPosition = holder.getLayoutPosition();

        RecyclerView rl_manual = holder.itemView.findViewById(R.id.rl_manual);
        if (rl_manual.getLayoutManager() == null) {
            rl_manual.setLayoutManager(new LinearLayoutManager(context));
        }
        if (rl_manual.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration build = new ListDivider.Builder(context).sizeRes(R.dimen.dimen8).showFirst().showLast().colorRes(R.color.trans).build();
            rl_manual.addItemDecoration(build);
        }

        NewsTitleAdapter titleAdapter;

        int selectedPage = getSelectedPage(layoutPosition);
        // A page with no stored selection shows card 0; for example, a freshly bound page shows
        // item.get(0).getList().
        List<NewsItemBean> data = item.get(selectedPage).getList();
        if (rl_manual.getAdapter() == null) {
            // On the first bind the title adapter gets a copy of the news list. Later binds pass
            // the list to setList on the existing adapter, whose click listener stays the one set
            // here.
            titleAdapter = new NewsTitleAdapter(new ArrayList<>(data));
            titleAdapter.setOnItemClickListener((adapter, view, position) -> {
                onChannelItemClick(context, adapter, view, position);
            });
            rl_manual.setAdapter(titleAdapter);
        } else {
            titleAdapter = (NewsTitleAdapter) rl_manual.getAdapter();
            titleAdapter.setList(data);
        }
        NewsTitleAdapter finalTitleAdapter = titleAdapter;

        // 图标选择的适配器
        RecyclerView rl_channel = holder.itemView.findViewById(R.id.rl_channel);
        if (rl_channel.getLayoutManager() == null) {
            rl_channel.setLayoutManager(new GridLayoutManager(context, 4));
        }
        if (rl_channel.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration build1 = new GridDivider.Builder(context).sizeRes(R.dimen.dimen9).colorRes(R.color.trans).build();
            rl_channel.addItemDecoration(build1);
        }

        PhotoCarouselAdapter3 photoAdapter;
        if (rl_channel.getAdapter() == null) {
            photoAdapter = new PhotoCarouselAdapter3();
            rl_channel.setAdapter(photoAdapter);
        } else {
            photoAdapter = (PhotoCarouselAdapter3) rl_channel.getAdapter();
        }

        PhotoCarouselAdapter3 finalPhotoAdapter = photoAdapter;

        // 选择不同卡片展示
        photoAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
                int currentSelected = finalPhotoAdapter.getSelectedIndex();
                if (currentSelected == position) {
                    return;
                }
                // The old card is refreshed with the new position as payload, so
                // PhotoCarouselAdapter3 redraws it as unselected. setSelectedIndex then refreshes
                // the new card with the same payload, drawing it as selected. For example, moving
                // from card 0 to card 2 sends payload 2 to item 0 and to item 2.
                finalPhotoAdapter.notifyItemChanged(currentSelected, position);
                finalPhotoAdapter.setSelectedIndex(position);
                pageSelections.put(holder.getLayoutPosition(), position);

                // 刷新新闻
                List<NewsItemBean> list = item.get(position).getList();
                finalTitleAdapter.setList(list);
            }
        });
        photoAdapter.setList(item);
        photoAdapter.setSelectedIndex(selectedPage);
    }

    @Override
    public void setNewData(List<List<PhotoCarouselCardBean>> data) {
        pageSelections.clear();
        super.setNewData(data);
    }

    public int getSelectedPage(int layoutPosition) {
        Integer integer = pageSelections.get(layoutPosition);
        return integer == null ? 0 : integer;
    }

    /**
     * Opens the channel of the card currently selected on the page at the given position. A
     * missing or empty page does nothing.
     */
    public void openChannel(Context context, int position) {
        List<PhotoCarouselCardBean> list = getItem(position);
        if (list != null && !list.isEmpty()) {
            int selectedPage = getSelectedPage(position);
            PhotoCarouselCardBean photoCarouselCardBean = list.get(selectedPage);
            RouteNavigator.openChannelById(context, photoCarouselCardBean.getChannelId());
        }
    }

    public static void onChannelItemClick(Context context, BaseRecyclerAdapter adapter, View view, int position) {
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        RouteNavigator.openNewsItem(context, newsItemBean);
    }

    public static HashMap getPageSelections(MultiChannelAdapter multiChannelAdapter) {
        return multiChannelAdapter.pageSelections;
    }
}
