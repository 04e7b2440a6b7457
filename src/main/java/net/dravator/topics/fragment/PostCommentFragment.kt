/*
 * Shows the comments of one post in a paged list, either as a full page or embedded in the post
 * detail, where it shows only the first two comments and a footer. Post id and mode flags are read
 * from the arguments set by newInstance; loadComments asks the view model for the page in pageNum
 * and fills the adapter on refresh or appends on load more. Praise, reply and delete actions run
 * through the view model and update the adapter rows in place. New praise counts are collected in
 * praiseMap; setPraisedResult returns them to the caller as an activity result, and applyPraiseMap
 * writes such a map into the rows.
 */
package net.dravator.topics.fragment

import recycler.BaseRecyclerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.address.RouteNavigator
import user.UserManager
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.core.base.BaseFragment as BaseRecyclerFragment
import com.dravator.basic.core.base.startForResult
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.response.strait.CommentListResponse
import com.dravator.basic.dao.model.response.strait.PostCommentData
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback
import dialog.ConfirmDialog
import emptyload.EmptyLoader as EmptyLoad
import entity.PraiseRecord
import listener.OnItemChildClickListener
import menu.CommentMoreDialog
import net.dravator.topics.R
import net.dravator.topics.activity.PostCommentActivity
import app.post.list.PostCommentAdapter
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.PostCommentViewModel
import net.dravator.topics.widget.dialog.PostCommentReplyDialog
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor
import com.scwang.smart.refresh.layout.api.RefreshLayout
import ui.CommentDialog
import app.common.ActionGuard
import app.common.ToastUtils2

/**
 * 评论列表
 */
