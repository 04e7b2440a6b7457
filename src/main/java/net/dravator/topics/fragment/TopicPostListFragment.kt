/*
 * Shows one topic's posts in a paged list, reading the topic id and type from the arguments that
 * withTopic sets. loadData asks TopicPostListViewModel for page pageNum and passes each result to
 * handleListResult, which also receives the view model's shared loading state. Arguments must be
 * set before loadData or initData runs, as requireArguments throws otherwise.
 */
package net.dravator.topics.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.TopicPostListViewModel

/** A topic's posts on its page (TopicPagerAdapter): type 1 newest, 2 most praised. */
class TopicPostListFragment : ScPostListFragment() {
    val viewModel: TopicPostListViewModel by viewModels()

    /**
     * Returns this same fragment, so it can be chained right after the constructor and before the
     * fragment is attached.
     */
    fun withTopic(topicId: String, type: Int): TopicPostListFragment =
        apply { arguments = bundleOf("KEY_TOPIC_ID" to topicId, "KEY_TYPE" to type) }

    override fun loadData() {
        // Each call observes a fresh LiveData; a missing topic id falls back to "" and a missing
        // type to 1.
        viewModel.getPostList(pageNum, requireArguments().getString("KEY_TOPIC_ID", ""), requireArguments().getInt("KEY_TYPE", 1))
            .observe(this) { handleListResult(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.getLoadingState().observe(this) { handleListResult(it) }
    }

    private fun handleListResult(result: RequestResult<PostListResponse>) {
        when (result) {
            is RequestResult.Success -> {
                emptyLoad.hideLoading()
                noMoreData(result.data.isNoMoreData)
                // A null list counts as empty, so a refresh still clears the adapter; appending an
                // empty page changes nothing.
                val list = result.data.list ?: mutableListOf()
                if (isRefresh) postListAdapter.setList(list) else postListAdapter.addData(list)
                // The empty view appears only on a refresh that returned no posts, never after an
                // empty later page.
                if (isRefresh && list.isEmpty()) showDataEmpty()
            }
            is RequestResult.Error -> showLoadError(errorMsg = result.errorMessage)
            // A Loading result only finishes the refresh layout; any other state is ignored.
            RequestResult.Loading -> finishRefreshLayout()
            else -> {}
        }
    }
}
