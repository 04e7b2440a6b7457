/*
 * Shows one user's posts in a paged list fragment and feeds view-model results into a post
 * adapter. loadData either replaces the list with a "visible only to yourself" view, when another
 * user's list is hidden, or requests the current page for userId. Each result goes through
 * renderResult. In initData the view model's loadState is observed through the same renderer,
 * which calls finishRefreshLayout on loading.
 */
package net.dravator.topics.fragment

import recycler.BaseRecyclerAdapter
import android.os.Bundle
import androidx.fragment.app.viewModels
import app.post.list.PostListAdapter2
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.UserPostListViewModel
import user.UserManager

/**
 * 他人或自己主页帖子列表
 */
@Route(path = "/topics/UserPostListFragment")
class UserPostListFragment : ScPostListFragment() {
    val viewModel by viewModels<UserPostListViewModel>()
    /**
     * When the argument or the whole arguments bundle is missing, both flags default to true and
     * userId falls back to an empty string.
     */
    val showSubscribe: Boolean by lazy { readShowSubscribeArg() }
    val showList: Boolean by lazy { readShowListArg() }
    val userId: String by lazy { readUserIdArg() }

    private fun renderResult(result: RequestResult<PostListResponse>) {
        when (result) {
            is RequestResult.Error -> {
                // With nothing shown yet, the error message becomes the empty-state hint;
                // otherwise the current items stay and the error is shown on top of them.
                if (postListAdapter.itemCount == 0) {
                    showDataEmpty(emptyHintMessage = result.errorMessage)
                } else {
                    result.showError()
                }
            }
            is RequestResult.Success -> {
                emptyLoad.hideLoading()
                adapter.removeEmptyView()
                // Missing data is treated as more pages still being available.
                noMoreData(result.data?.isNoMoreData ?: false)
                val list = result.data?.list ?: ArrayList()
                if (list.isEmpty()) {
                    // An empty page clears the list only on refresh; an empty load-more page
                    // leaves the items already shown.
                    if (isRefresh) {
                        postListAdapter.setList(ArrayList())
                        if (postListAdapter.itemCount == 0) {
                            showDataEmpty(emptyHintMessage = "暂无内容")
                            // 如果有分割线，先移除
                            if (recyclerView.itemDecorationCount > 0) {
                                recyclerView.removeItemDecorationAt(0)
                            }
                        }
                    }
                } else {
                    // The divider is added only when there is no decoration yet, so repeated pages
                    // don't stack dividers; this pairs with removing index 0 above.
                    if (recyclerView.itemDecorationCount == 0) {
                        recyclerView.addItemDecoration(dividerItemDecoration)
                    }
                    if (isRefresh) {
                        postListAdapter.setList(list)
                    } else {
                        postListAdapter.addData(list)
                    }
                }
            }
            is RequestResult.Loading -> finishRefreshLayout()
            else -> {}
        }
    }

    private fun observeLoadState(state: RequestResult.Loading) = renderResult(state)

    private fun observeListResult(result: RequestResult<PostListResponse>) = renderResult(result)

    private fun readShowListArg() = arguments?.getBoolean("KEY_IS_SHOW_LIST", true) ?: true

    private fun readShowSubscribeArg() = arguments?.getBoolean("KEY_IS_SHOW_SUBSCRIBE", true) ?: true

    private fun readUserIdArg() = arguments?.getString("KEY_USER_ID") ?: ""

    override fun loadData() {
        val currentUserId = UserManager.getInstance().userId ?: ""

        // 查看他人主页且对方设置不允许查看帖子时, 提示仅自己可见
        if (!showList && currentUserId != userId) {
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMore(false)
            val view =
                layoutInflater.inflate(R.layout.sc_visible_only_to_yourself, null)
            postListAdapter.setEmptyView(view)
        } else {
            viewModel.getPosts(pageNum, userId).observe(this@UserPostListFragment) {
                observeListResult(it)
            }
        }
    }

    override fun getRecyclerAdapter(): BaseRecyclerAdapter<*, *> {
        // This sets the shared postListAdapter field that renderResult reads, so it must run
        // before any result arrives.
        postListAdapter = PostListAdapter2(videoPlayerTag, showSubscribe)
        return postListAdapter
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        viewModel.loadState.observe(this) {
            observeLoadState(it)
        }
    }

    companion object

}
