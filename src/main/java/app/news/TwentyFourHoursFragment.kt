/*
 * Shows a 24-hour news list with card dividers and its own adapter, loading data through the
 * parent fragment's presenter for the current channel.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.TwentyFourHoursAdapter
import app.address.ListDividers
import com.alibaba.android.arouter.facade.annotation.Route
import recycler.BaseRecyclerAdapter

@Route(path = "/news/fragment/TwentyFourHoursFragment")
class TwentyFourHoursFragment : NewsListFragment() {

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return ListDividers.createCardDivider(context)
    }

    override fun getRecyclerAdapter(): BaseRecyclerAdapter<*, *> {
        return TwentyFourHoursAdapter()
    }

    /**
     * On each lazy resume the loading view is shown and a full refresh is started.
     */
    override fun onLazyLoadResume() {
        showLoading()
        onRefresh(refreshLayout)
    }


    override fun getData() {
        val channel = channel
        // Without a channel, no request is made.
        if (channel != null) {
            presenter.requestNewsData(true, false, false, channel, pageNum)
        }
    }
}
