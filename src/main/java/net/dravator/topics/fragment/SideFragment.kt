/*
 * Shows a paged list of posts from SideViewModel inside the shared post-list screen. Results from
 * the per-page request and from the view model's loadingState both go through handleListResult. A
 * success either replaces the list on refresh or appends to it on load-more. An error shows the
 * load-error state, and Loading only finishes the refresh layout.
 */
package net.dravator.topics.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.SideViewModel

@Route(path = "/topics/SideFragment")
class SideFragment : ScPostListFragment() {
    val viewModel: SideViewModel by viewModels()


    override fun loadData() {
        // Requests the page for the current pageNum and observes the result with this fragment as
        // lifecycle owner.
        viewModel.loadPosts(pageNum).observe(this) {
             handleListResult(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Updates pushed through loadingState go through the same handler as page results, so both
        // kinds are handled the same way.
        viewModel.loadingState.observe(this) {
             handleListResult(it)
        }
    }

    private fun handleListResult(requestResult: RequestResult<PostListResponse>) {
        when (requestResult) {
            is RequestResult.Success -> {
                emptyLoad.hideLoading()
                val data = requestResult.data
                // A null response passes false here, so the list still allows loading more.
                noMoreData(data?.isNoMoreData == true)
                val list = data?.list ?: mutableListOf<PostData>()
                // An empty page during load-more changes nothing. During a refresh, the adapter is
                // cleared first, and the empty hint appears only if it then holds no items.
                if (list.isNullOrEmpty()) {
                    if (isRefresh) {
                        postListAdapter.setList(mutableListOf())
                        if (postListAdapter.itemCount == 0) {
                            showDataEmpty(emptyHintMessage = "身边暂无动态，点击右下角发布吧~")
                        }
                    }
                } else {
                    if (isRefresh) {
                        postListAdapter.setList(list)
                    } else {
                        postListAdapter.addData(list)
                    }
                }
            }
            is RequestResult.Error -> showLoadError(errorMsg = requestResult.errorMessage)
            // Loading does not show a spinner here; it only ends the refresh or load-more
            // animation.
            RequestResult.Loading -> finishRefreshLayout()
            else -> {}
        }
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Shows the loading view each time the lazy-load resume runs, and the next successful
        // result hides it.
        emptyLoad.showLoading()
    }
}
