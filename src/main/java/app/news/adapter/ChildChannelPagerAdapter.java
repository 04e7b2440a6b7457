/*
 * Shows channel entries as pages, where each page is a list of NewsItemBean drawn in its own grid
 * RecyclerView. convert prepares that inner list and gives it a ChildPagerItemAdapter for the
 * page. Clicks in that adapter come back to onItemClick, which opens either a main tab or the
 * tapped news item.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.address.RouteNavigator;
import app.integral.AppVariantConfig;
import recycler.BaseRecyclerAdapter;

public class ChildChannelPagerAdapter extends BaseRecyclerAdapter<List<NewsItemBean>, BaseViewHolder> {
    public ChildChannelPagerAdapter(List<List<NewsItemBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    /**
     * childItem is cast without a check, so the inner adapter must pass a NewsItemBean. The "more
     * services" entry switches to main tab 2 instead of opening an article.
     */
    private void onItemClick(int position, Object childItem, View view) {
        NewsItemBean itemBean = (NewsItemBean) childItem;
        // 102 为“更多服务”条目
        if (itemBean.getContentType() == 102) {
            RouteNavigator.openMainTab(getContext(), 2);
        } else {
            RouteNavigator.openNewsItem(getContext(), itemBean);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, List<NewsItemBean> item) {

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The layout manager is created only on the first bind of a view. Later binds reuse it and
        // give the view a new inner adapter for this page's items.
        if (recyclerView.getLayoutManager() == null) {
            // The grid's span count comes from AppVariantConfig.getNavigationStyle().
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), AppVariantConfig.getNavigationStyle()));
        }
        ChildPagerItemAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new ChildPagerItemAdapter(getContext(), item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ChildPagerItemAdapter(getContext(), item);
            // A new adapter is built on both paths, because each page has its own list.
            // swapAdapter with false keeps the current views for reuse by the new adapter instead
            // of removing them.
            recyclerView.swapAdapter(adapter, false);
        }
        // The listener is set on every bind, since every bind creates a fresh adapter.
        adapter.setItemClickListener(this::onItemClick);
    }
}