class PostCommentFragment : BaseRecyclerFragment<FragmentBaseRecyclerViewBinding>(),
    OnItemChildClickListener {

    private val viewModel by viewModels<PostCommentViewModel>()

    /**
     * Reads the post id once on first use; when there are no arguments or no such key the id is
     * the empty string.
     */
    private val postId by lazy {
        arguments?.getString("KEY_POST_ID", "") ?: ""
    }

    /**
     * True when embedded in the post detail; this changes the scroll setup in initWidget and
     * limits the first page to two rows in loadComments.
     */
    private val isPostDetail by lazy {
        arguments?.getBoolean("KEY_IS_POST_DETAIL", false) ?: false
    }

    /**
     * Gates showReplyInput and is passed to the full comment page and the reply dialog.
     */
    private val isOpenComment by lazy {
        arguments?.getBoolean("KEY_OPEN_COMMENT", false) ?: false
    }

    /**
     * Maps comment id to its latest praise count. It is written on each successful praise here or
     * in the reply dialog, and is sent back only by setPraisedResult.
     */
    private val praiseMap: HashMap<String, Long> = HashMap()

    override fun getEmptyLoadX(): EmptyLoad {
        // The empty, error and success states replace viewContent; a tap on the empty or error
        // view runs onClickEmptyLayout from the base fragment.
        return EmptyLoad.newBuilder().target(baseTitleBinding.viewContent)
            .addCallback(NoCommentDataCallBack())
            .setOnReloadListener {
                onClickEmptyLayout()
            }.build()
    }

    override fun getRecyclerAdapter(): BaseRecyclerAdapter<*, *> {
        return PostCommentAdapter()
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        // Dividers are 12dp thick, converted to pixels for the device.
        return ItemDividerFactory.Builder(context)
            .setDrawable(R.drawable.topic_shape_divider_black6_0_5)
            .setSize(SizeUtils.dp2px(12F))
            .build()
    }


    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)


        rootView.setBackgroundColor(Color.WHITE)

        // This fragment handles the praise, reply and more buttons inside each row.
        adapter.setOnItemChildClickListener(this)

        //内嵌于帖子详情时
        if (isPostDetail) {
            // When embedded, pull-to-refresh, load more, header drag and over-scroll are all
            // turned off, so this list never pages or pulls on its own. Nested scrolling is turned
            // off on both the refresh layout and the recycler view.
            val smartRefreshLayout = refreshLayout as SmartRefreshLayout
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setEnableLoadMore(false)
            smartRefreshLayout.setDragRate(1.0F)
            smartRefreshLayout.setHeaderMaxDragRate(0.0F)
            smartRefreshLayout.isNestedScrollingEnabled = false
            smartRefreshLayout.setEnableOverScrollDrag(false)
            recyclerView.isNestedScrollingEnabled = false
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts the first page load and then watches the separate refresh state so the refresh
        // layout is finished.
        loadComments()
        observeRefreshState()
    }

    /**
     * 加载数据
     */
    private fun loadComments() {
        // pageNum and isRefresh come from the base fragment; onRefresh and onLoadMore call this
        // again after the base class has updated them.
        viewModel.getCommentList(pageNum, postId)
            .observe(this) { result ->
                if (result is RequestResult.Success) {
                    emptyLoad.showSuccess()
                    val data: CommentListResponse? = result.data
                    // A null response or a null list is treated the same as an empty page.
                    val list: List<PostCommentData> = data?.list ?: ArrayList()
                    if (list.isEmpty()) {
                        // An empty load-more page changes nothing; an empty refresh clears the
                        // rows and the footer, then shows the empty view if no rows remain.
                        if (isRefresh) {
                            adapter.removeAllFooterView()
                            adapter.setList(list)
                            if (adapter.itemCount == 0) {
                                emptyLoad.showEmpty()
                            }
                        }
                    } else {
                        if (isRefresh) {
                            // The total count comes from the first comment's commentNum and is
                            // shown only when the host is PostCommentActivity.
                            refreshCommentCount(list[0].commentNum)
                            // Old footers are removed first, so repeated refreshes never stack
                            // more than one "check all" footer.
                            adapter.removeAllFooterView()
                            // Example: embedded with 5 comments, subList(0, 2) shows rows 0 and 1
                            // and the footer opens the full list; with 2 or fewer comments all are
                            // shown and no footer is added.
                            if (list.size > 2 && isPostDetail) {
                                adapter.setList(list.subList(0, 2))
                                val footerView = TextView(context)
                                footerView.text =
                                    footerView.context.getString(R.string.sc_string_post_comment_check_all)
                                footerView.setPadding(0, footerView.dip(13), 0, footerView.dip(13))
                                footerView.gravity = Gravity.CENTER
                                footerView.textSize = 14F
                                footerView.textColor =
                                    ContextCompat.getColor(footerView.context, R.color.black_60)
                                footerView.onClick {
                                    val intent = requireActivity().intentFor<PostCommentActivity>(
                                        "KEY_POST_ID" to postId,
                                        "KEY_OPEN_COMMENT" to isOpenComment
                                    )
                                    // The full page sends back its praise map on RESULT_OK, and
                                    // that map updates the two rows shown here.
                                    this@PostCommentFragment.startForResult(intent) { activityResult ->
                                        if (activityResult.resultCode == Activity.RESULT_OK) {
                                            val map = activityResult.data?.getSerializableExtra(
                                                "KEY_COMMENT_PRAISE_MAP"
                                            ) as HashMap<String, Long>
                                            applyPraiseMap(map)
                                        }
                                    }
                                }
                                adapter.addFooterView(footerView)
                            } else {
                                adapter.setList(list)
                            }
                        } else {
                            // On load more the new page is appended after the rows already shown.
                            val postCommentAdapter = adapter as app.post.list.PostCommentAdapter
                            postCommentAdapter.addData(list)
                        }
                    }

                } else if (result is RequestResult.Error) {
                    emptyLoad.showError()
                } else if (result is RequestResult.Loading) {
                    // Loading in this result also ends the refresh or load-more animation.
                    finishRefreshLayout()
                }
            }
    }

    private fun refreshCommentCount(count: Int) {
        (requireActivity() as? PostCommentActivity)?.refreshCommentCount(count)
    }

    /**
     * 监听请求结束状态
     */
    private fun observeRefreshState() {
        viewModel.getRefreshState()
            .observe(this) {
                if (it is RequestResult.Loading) {
                    finishRefreshLayout()
                }
            }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadComments()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadComments()
    }

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Tapping a row needs a logged-in user; otherwise the login page opens and no reply box
        // appears.
        if (!UserManager.getInstance().isLogin()) {
            RouteNavigator.openLogin(activity)
            return
        }
        val commentData = adapter.getItem(position) as PostCommentData
        // A null user name becomes an empty string, and the tapped comment's id becomes the parent
        // of the reply.
        showReplyInput(commentData.userName ?: "", commentData.id)
    }

    override fun onItemChildClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val commentData = adapter.getItem(position) as PostCommentData
        // The row's comment is read before the fast-click check, so a rejected second tap still
        // reads the item.
        if (ActionGuard.isFastClick()) return
        when (view.id) {
            R.id.sc_tv_praise -> {
                if (!UserManager.getInstance().isLogin()) {
                    RouteNavigator.openLogin(activity)
                    return
                }
                // The flag is true when no local praise record of type 4 exists for this comment,
                // so the request asks to add a praise; when a record exists it asks to remove it.
                val isPraised =
                    AppDataBase.getInstance(context).praiseRecordDao().query(4, commentData.id) == null
                viewModel.praiseComment(commentData.id, isPraised)
                    .observe(viewLifecycleOwner) { result ->
                        if (result is RequestResult.Success) {
                            val praised = result.data
                            // The server result, not the flag sent, picks the branch. Example: a
                            // count of 5 becomes 6 and a record is stored; removal takes 5 to 4,
                            // but a count of 0 stays 0, and the record is deleted.
                            if (praised == true) {
                                commentData.praiseCount = commentData.praiseCount + 1
                                AppDataBase.getInstance(context).praiseRecordDao()
                                    .insert(PraiseRecord(4, commentData.id))
                            } else {
                                if (commentData.praiseCount > 0) commentData.praiseCount =
                                    commentData.praiseCount - 1
                                AppDataBase.getInstance(context).praiseRecordDao()
                                    .delete(PraiseRecord(4, commentData.id))
                            }
                            // Redraws only this row with a payload; the same payload is used by
                            // every row update in this class.
                            adapter.notifyItemChanged(position, 666)
                            // The new count is kept so it can be returned to the opener by
                            // setPraisedResult.
                            praiseMap[commentData.id] = commentData.praiseCount
                        } else if (result is RequestResult.Error) {
                            ToastUtils2.show(result.errorMessage)
                        }
                    }
            }
            R.id.sc_ll_reply -> {
                showReplyDialog(commentData, position)
            }

            R.id.sc_iv_more -> {
                showMoreMenu(commentData, position)
            }
        }
    }

    fun showReplyDialog(commentData: PostCommentData, position: Int) {
        //回复列表
        val dialog = PostCommentReplyDialog.newInstance(commentData, postId, isOpenComment)
        // The dialog reports a praise count for the parent comment; it replaces the row's count
        // and is also recorded in praiseMap.
        dialog.setPraiseListener {
            commentData.praiseCount = it.toLong()
            adapter.notifyItemChanged(position, 666)
            praiseMap[commentData.id] = commentData.praiseCount
        }
        dialog.setDeleteListener {
            // The position was captured when the dialog opened, so the row removed is the one at
            // that index.
            adapter.removeAt(position)
        }
        dialog.showDialog(childFragmentManager)
    }

    /**
     * 弹出回复输入框
     */
    fun showReplyInput(replyName: String, parentCommentId: String) {
        // Does nothing when comments are not open for this post.
        if (!isOpenComment) {
            return
        }
        val commentDialog = CommentDialog(context, replyName)
        commentDialog.setOnReplyListener { _, text ->
            if (TextUtils.isEmpty(text)) {
                return@setOnReplyListener
            }
            viewModel.replyComment(
                text ?: "",
                postId,
                parentCommentId
            ).observe(viewLifecycleOwner) { result ->
                if (result is RequestResult.Success<*>) {
                    // On success the server message from the response is shown as a toast.
                    val data = result.data as BaseResponse?
                    ToastUtils2.show(data?.msg)
                } else if (result is RequestResult.Error) {
                    ToastUtils2.show(result.errorMessage)
                }
            }
        }
        commentDialog.show()
    }

    /**
     * More点击更多
     */
    fun showMoreMenu(item: PostCommentData, position: Int) {
        // The dialog receives the comment text, and its action opens the delete confirmation for
        // this row.
        CommentMoreDialog(item.content) {
            showDeleteDialog(item, position)
        }.showDialog(childFragmentManager)
    }

    /**
     * 弹出删除dialog
     */
    private fun showDeleteDialog(commentData: PostCommentData, index: Int) {
        ConfirmDialog.ConfirmDialogBuilder(requireActivity())
            .setContent(R.string.delete_comment_tips)
            .setContentColor(R.color.black)
            .setContentPadding(SizeUtils.dp2px(15F), SizeUtils.dp2px(25F), SizeUtils.dp2px(15F), SizeUtils.dp2px(25F))
            .setCancelColor(R.color.color_ios_blue)
            .setConfirmColor(R.color.color_ios_blue)
            .setCancelText(R.string.cancel_delete_comment)
            .setConfirmText(R.string.string_delete)
            .setListener(DeleteConfirmListener(commentData, index))
            .build()
            .showDialog()
    }

    /**
     * 删除评论
     */
    inner class DeleteConfirmListener(
        private val commentData: PostCommentData,
        private val position: Int
    ) : ConfirmDialog.ConfirmDialogListener {
        override fun onConfirm() {
            viewModel.deleteComment(commentData.id)
                .observe(viewLifecycleOwner) { result: RequestResult<*> ->
                    if (result is RequestResult.Success<*>) {
                        ToastUtils2.show("删除成功！")
                        // The row is removed only after the server confirms the delete, and the
                        // empty view appears once the last row is gone.
                        adapter.removeAt(position)
                        if (adapter.itemCount == 0) {
                            emptyLoad.showEmpty()
                        }
                    } else if (result is RequestResult.Error) {
                        ToastUtils2.show(result.errorMessage)
                    }
                }
        }

        override fun onCancel() {}
        override fun onInput(inputText: String) {}
    }

    fun setPraisedResult() {
        // Sets a result only when at least one praise changed, so an unchanged list leaves the
        // activity result as it was.
        if (praiseMap.isNotEmpty()) {
            val intent = Intent().apply {
                putExtra("KEY_COMMENT_PRAISE_MAP", praiseMap)
            }
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
    }

    fun applyPraiseMap(map: HashMap<String, Long>) {
        // Each map entry is matched by a linear scan of the rows; only the first row with that id
        // is updated and redrawn. Ids not present in the list are ignored. Example: entry {"c2":
        // 9} with rows c1, c2 sets row 1 to 9 and notifies index 1.
        val list = adapter.data as MutableList<PostCommentData>
        map.forEach { entry ->
            val key = entry.key
            val value = entry.value
            val iterator = list.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val commentData = iterator.next()
                if (TextUtils.equals(commentData.id, key)) {
                    commentData.praiseCount = value
                    adapter.notifyItemChanged(index, 666)
                    break
                }
                index++
            }
        }
    }

    /**
     * Supplies the layout used for the empty-comments state in getEmptyLoadX.
     */
    class NoCommentDataCallBack : Callback() {
        override fun onCreateView(): Int {
            return R.layout.sc_layout_comment_data_empty
        }
    }

    companion object {

        fun newInstance(
            postId: String,
            isPostDetail: Boolean = false,
            openComment: Boolean = false
        ): PostCommentFragment {
            return PostCommentFragment().apply {
                // The keys must match the ones read by the lazy properties above; isPostDetail and
                // openComment default to false.
                arguments = Bundle().apply {
                    putString("KEY_POST_ID", postId)
                    putBoolean("KEY_IS_POST_DETAIL", isPostDetail)
                    putBoolean("KEY_OPEN_COMMENT", openComment)
                }
            }
        }
    }
}
