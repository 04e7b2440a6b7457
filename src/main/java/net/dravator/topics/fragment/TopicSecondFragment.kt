/*
 * Shows a paged list of posts for one topic inside a refreshable list built by `PostListFragment`.
 * `loadData` asks `TopicPostListViewModel` for page `pageNum` with the topic id and type taken
 * from the fragment arguments. Each result goes through `handleListResult`, which either replaces
 * the rows (refresh) or appends them (load more), and switches the empty loader between content,
 * no-data and error views. Tapping a row opens `PostDetailActivity`, and an edited post sent back
 * from it replaces that row in place.
 */
package net.dravator.topics.fragment

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.dravator.basic.core.base.ActivityResultHelper
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration
import app.common.ScreenUtils2
import emptyload.EmptyLoader
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import recycler.BaseRecyclerAdapter
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback

import net.dravator.topics.R
import net.dravator.topics.activity.PostDetailActivity
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.TopicPostListViewModel

class TopicSecondFragment : PostListFragment() {

    /**
     * Scoped to this fragment, so the view model survives configuration changes for as long as the
     * fragment does.
     */
    val viewModel by viewModels<TopicPostListViewModel>()

    /**
     * Read once, on first access. Missing arguments or a missing key give an empty string.
     */
    val topicId by lazy { arguments?.getString("KEY_TOPIC_ID", "") ?: "" }

    // A type of 0 falls back to 1
    val type by lazy {
        // Missing arguments also give 1, so for example `newInstance(id, 3)` yields 3.
        val value = arguments?.getInt("KEY_TYPE", 1) ?: 1
        if (value != 0) value else 1
    }

    override fun loadData() {
        // Each call registers a fresh observer on what `getPostList` returns, with this fragment
        // as lifecycle owner.
        viewModel.getPostList(pageNum, topicId, type)
            .observe(this) { result: RequestResult<PostListResponse> ->
                handleListResult(result)
            }
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        // Hairline height comes from `dimen0_5`, with dividers drawn above the first row and below
        // the last.
        return ItemDividerFactory.Builder(context)
            .sizeResId(R.dimen.dimen0_5)
            .marginProvider(object : FlexibleDividerDecoration.MarginProvider {
                override fun dividerLeftMargin(i: Int, recyclerView: RecyclerView?): Int {
                    // `context!!` throws if the decoration asks for a margin after the fragment is
                    // detached.
                    return ScreenUtils2.dp2px(context!!, 12f).toInt()
                }

                override fun dividerRightMargin(i: Int, recyclerView: RecyclerView?): Int {
                    return ScreenUtils2.dp2px(context!!, 12f).toInt()
                }
            })
            .color(
                ContextCompat.getColor(
                    context!!,
                    R.color.black_p6
                )
            )
            .showFirstDivider().showLastDivider().build()
    }

    override fun getEmptyLoadX(): EmptyLoader {
        // The empty views cover `rootView`, and tapping reload on any of them calls
        // `onClickEmptyLayout`.
        return EmptyLoader.newBuilder().target(rootView).addCallback(NoTopicDataCallBack())
            .setOnReloadListener { view -> onClickEmptyLayout() }.build()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        //观察刷新状态
        viewModel.getLoadingState().observe(this) {
            // The emitted value is ignored; every emission stops the refresh or load-more
            // animation.
            finishRefreshLayout()
        }
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        // This screen hides the select bar and the publish button.
        viewBinding.llSelect.visibility = View.GONE
        viewBinding.ivPublish.visibility = View.GONE
        postListAdapter.setOnItemChildClickListener(this)
    }

    fun handleListResult(result: RequestResult<PostListResponse>) {
        when (result) {
            is RequestResult.Success -> {
                // Content is shown first, so a later `changeToNoData` can still swap it out.
                emptyLoad.showSuccess()
                //是否没有更多数据
                noMoreData(result.data?.isNoMoreData == true)

                // A null response or a null list is handled like an empty page.
                val list = result.data?.list ?: ArrayList()
                if (list.isEmpty()) {
                    // An empty page while loading more keeps the rows already shown, whereas on
                    // refresh it clears them.
                    if (isRefresh) {
                        postListAdapter.setList(ArrayList())
                        if (postListAdapter.itemCount == 0) {
                            changeToNoData(msg = "")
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
            is RequestResult.Error -> {
                // Only error results switch to the error view. Rows loaded earlier are not cleared
                // here.
                changeToError(msg = result.errorMessage)
            }
            RequestResult.Loading -> {
                // A loading result only stops the refresh animation.
                finishRefreshLayout()
            }
            else -> {}
        }
    }

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        // The post is fetched at click time, and its `id` drives both the event and the detail
        // screen.
        val data = postListAdapter.getItem(position)
        EventBus.getDefault().post(AddCountEvent(data.id, 41, 0))
        val pairs = arrayOf("KEY_POST_DATA" to data)
        ActivityResultHelper.launch(
            this,
            AnkoInternals.createIntent(requireActivity(), PostDetailActivity::class.java, pairs)
        ) { result ->
            if (result.resultCode == PostDetailActivity.RESULT_CODE_EDIT) {
                result.data?.getParcelableExtra<PostData>("KEY_POST_DATA")?.let {
                    // Write the returned post back into its row. Praise and share refresh only this
                    // row, but the attention payload goes to every row.
                    postListAdapter.getData()[position] = it
                    postListAdapter.notifyItemChanged(position, "PAYLOAD_PRAISE")
                    postListAdapter.notifyItemChanged(position, "PAYLOAD_SHARE")
                    postListAdapter.notifyItemRangeChanged(
                        0,
                        postListAdapter.itemCount,
                        "PAYLOAD_ATTENTION"
                    )
                }
            }
        }
    }

    class NoTopicDataCallBack : Callback() {
        /**
         * Layout shown when the topic has no posts.
         */
        override fun onCreateView(): Int {
            return R.layout.topic_layout_topic_data_empty
        }
    }

    companion object {

        /**
         * Stores the two keys that the lazy `topicId` and `type` properties read.
         */
        fun newInstance(topicId: String, type: Int) =
            TopicSecondFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_TOPIC_ID", topicId)
                    putInt("KEY_TYPE", type)
                }
            }
    }
}
