/*
 * Lists the signed-in user's own posts in a paged, refreshable list and lets them open, update or
 * publish posts. Page results from MyReleaseViewModel, whether from first load, refresh, load-more
 * or the view model's reset stream, all go through handlePostsState. Detail screens report back
 * through activity results that remove or replace the clicked row, and a delete event removes a
 * row by post id. Publishing first fetches the channel list, then opens the release screen
 * directly or after a channel picker, and a successful release reloads the list.
 */
package net.dravator.topics.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import user.UserManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.base.ActivityResultHelper
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.DeletePostDetailEvent
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback
import emptyload.EmptyLoader
import net.dravator.topics.R
import app.post.list.PostReleaseAdapter
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.MyReleaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.address.RouteNavigator
import app.integral.SiteConfig
import app.common.ToastUtils2

@Route(path = "/topics/MyReleaseActivity")
class MyReleaseActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

    /**
     * Scoped to this activity, so the posts and channel requests share one view model for the
     * screen's lifetime.
     */
    private val viewModel: MyReleaseViewModel by viewModels()

    private fun onReloadClick(v: View) { reload() }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        recyclerView.setBackgroundColor(
            ContextCompat.getColor(this, R.color.white)
        )
        titleBar.visibility = View.VISIBLE
        titleBar.setTitle("我的发布")
        titleBar.setLeftButton(0, R.drawable.ic_back_black) { v -> onBackClick(v) }
        // The floating publish button is added only when publishing is enabled and the newer topic
        // pages are off; otherwise the screen has no publish entry.
        if (!SiteConfig.isPublishDisabled() && !SiteConfig.useNewTopicPages()) {
            val publishButton = ImageView(this)
            publishButton.setImageResource(R.drawable.topic_ic_publish_blue)
            // Publishing needs a logged-in user; the channel list is loaded after login
            publishButton.onClick {
                if (UserManager.getInstance().isLogin) {
                    observeChannels()
                } else {
                    RouteNavigator.openLoginWithCallback(this@MyReleaseActivity) {
                        observeChannels()
                    }
                }
            }
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Pins the button to the bottom-end corner of the content frame, 24dp above the bottom
            // and 16dp from the right edge.
            params.gravity = Gravity.BOTTOM or Gravity.END
            params.bottomMargin = SizeUtils.dp2px(24f)
            params.rightMargin = SizeUtils.dp2px(16f)
            binding.viewContent.addView(publishButton, params)
        }
    }

    /**
     * Wraps layContent so loading, empty and error states cover the list; tapping reload on those
     * states calls reload().
     */
    override fun createLoadService(): EmptyLoader {
        return EmptyLoader.builder()
            .target(binding.layContent)
            .setOnReloadListener(Callback.OnReloadListener { v -> onReloadClick(v) })
            .build()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // A 12dp divider is drawn between items and also after the last one.
        return ItemDividerFactory.Builder(mContext)
            .drawable(R.drawable.topic_shape_divider_black6_0_5)
            .size(SizeUtils.dp2px(12f))
            .showLastDivider()
            .build()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return PostReleaseAdapter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The loading view is shown before the first request so it is visible until
        // handlePostsState gets a result.
        loadingService.showLoading()
        loadPosts()
        // Reset results are fed to the same handler as page results, so they follow the same
        // refresh-or-append rules.
        viewModel.resetState.observe(this) { state ->
            handlePostsState(state)
        }
    }

    fun loadPosts() {
        // The page number read here is whatever paging state the activity holds at call time,
        // which is why refresh and load-more call their super first.
        viewModel.getPosts(pageNum).observe(this) { state ->
            handlePostsState(state)
        }
    }

    /**
     * A non-empty page replaces the list on refresh and is appended otherwise. An empty page on
     * refresh clears the list and shows the empty view, for example a refresh returning 0 posts
     * gives itemCount 0 and the empty state. An empty page during load-more changes nothing.
     */
    private fun handlePostsState(state: RequestResult<PostListResponse>) {
        when (state) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> {
                loadingService.showSuccess()
                // A missing data object or list is treated the same as an empty page.
                val postList = state.data?.list ?: arrayListOf()
                if (postList.isNotEmpty()) {
                    if (isRefresh) {
                        adapter.setList(postList)
                    } else {
                        (adapter as PostReleaseAdapter).addData(postList)
                    }
                } else {
                    if (isRefresh) {
                        (adapter as PostReleaseAdapter).setList(ArrayList())
                        if (adapter.itemCount == 0) {
                            loadingService.showEmpty(R.drawable.sc_ic_empty, "暂无内容")
                        }
                    }
                }
            }
            is RequestResult.Error -> loadingService.showError(state.errorMessage)
            else -> {}
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadPosts()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadPosts()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val post = (adapter as PostReleaseAdapter).getItem(position)
        // The count event is sent only for posts whose state is 2, before the detail screen opens.
        if (post.state == 2) {
            EventBus.getDefault().post(AddCountEvent(post.id, 41, 0))
        }
        // The newer detail screen gets only the post; the older one also gets a flag marking it as
        // opened from the user's own posts.
        val intent = if (SiteConfig.useNewTopicPages()) {
            intentFor<ScPostDetailActivity>(
                "KEY_POST_DATA" to post
            )
        } else {
            intentFor<PostDetailActivity>(
                "KEY_POST_DATA" to post,
                "KEY_MY_PUBLISH" to true
            )
        }
        // The callback uses the position captured at click time: result code 66 removes that row,
        // and 67 replaces it with the post returned in KEY_POST_DATA if one is present.
        ActivityResultHelper.launch(this, intent) { result ->
            when (result.resultCode) {
                66 -> adapter.removeAt(position)
                67 -> {
                    val data = result.data
                    if (data != null && data.hasExtra("KEY_POST_DATA")) {
                        val updatedPost = data.getParcelableExtra<PostData>("KEY_POST_DATA")
                        if (updatedPost != null) {
                            (adapter as PostReleaseAdapter).setData(position, updatedPost)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread so the adapter can be changed directly. A null id or an id not in
     * the list leaves the list unchanged, because indexOfFirst then returns -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deletePostDetail(event: DeletePostDetailEvent) {
        if (event.postId != null) {
            val list = adapter?.data
            if (list != null) {
                // Items that are not PostData never match, and only the first matching row is
                // removed.
                val index = list.indexOfFirst { (it as? PostData)?.id == event.postId }
                if (index >= 0 && index < list.size) {
                    adapter.removeAt(index)
                }
            }
        }
    }

    override fun isEventBus(): Boolean = true

    private fun onBackClick(v: View) { finish() }

    private fun observeChannels() {
        // Channels are requested under the "root" code, and the result decides which publish
        // screen to open.
        viewModel.getChannels("root").observe(this) { state ->
            handleChannelState(state)
        }
    }

    private fun handleChannelState(state: RequestResult<CommunityChannelBean>) {
        when (state) {
            is RequestResult.Success -> {
                val result = state.data
                val list: List<CommunityChannelBean>? = result?.list
                // One channel opens the release screen for it directly. Several channels open the
                // picker with the first as the current choice and a copy of the whole list. An
                // empty or missing list only shows a toast.
                if (list != null && list.isNotEmpty()) {
                    if (list.size == 1) {
                        val channel = list[0]
                        val code = channel.code
                        val name = channel.name
                        openRelease(code, name)
                    } else {
                        val channel = list[0]
                        openChangePlate(channel, ArrayList(list))
                    }
                } else {
                    ToastUtils2.showToast("暂无分类")
                }
            }
            is RequestResult.Error -> state.code
            else -> {}
        }
    }

    /**
     * Result code -1 (RESULT_OK) from the release screen reloads the posts so the new post
     * appears.
     */
    fun openRelease(code: String, name: String) {
        ActivityResultHelper.launch(
            this,
            intentFor<ReleaseActivity>(
                "PLATE_CODE" to code,
                "TOPIC_BBS_NAME" to name
            )
        ) { result ->
            when (result.resultCode) {
                -1 -> loadPosts()
            }
        }
    }

    fun openChangePlate(channel: CommunityChannelBean, channels: ArrayList<CommunityChannelBean>) {
        ActivityResultHelper.launch(
            this,
            intentFor<CommunityChangePlateActivity>(
                "BBS_CODE" to channel.code,
                "BBS_NAME" to channel.name,
                "PAGE_STYLE" to channel.pageStyle,
                "BBS_PLATE_LIST" to channels
            )
        ) { result ->
            when (result.resultCode) {
                -1 -> result.data?.getParcelableExtra<CommunityChannelBean>("search_key")?.let { selected ->
                    val code = selected.code
                    val name = selected.name
                    openRelease(code, name)
                }
            }
        }
    }

    companion object
}
