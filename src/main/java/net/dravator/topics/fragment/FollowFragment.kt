/*
 * Shows one of two feeds: posts from followed users, or, when the user follows nobody, a header
 * grid of recommended users with follow buttons. loadData gates on login, and on refresh
 * loadAttentionUsers picks the mode from the server's check. Paging uses the inherited pageNum:
 * posts reset it to 1 and page through load-more, while recommendations advance it with a "change
 * a batch" button. Follow state is read from a local table, updated there after each successful
 * change, and mirrored into each item's attention field. The two modes undo each other's header
 * and divider so switching modes leaves no leftovers.
 */
package net.dravator.topics.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import org.jetbrains.anko.internals.AnkoInternals as IntentUtils
import app.address.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.base.ActivityResultHelper
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.response.strait.StraitFriendData
import user.UserManager
import app.common.ToastUtils2
import entity.FollowEntity
import net.dravator.topics.R
import net.dravator.topics.activity.UserPageActivity
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScLayoutRecommendStraitFriendBinding
import net.dravator.topics.viewmodel.FollowViewModel
import decoration.GridSpaceDecoration
import app.post.list.FriendRecommendAdapter

@Suppress("DEPRECATION")
@Route(path = "/topics/FollowFragment")
class FollowFragment : ScPostListFragment() {
    private val viewModel: FollowViewModel by viewModels()

    /**
     * Lazy, so the listeners below are attached once, the first time the header is needed or
     * checked for removal.
     */
    private val recommendBinding: ScLayoutRecommendStraitFriendBinding by lazy {
        ScLayoutRecommendStraitFriendBinding.inflate(layoutInflater).apply {
            tvChangeABatch.setOnClickListener {
                // Each tap fetches the next batch, which replaces the grid at 240 rather than
                // appending.
                pageNum++
                loadRecommendFriends()
            }

            // Inside apply, recyclerView is the header's own grid, not the fragment's post list.
            recyclerView.addItemDecoration(
                GridSpaceDecoration(SizeUtils.dp2px(8F), SizeUtils.dp2px(8F))
            )
            // Registering tv_attention sends its taps to the child-click listener at 64 instead of
            // the item-click listener.
            friendAdapter.addChildClickViewIds(R.id.tv_attention)
            friendAdapter.setOnItemClickListener { adapter, view, position ->
                val straitFriendData = adapter.getItem(position) as StraitFriendData
                // Opens the user page and reads its result: 100 marks the item unfollowed, 101
                // followed, and any other code leaves it untouched.
                ActivityResultHelper.launch(
                    this@FollowFragment,
                    IntentUtils.createIntent(
                        requireActivity(),
                        UserPageActivity::class.java,
                        arrayOf("KEY_USER_ID" to straitFriendData.userId)
                    )
                ) {
                    when (it.resultCode) {
                        100 -> {
                            straitFriendData.attention = 0;
                            friendAdapter.notifyItemChanged(position)
                        }
                        101 -> {
                            straitFriendData.attention = 1;
                            friendAdapter.notifyItemChanged(position)
                        }
                    }

                }
            }

            friendAdapter.setOnItemChildClickListener { adapter, view, position ->
                var isAttention = true
                val straitFriendData = adapter.getItem(position) as StraitFriendData
                when (view.id) {
                    R.id.tv_attention -> {
                        if (!UserManager.getInstance().isLogin()) {
                            RouteNavigator.openLogin(activity)
                        } else {
                            // Looks up the same key pair (1, userId) that 82 and 89 insert and
                            // delete.
                            if (AppDataBase.getInstance(friendAdapter.context).followDao()
                                    .findFollow(1, straitFriendData.userId) != null
                            ) {
                                isAttention = false
                            }
                            // The LiveData is tied to the view lifecycle, so a result arriving
                            // after the view is destroyed is dropped. Error and loading results
                            // change nothing.
                            postViewModel.changeAttention(straitFriendData.userId, isAttention)
                                .observe(this@FollowFragment.viewLifecycleOwner) {
                                    when (it) {
                                        is RequestResult.Success -> {
                                            // Writing the local record first lets the next tap's
                                            // lookup at 72 see the new state.
                                            if (isAttention) {
                                                attentionUserDao.insert(
                                                    FollowEntity(
                                                        1,
                                                        straitFriendData.userId
                                                    )
                                                )
                                            } else {
                                                attentionUserDao.delete(
                                                    FollowEntity(
                                                        1,
                                                        straitFriendData.userId
                                                    )
                                                )
                                            }
                                            straitFriendData.attention =
                                                if (isAttention) 1 else 0;
                                            friendAdapter.notifyItemChanged(position)
                                        }
                                        else -> {}
                                    }
                                }
                        }
                    }
                }
            }
            recyclerView.adapter = friendAdapter
        }
    }
    private val friendAdapter: FriendRecommendAdapter by lazy {
        FriendRecommendAdapter()
    }

