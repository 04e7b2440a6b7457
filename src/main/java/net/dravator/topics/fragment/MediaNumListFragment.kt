/*
 * Shows a paged list of media items in a MediaNumAdapter and opens a detail page for the tapped
 * item. The first load, pull-to-refresh and load-more all call loadData, which asks the view model
 * for page pageNum and sends each RequestResult to handleResult. A separate refresh-state stream
 * from the view model sends Loading values into the same handler, where they close the refresh
 * layout. onItemClick and onActivityResult share selectedPosition, so a detail page that returns
 * result code 1 removes the row that was tapped.
 */
package net.dravator.topics.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseRecyclerAdapter
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScFragmentFollowRecyclerViewBinding
import net.dravator.topics.viewmodel.AttentionViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.address.RouteNavigator
import app.post.list.MediaNumAdapter

class MediaNumListFragment : BaseFragment<ScFragmentFollowRecyclerViewBinding>() {
    companion object

    @get:JvmName("attentionViewModel") // getViewModel() below is the page's own accessor
    private val viewModel: AttentionViewModel by viewModels()
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {

        return ItemDividerFactory.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .colorResId(R.color.theme_small_bg_color)
                .marginResId(R.dimen.dimen12)
                .showLastDivider()
                .build()
    }

    override fun getRecyclerAdapter(): BaseRecyclerAdapter<*, *> {
        return MediaNumAdapter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The loading view is shown before the first request, so the page is not blank until a
        // Success or Error arrives.
        emptyLoad.showLoading()
        loadData()
        // The fragment is the lifecycle owner, so this subscription ends with the fragment.
        getViewModel().getRefreshState().observe(this, this::observeRefreshState)
    }
    /**
     * Written by onItemClick and read back by onActivityResult to find the row to remove.
     */
    var selectedPosition: Int = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 removes the row; any other code, including a cancel, leaves the list
        // as it is.
        if (resultCode == 1 ) {
            adapter.removeAt(selectedPosition)
        }
    }
    override fun onItemClick(
        adapter: BaseRecyclerAdapter<*, *>,
        view: View,
        position: Int
    ) {
        super.onItemClick(adapter, view, position)
        selectedPosition = position
        val itemData = adapter.getItem(position) as SubscribeBean
        val bundle = Bundle()
        bundle.putString("mediaId", itemData.id)
        // Request code 0 sends the detail page's result back to onActivityResult.
        RouteNavigator.navigateForResultFromFragment(this,RouteNavigator.getMediaDetailPath(), bundle, 0)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadData()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadData()
    }

    private fun observeRefreshState(loading: RequestResult.Loading) {
        handleResult(loading)
    }

    private fun observeListResult(requestResult: RequestResult<SubscribeRecommendListResult>) {
        handleResult(requestResult)
    }

    private fun handleResult(requestResult: RequestResult<out SubscribeRecommendListResult>) {
        when (requestResult) {
            is RequestResult.Success -> {
                emptyLoad.showContent()
                // A null data gives false here, so a missing payload never marks the list as
                // finished.
                noMoreData(requestResult.data?.isNoMoreData() == true)
                val list = requestResult.data?.list
                // On a refresh, an empty page clears the list and shows the empty view; on
                // load-more it changes nothing, so earlier pages stay.
                if (list.isNullOrEmpty()) {
                    // 空数据
                    if (isRefresh) {
                        (adapter as MediaNumAdapter).setList(ArrayList<SubscribeBean>())
                        if (adapter.itemCount == 0) {
                            emptyLoad.showEmpty(
                                R.drawable.sc_ic_empty,
                                "暂无内容~"
                            )
                        }
                    }
                } else {
                    // 成功，有数据
                    if (isRefresh) {
                        // A refresh replaces the rows, while load-more appends them: 10 rows shown
                        // plus a 10-row page gives 20.
                        adapter.setList(list)
                    } else {
                        (adapter as MediaNumAdapter).addData(list)
                    }
                }
            }
            is RequestResult.Error -> emptyLoad.showError(
                R.drawable.sc_ic_empty,
                requestResult.errorMessage
            )
            // Loading only ends the refresh or load-more animation and leaves the content view
            // untouched.
            RequestResult.Loading -> {
                finishRefreshLayout()
            }
            else -> {}
        }
    }

    private fun loadData() {
        // Each call requests the current pageNum and subscribes to the LiveData that comes back,
        // so its results reach handleResult through observeListResult.
        viewModel.getMediaList(pageNum).observe(this, this::observeListResult)
    }

    fun getViewModel(): AttentionViewModel {
        return viewModel
    }


}
