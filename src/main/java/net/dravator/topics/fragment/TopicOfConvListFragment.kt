/*
 * Shows a paged list of topics from AttentionViewModel, with pull-to-refresh and load-more.
 * initData shows the loading view, requests the first page and subscribes to loadingState; refresh
 * and load-more request again through loadList. Page results and loadingState updates share one
 * handler, which replaces the list on refresh, appends on load-more, and picks an empty or error
 * view. Tapping a row opens the topic detail screen for that topic's id, and the row is removed
 * when that screen returns result code 100.
 */
package net.dravator.topics.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.core.base.startForResult
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import net.dravator.topics.R
import net.dravator.topics.activity.TopicDetailActivity
import app.post.list.ConvoTopicAdapter as TopicOfConvAdapter
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScFragmentFollowRecyclerViewBinding
import net.dravator.topics.viewmodel.AttentionViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import recycler.BaseRecyclerAdapter

class TopicOfConvListFragment : BaseFragment<ScFragmentFollowRecyclerViewBinding>() {

    val viewModel: AttentionViewModel by viewModels()

    /**
     * Reads pageNum at call time. onRefresh and onLoadMore call it after their super calls, so it
     * uses pageNum as the base class leaves it.
     */
    fun loadList() {
        viewModel.loadConvList(pageNum).observe(this) {
             handleListResult(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Shows the loading view before the first request; only a successful result hides it.
        emptyLoad.showLoading()
        loadList()
        viewModel.loadingState.observe(this) {
             handleListResult(it)
        }
    }

    private fun handleListResult(requestResult: RequestResult<TopicConvListResponse>) {
        when (requestResult) {
            is RequestResult.Success -> {
                emptyLoad.hideLoading()
                val data = requestResult.data
                // A null response passes false, so loading more stays enabled.
                noMoreData(data?.isNoMoreData == true)
                val list = data?.list
                // A null list is treated the same as an empty one.
                if (list.isNullOrEmpty()) {
                    if (isRefresh) {
                        (adapter as TopicOfConvAdapter).setList(mutableListOf())
                        // The empty view is shown only on refresh, and only if clearing really
                        // left no rows.
                        if (adapter.itemCount == 0) {
                            emptyLoad.showEmpty(R.drawable.sc_ic_empty, "暂无内容~")
                        }
                    }
                } else {
                    if (isRefresh) {
                        adapter.setList(list)
                    } else {
                        (adapter as TopicOfConvAdapter).addData(list)
                    }
                }
            }
            is RequestResult.Error -> {
                // With no rows on screen, the error fills the page with its message. Otherwise,
                // existing rows stay and the error is shown through the result itself.
                if (adapter.itemCount == 0) {
                    emptyLoad.showError(R.drawable.sc_ic_empty, requestResult.errorMessage)
                } else {
                    requestResult.showError()
                }
            }
            RequestResult.Loading -> finishRefreshLayout()
            else -> {}
        }
    }

    /**
     * Dividers are 0.5-dimen lines with 12-dimen margins, and one is also drawn after the last
     * item.
     */
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration = ItemDividerFactory.Builder(context)
        .sizeResId(R.dimen.dimen0_5)
        .colorResId(R.color.theme_small_bg_color)
        .marginResId(R.dimen.dimen12)
        .showLastDivider()
        .build()

    /**
     * Because the adapter is created here as TopicOfConvAdapter, the casts in handleListResult
     * match it.
     */
    override fun getRecyclerAdapter(): BaseRecyclerAdapter<TopicData, BaseViewHolderKt> = TopicOfConvAdapter()

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Assumes every row holds a TopicData.
        val data = adapter.getItem(position) as TopicData

        startForResult(
            org.jetbrains.anko.internals.AnkoInternals.createIntent(requireActivity(), TopicDetailActivity::class.java, arrayOf("KEY_ID" to data.id))
        ) {
            // A result code of 100 removes the row at the position that was tapped.
            if (it.resultCode == 100) {
                adapter.removeAt(position)
            }
        }
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadList()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadList()
    }
}