    /**
     * Decides the mode on each refresh. If obj.isAttentionUser is true, posts load from page 1
     * with load-more enabled. A null response, null obj, or false shows recommendations with
     * load-more off, since batches come from the button instead.
     */
    private fun loadAttentionUsers() {
        viewModel.checkAttentionStatus().observe(this) {
            when (it) {
                is RequestResult.Success -> {
                    val checkAttentionResponse = it.data
                    if (checkAttentionResponse != null && checkAttentionResponse.obj != null && checkAttentionResponse.obj.isAttentionUser) {
                        //关注页面
                        pageNum = 1
                        refreshLayout.setEnableLoadMore(true)
                        loadAttentionPosts()
                    } else {
                        //推荐页面
                        refreshLayout.setEnableLoadMore(false)
                        loadRecommendFriends()
                    }
                }
                //请求错误
                is RequestResult.Error -> {
                    // A failed check leaves neither mode loaded.
                    showEmptyLayout()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Loads page pageNum of followed users' posts, replacing the list on refresh and appending
     * otherwise.
     */
    private fun loadAttentionPosts() {
        viewModel.fetchAttentionPosts(pageNum).observe(this) {
            when (it) {
                is RequestResult.Success -> {
                    emptyLoad.hideLoading()
                    val messageListResponse = it.data
                    // A null response counts as "more data available".
                    noMoreData(messageListResponse?.isNoMoreData ?: false)
                    val list = messageListResponse?.list ?: ArrayList()
                    // An empty page clears the list and shows the empty layout only on refresh. On
                    // load-more it changes nothing.
                    if (list.isEmpty()) {
                        if (isRefresh) {
                            postListAdapter.setNewData(ArrayList())
                            if (postListAdapter.itemCount == 0) {
                                showEmptyLayout()
                            }
                        }

                    } else {
                        adapter.removeEmptyView()
                        // Drops the recommendation header left from recommendation mode before
                        // posts are shown.
                        if (adapter.headerLayoutCount > 0) {
                            adapter.removeHeaderView(recommendBinding.root)
                        }
                        // Adding the divider only when no decoration exists keeps repeated
                        // refreshes from stacking dividers.
                        if (recyclerView.itemDecorationCount == 0) {
                            recyclerView.addItemDecoration(dividerItemDecoration)
                        }
                        if (isRefresh) {
                            postListAdapter.setNewData(list)
                        } else {
                            postListAdapter.addData(list)
                        }
                    }
                }
                is RequestResult.Error -> {
                    showEmptyLayout()
                }
                // Loading ends the refresh or load-more indicator.
                RequestResult.Loading -> {
                    finishRefreshLayout()
                }
                else -> {}
            }
        }
    }

    /**
     * Pull-to-refresh re-checks follow status, which may switch modes. Load-more only fetches the
     * next post page. Logged-out users get an empty layout with a login prompt.
     */
    override fun loadData() {
        if (UserManager.getInstance().isLogin()) {
            when {
                isRefresh -> {
                    loadAttentionUsers()
                }
                else -> {
                    loadAttentionPosts()
                }
            }
        } else {
            showEmptyLayout(message = "请先登录")
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Any loading-state emission from the view model ends the refresh indicator.
        viewModel.loadingState().observe(this) {
            finishRefreshLayout()
        }
    }

    /**
     * Logged-in users retry through the parent. Others are sent to login.
     */
    override fun onClickEmptyLayout() {
        if (UserManager.getInstance().isLogin()) {
            super.onClickEmptyLayout()
        } else {
            RouteNavigator.openLogin(activity)
        }
    }

    /**
     * Shows the loading view before the parent's resume triggers loading. The success branches at
     * 145 and 223 hide it.
     */
    override fun onLazyLoadResume() {
        emptyLoad.showLoading()
        super.onLazyLoadResume()
    }

    /**
     * Fetches recommendation batch pageNum into the header grid and empties the post list.
     */
    private fun loadRecommendFriends() {
        viewModel.fetchRecommendFriends(pageNum).observe(this) {
            when (it) {
                is RequestResult.Success -> {
                    emptyLoad.hideLoading()
                    val messageListResponse = it.data
                    val list = messageListResponse?.list ?: ArrayList()
                    if (list.isEmpty()) {
                        // An empty later batch keeps the previous batch on screen. Example: with
                        // pageNum 3 and an empty reply, the grid is kept and the "no more users"
                        // toast appears.
                        if (friendAdapter.itemCount == 0) {
                            showEmptyLayout()
                        }
                        if (pageNum > 1) {
                            ToastUtils2.showShort("没有更多用户")
                        }
                    } else {
                        // Adds the header once, even when several batches are loaded.
                        if (adapter.headerLayoutCount == 0) {
                            adapter.addHeaderView(recommendBinding.root)
                        }
                        // Removes the first decoration, which in posts mode is the divider added
                        // at 163.
                        if (recyclerView.itemDecorationCount > 0) {
                            recyclerView.removeItemDecorationAt(0)
                        }
                        friendAdapter.setNewData(list)
                        // Clears the posts so only the recommendation header remains.
                        adapter.setNewData(null)
                    }
                }
                //请求错误
                is RequestResult.Error -> {
                    showEmptyLayout()
                }
                is RequestResult.Loading -> {
                    finishRefreshLayout()
                }
                else -> {}
            }
        }
    }
}
