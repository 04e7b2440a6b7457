/*
 * Pages lists of news, each shown as a vertical TimelineAdapter list. Tapping an item publishes
 * this adapter's source name globally and opens that item's detail. All binding happens in
 * bindView; bindHolder does nothing.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.address.RouteNavigator;
import app.common.AppUtils;
import app.ecard.AppGlobals;
import pager.PageAdapter;
import pager.PageAdapter.PageHolder;
import recycler.BaseRecyclerAdapter;

public class NewsTimeLineAdapter extends PageAdapter<List<NewsItemBean>> {

    public String sourceName;

    public NewsTimeLineAdapter(List<List<NewsItemBean>> data) {
        super(R.layout.item_news_time_line_recy, data);
    }

    @Override
    public void bindHolder(PageHolder holder, List<NewsItemBean> item) {

    }

    @Override
    public void bindView(View view, List<NewsItemBean> item) {
        super.bindView(view, item);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The layout manager is created once per page view, using the application context.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtils.getAppContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        TimelineAdapter adapter = null;
        // A TimelineAdapter already on the recycler is reused and only given this page's list;
        // otherwise a new one is made.
        if (recyclerView.getAdapter() instanceof TimelineAdapter) {
            adapter = (TimelineAdapter) recyclerView.getAdapter();
        }
        if (adapter == null) {
            adapter = new TimelineAdapter(view.getContext());
        }
        recyclerView.setAdapter(adapter);
        adapter.setList(item);

        // The cast picks OnItemClickListener2 for the lambda. The listener is set again on every
        // bind.
        adapter.setOnItemClickListener((listener.OnItemClickListener2) (adapter1, vi, position) -> openNewsDetail(view, adapter1, vi, position));
    }

    public final void openNewsDetail(View view, BaseRecyclerAdapter adapter1, View vi, int position) {
        // sourceName is written to the shared AppGlobals field before navigation, replacing any
        // earlier value.
        AppGlobals.sourceName = sourceName;
        NewsItemBean bean = (NewsItemBean) adapter1.getItem(position);
        RouteNavigator.openNewsItem(view.getContext(), bean);
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
