/*
 * Loads pages of user entries into a recycler list and keeps a status view in step with each
 * request. initData shows the loading state, asks for the first page and also observes the view
 * model's loading state. Pull-to-refresh and load-more both request the base class's current
 * pageNum. Every result goes to handleResult, which fills or appends to the adapter depending on
 * the base class's isRefresh flag. Tapping a row opens that user's page and drops the row when the
 * page returns result code 100.
 */
package net.dravator.topics.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.base.ActivityResultHelper
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.dao.model.response.strait.FollowUserListResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import org.jetbrains.anko.internals.AnkoInternals
import recycler.BaseRecyclerAdapter
import net.dravator.topics.R
import net.dravator.topics.activity.UserPageActivity
import app.post.list.AttentionUserAdapter
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScFragmentFollowRecyclerViewBinding
import net.dravator.topics.viewmodel.AttentionViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class UserListFragment : BaseFragment<ScFragmentFollowRecyclerViewBinding>() {
    val viewModel by viewModels<AttentionViewModel>()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        emptyLoad.showLoading()
        // The page is requested before the loading-state observer is attached, and both streams
        // feed the same handler.
        loadUsers()
        viewModel.loadingState().observe(this) {
            handleResult(it)
        }
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadUsers()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadUsers()
    }

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Assumes every adapter item is a UserInfoBean; any other item type throws
        // ClassCastException here.
        val data = adapter.getItem(position) as UserInfoBean
        ActivityResultHelper.launch(
            this,
            AnkoInternals.createIntent(
                requireActivity(),
                UserPageActivity::class.java,
                arrayOf("KEY_USER_ID" to data.id),
            )
        ) {
            // The user page reports a removed entry with result code 100
            if (it.resultCode == 100){
                // Uses the position captured at click time, so the list must not have shifted
                // while the user page was open.
                adapter.removeAt(position)
            }
        }
    }

    /**
     * handleResult casts the adapter to AttentionUserAdapter, so this must keep returning that
     * type.
     */
    override fun getRecyclerAdapter(): BaseRecyclerAdapter<*, *> = AttentionUserAdapter()

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration =
        ItemDividerFactory.Builder(context)
            .sizeResId(R.dimen.dimen0_5)
            .colorResId(R.color.theme_small_bg_color).marginResId(R.dimen.dimen12).showLastDivider().build()

    private fun loadUsers() {
        // Each call observes the result for whatever pageNum holds at that moment.
        viewModel.pageResult(pageNum).observe(this) {
            handleResult(it)
        }
    }

    private fun handleResult(requestResult: RequestResult<FollowUserListResponse>) {
        when (requestResult) {
            is RequestResult.Success -> {
                //请求成功
                emptyLoad.showSuccess()
                // Missing data counts as "more data available", so load-more stays enabled.
                noMoreData(requestResult.data?.isNoMoreData() ?: false)
                val list = requestResult.data?.list
                if (!list.isNullOrEmpty()) {
                    // A refresh replaces the list, while a load-more appends the page, e.g. 20
                    // rows plus a 20-row page gives 40.
                    if (isRefresh) {
                        adapter.setList(list)
                    } else {
                        (adapter as AttentionUserAdapter).addData(list)
                    }
                } else {
                    // An empty page during load-more leaves the list untouched, while an empty
                    // refresh clears it and shows the empty view.
                    if (isRefresh) {
                        (adapter as AttentionUserAdapter).setList(arrayListOf())
                        if (adapter.itemCount == 0) {
                            emptyLoad.showEmpty(R.drawable.sc_ic_empty,"暂无内容~")
                        }
                    }
                }
            }
            is RequestResult.Error -> {
                //请求失败
                emptyLoad.showError(R.drawable.sc_ic_empty,requestResult.errorMessage)
            }
            // The Loading state closes the refresh and load-more indicators rather than showing a
            // spinner.
            RequestResult.Loading -> {
                //请求中
                finishRefreshLayout()
            }
            else -> {}
        }
    }
}
