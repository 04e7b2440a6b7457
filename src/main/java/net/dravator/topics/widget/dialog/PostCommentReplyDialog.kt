/*
 * Shows one parent comment with its replies in a dialog and lets the signed-in user like, reply to
 * and delete comments. newInstance packs the comment, post id and openComment flag into arguments,
 * which lazy properties read back; initWidget then builds the empty-state wrapper, list, like
 * button and bottom bar, fills the header and calls loadReplies. Every server call goes through
 * PostCommentViewModel and returns LiveData observed with viewLifecycleOwner, branching on
 * RequestResult.Success or Error. Whether a comment is liked is read from the local likeDao, keyed
 * by the constant 4 and the comment id, and praiseCount is changed in memory after each toggle.
 * The host must call setPraiseListener and setDeleteListener before the parent comment is liked or
 * deleted, because both lateinit fields are invoked directly.
 */
package net.dravator.topics.widget.dialog

import app.account.AccountManager as UserUtils
import dialog.ConfirmDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseDialogFragment
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.response.strait.PostCommentData
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback
import app.post.list.PostCommentAdapter
import entity.PraiseRecord as LikeRecord
import listener.OnItemChildClickListener
import listener.OnItemClickListener2 as OnItemClickListener
import emptyload.EmptyLoader as EmptyLoadManager
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.PostCommentViewModel
import menu.CommentMoreDialog as CommentOptionDialog
import org.jetbrains.anko.sdk27.coroutines.onClick
import recycler.BaseRecyclerAdapter as BaseQuickAdapter
import ui.CommentDialog as ReplyInputDialog
import app.address.RouteNavigator
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.BarUtils
import app.address.DateUtils2
import app.common.ToastUtils2
import user.UserManager

/**
 * 评论回复弹窗
 */
class PostCommentReplyDialog : BaseDialogFragment(), OnItemClickListener,
    OnItemChildClickListener, BottomBar.BottomBarListener {

    /**
     * Shows the parent comment's like count and icon; it also serves as the view used to post the
     * delayed reload after a reply is deleted.
     */
    private lateinit var tvPraise: TextView
    private lateinit var mAdapter: PostCommentAdapter
    /**
     * Receives the parent comment's new like count after each successful toggle.
     */
    private lateinit var commentPraiseListener: (Long) -> Unit
    /**
     * Invoked only when the parent comment itself is deleted, just before the dialog dismisses.
     */
    private lateinit var commentDeleteListener: () -> Unit
    /**
     * Wraps the reply list to switch between content, empty and error layouts; it must be built
     * before loadReplies runs.
     */
    private lateinit var emptyLoad: EmptyLoadManager

    /**
     * Null when no arguments or no parcelable were given; most handlers below return early or skip
     * in that case.
     */
    private val commentData by lazy {
        arguments?.getParcelable<PostCommentData>(KEY_COMMENT_DATA)
    }
    private val postId by lazy { arguments?.getString(KEY_POST_ID, "") ?: "" }
    /**
     * Controls both whether the bottom bar is shown and whether tapping a reply opens the reply
     * input.
     */
    private val openComment by lazy { arguments?.getBoolean(KEY_OPEN_COMMENT, false) ?: false }
    private val viewModel by viewModels<PostCommentViewModel>()

    companion object {
        private const val KEY_COMMENT_DATA = "KEY_COMMENT_DATA"
        private const val KEY_POST_ID = "KEY_POST_ID"
        private const val KEY_OPEN_COMMENT = "KEY_OPEN_COMMENT"

        fun newInstance(
            commentData: PostCommentData,
            postId: String,
            openComment: Boolean
        ): PostCommentReplyDialog {
            return PostCommentReplyDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_COMMENT_DATA, commentData)
                    putString(KEY_POST_ID, postId)
                    putBoolean(KEY_OPEN_COMMENT, openComment)
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.sc_dialog_post_comment_reply
    }

    override fun getThemeRes(): Int {
        return R.style.sc_style_post_comment_reply_dialog
    }

    /**
     * All eight radii are zero, so each corner's x and y radius is zero and the corners stay
     * square; the fill comes from getBackgroundColor, which returns a transparent colour.
     */
    override fun createBackgroundDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadii = floatArrayOf(
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f
            )
            setColor(ContextCompat.getColor(mContext, getBackgroundColor()))
        }
    }

    /**
     * In the non-full-screen case, the height depends on the aspect ratio. A 2400×1080 screen has
     * ratio 2.22 > 1.78, so it gets the full screen height; a 1920×1080 screen has ratio 1.777, so
     * it gets the screen height minus the status bar.
     */
    override fun configureWindow(window: Window) {
        val lp = window.attributes
        lp.dimAmount = dimAmount
        if (isFullScreen) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.END
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height =
                if (ScreenUtils.getScreenHeight().toDouble() / ScreenUtils.getScreenWidth() > 1.78) ScreenUtils.getScreenHeight()
                else ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()
            lp.gravity = Gravity.BOTTOM
        }
        window.attributes = lp
    }

    override fun getBackgroundColor(): Int {
        return R.color.trans
    }

    /**
     * The order matters: emptyLoad and mAdapter are created before loadReplies uses them, and
     * tvPraise is set before refreshPraiseState reads it.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        setCancelableOutside(true)
        findViewById<View>(R.id.sc_iv_close).onClick { dismissDialog() }
        findViewById<View>(R.id.sc_rl_container).onClick { dismissDialog() }
        initEmptyLoadHolder()
        initRecycler()
        initPraise()
        setupBottomBar()

        // Without comment data, the header stays empty and replies are never requested.
        commentData?.run {
            showReplyCount(commentCount)
            Glide.with(mContext)
                .load(headImage)
                .placeholder(R.drawable.ic_user_default)
                .into(findViewById<ImageView>(R.id.sc_iv_head))
            findViewById<TextView>(R.id.sc_tv_name).text = userName
            findViewById<TextView>(R.id.sc_tv_time).text = DateUtils2.formatTime(createtime)
            findViewById<TextView>(R.id.sc_tv_content).text = content
            val tvIp = findViewById<TextView>(R.id.tv_comment_ip)
            // The province line is shown only when the value is non-empty; otherwise it is removed
            // from layout.
            if (TextUtils.isEmpty(province).not()) {
                tvIp.visibility = View.VISIBLE
                tvIp.text = province
            } else {
                tvIp.visibility = View.GONE
            }
            val deleteView = findViewById<ImageView>(R.id.sc_iv_more)
            // The more/delete icon is visible only on the current user's own comment.
            deleteView.visibility=if (UserUtils.isCurrentUser(userId)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Position -1 tells the delete callback that the parent comment is the target, not a
            // list row.
            deleteView.onClick { showDeleteDialog(commentData!!, -1) }
            loadReplies()
        }
    }

    /**
     * The reload listener on the error or empty layout simply repeats loadReplies.
     */
    private fun initEmptyLoadHolder() {
        emptyLoad = EmptyLoadManager.newBuilder()
            .wrap(findViewById(R.id.sc_recycler_view))
            .addCallback(NoCommentDataCallBack())
            .setOnReloadListener {
                onClickEmptyLayout()
            }
            .build()
    }

    private fun initPraise() {
        tvPraise = findViewById<TextView>(R.id.sc_tv_praise).apply {
            onClick {
                if (commentData == null) return@onClick
                if (!UserManager.getInstance().isLogin()) {
                    RouteNavigator.toLogin(activity)
                    return@onClick
                }
                // The second argument is true when no local like record exists, so the request
                // likes; otherwise it unlikes. For example, a count of 5 with no record sends
                // true, Success(true) raises the count to 6, inserts the record and switches the
                // icon to selected.
                viewModel.praiseComment(
                    commentData!!.id,
                    AppDataBase.getInstance(mContext).likeDao()
                        .query(4, commentData!!.id) == null
                )
                    .observe(viewLifecycleOwner, Observer {
                        if (it is RequestResult.Success) {
                            val isPraise = it.data
                            if (isPraise == true) {
                                commentData!!.praiseCount = commentData!!.praiseCount + 1
                                AppDataBase.getInstance(mContext).likeDao().insert(
                                    LikeRecord(
                                        4,
                                        commentData!!.id
                                    )
                                )
                            } else {
                                commentData!!.praiseCount = commentData!!.praiseCount - 1
                                AppDataBase.getInstance(mContext).likeDao().delete(
                                    LikeRecord(
                                        4,
                                        commentData!!.id
                                    )
                                )
                            }
                            // Reports the updated count to the host before the local view is
                            // refreshed.
                            commentPraiseListener.invoke(commentData!!.praiseCount)
                            refreshPraiseState()
                        } else if (it is RequestResult.Error) {
                            ToastUtils2.showShort(it.message)
                        }
                    })
            }
        }
        // Sets the initial count and icon from the arguments and the local database.
        refreshPraiseState()
    }

    /**
     * The count text comes from commentData, and the icon is selected exactly when likeDao holds a
     * record for this comment id.
     */
    private fun refreshPraiseState() {
        if (commentData == null) return

        with(tvPraise) {
            text = commentData!!.praiseCount.toString()
            if (null != AppDataBase.getInstance(context).likeDao()
                    .query(4, commentData!!.id)
            ) {
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.sc_ic_post_comment_praise_selected
                    ), null, null, null
                )
            } else {
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.sc_ic_post_comment_praise_normal
                    ), null, null, null
                )
            }
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.sc_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ItemDividerFactory.Builder(context)
                    .drawable(R.drawable.topic_shape_divider_black6_0_5)
                    .size(SizeUtils.dp2px(12f))
                    .build()
            )
            // The adapter receives true and the parent's user name, or an empty name when there is
            // no comment data.
            mAdapter = PostCommentAdapter(true, commentData?.userName ?: "")
            mAdapter.apply {
                setOnItemClickListener(this@PostCommentReplyDialog)
                setOnItemChildClickListener(this@PostCommentReplyDialog)
            }
            adapter = mAdapter
        }
    }

    /**
     * When openComment is false, the whole bar is hidden and no listener is attached. When it is
     * true, collect and praise are hidden and commenting requires login.
     */
    private fun setupBottomBar() {
        findViewById<BottomBar>(R.id.sc_bb_bottom).run {
            if (openComment) {
                visibility = View.VISIBLE
                setCollectVisible(false)
                setPraiseVisible(false)
                setBarData(0, false, 1, 1)
                //是否需要登录才能评论
                setCommentNeedLogin(true)
                setBottomClickListener(this@PostCommentReplyDialog)
                setReplyName(commentData?.replyName)
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun showReplyCount(count: Int) {
        // Negative counts are clamped; for example -3 is shown as 0 in both the title text and the
        // number badge.
        val realCount = if (count < 0) 0 else count
        findViewById<TextView>(R.id.sc_tv_reply_count).text =
            mContext.getString(R.string.sc_string_post_comment_reply_count)
                .format(realCount)
        findViewById<TextView>(R.id.sc_tv_child_num).text = realCount.toString()
    }

    /**
     * A null comment id is sent as an empty string.
     */
    private fun loadReplies() {
        viewModel.getCommentReplies(commentData?.id ?: "")
            .observe(viewLifecycleOwner, Observer {
                if (it is RequestResult.Success) {
                    // showSuccess runs first so that the list is visible, and showEmpty then
                    // replaces it when there are no replies.
                    emptyLoad.showSuccess()
                    val commentList = it.data?.list ?: arrayListOf()
                    mAdapter.setList(commentList)
                    if (commentList.isEmpty()) {
                        emptyLoad.showEmpty()
                    }
                    // The count shown is the size of the loaded list, replacing commentCount from
                    // the arguments; for example, commentCount 10 with 3 returned replies shows 3.
                    showReplyCount(commentList.size)
                } else if (it is RequestResult.Error) {
                    emptyLoad.showError()
                    ToastUtils2.showLong(it.message)
                }
            })
    }

    /**
     * A logged-out user is sent to login. Otherwise the tapped reply's user name and id become the
     * target and parent of a new reply.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!UserManager.getInstance().isLogin()) {
            RouteNavigator.toLogin(activity)
            return
        }

        (adapter.getItem(position) as PostCommentData).run {
            showReplyInput(userName ?: "", id)
        }
    }

    /**
     * The row position and data are captured at click time and reused when the like response
     * arrives.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = adapter.getItem(position) as PostCommentData
        if (view.id == R.id.sc_tv_praise) {
            if (!UserManager.getInstance().isLogin()) {
                RouteNavigator.toLogin(activity)
                return
            }
            // Uses the same like/unlike rule as the parent button, but applied to the tapped
            // reply.
            viewModel.praiseComment(
                data.id,
                AppDataBase.getInstance(mContext).likeDao()
                    .query(4, data.id) == null
            )
                .observe(viewLifecycleOwner, Observer {
                    if (it is RequestResult.Success) {
                        if (it.data == true) {
                            data.praiseCount = data.praiseCount + 1
                            AppDataBase.getInstance(mContext).likeDao().insert(
                                LikeRecord(
                                    4,
                                    data.id
                                )
                            )
                        } else {
                            data.praiseCount = data.praiseCount - 1
                            AppDataBase.getInstance(mContext).likeDao().delete(
                                LikeRecord(
                                    4,
                                    data.id
                                )
                            )
                        }
                        // Only this row is refreshed, with the non-null payload 666, which
                        // RecyclerView passes to the adapter's payload bind.
                        adapter.notifyItemChanged(position, 666)
                    } else if (it is RequestResult.Error) {
                        ToastUtils2.showShort(it.message)
                    }
                })
        } else if (view.id == R.id.sc_iv_more) {
            // Reply rows go through the same option dialog, carrying their own list position.
            showDeleteDialog(data, position)
        }
    }

    private fun showDeleteDialog(data: PostCommentData, position: Int) {
        // The option dialog shows the comment text, and its callback opens the delete
        // confirmation.
        CommentOptionDialog(data.content) {
            openDeleteDialog(data, position)
        }.showDialog(childFragmentManager)
    }

    private fun showReplyInput(name: String, parentCommentId: String) {
        // Reply input is unavailable when the dialog was opened without commenting enabled.
        if (!openComment) return
        val replyDialog = ReplyInputDialog(mContext, name)
        replyDialog.setOnSendListener { _, content ->
            sendReply(content ?: "", parentCommentId)
        }
        replyDialog.show()
    }

    private fun sendReply(content: String, parentCommentId: String) {
        // Empty or null input (null is converted to "") is ignored without a request.
        if (TextUtils.isEmpty(content)) return
        viewModel.addComment(content, postId, parentCommentId)
            .observe(viewLifecycleOwner, Observer {
                if (it is RequestResult.Success) {
                    // On success, only the server message is shown; the reply list is not reloaded
                    // here.
                    ToastUtils2.showShort(it.data?.msg)
                } else if (it is RequestResult.Error) {
                    ToastUtils2.showShort(it.message)
                }
            })
    }

    private fun onClickEmptyLayout() {
        loadReplies()
    }

    override fun collectClickListener(collectState: Int) {
    }

    /**
     * Text sent from the bottom bar is posted as a reply to the parent comment.
     */
    override fun addCommentListener(content: String?) {
        commentData?.run {
            sendReply(content ?: "", id)
        }
    }

    override fun commentIconListener() {

    }

    override fun praiseClickListener(praiseState: Int) {
    }

    override fun skipToCommentList() {
    }

    /**
     * Supplies the layout shown when the reply list is empty.
     */
    class NoCommentDataCallBack : Callback() {
        override fun onCreateView(): Int {
            return R.layout.sc_layout_comment_data_empty
        }
    }

    private fun openDeleteDialog(data: PostCommentData, position: Int) {
        // The confirm listener keeps a reference to this dialog so that the result can reach its
        // view model, listeners and views.
        ConfirmDialog.ConfirmDialogBuilder(requireActivity())
            .setContent(R.string.delete_comment_tips)
            .setContentColor(R.color.black)
            .setContentPadding(
                SizeUtils.dp2px(15f),
                SizeUtils.dp2px(25f),
                SizeUtils.dp2px(15f),
                SizeUtils.dp2px(25f)
            )
            .setCancelColor(R.color.color_ios_blue)
            .setConfirmColor(R.color.color_ios_blue)
            .setCancelText(R.string.cancel_delete_comment)
            .setConfirmText(R.string.string_delete)
            .setListener(DeleteConfirmCallback(this, data, position))
            .build()
            .showDialog()
    }

    /**
     * Holds the target comment and its position: -1 means the parent comment, any other value
     * means a reply row.
     */
    private class DeleteConfirmCallback(
        private val dialog: PostCommentReplyDialog,
        private val data: PostCommentData,
        private val position: Int
    ) : ConfirmDialog.ConfirmDialogListener {
        override fun onInputConfirm(text: String?) {}

        override fun onCancel() {}

        /**
         * Deleting the parent notifies the host and closes the dialog. Deleting a reply reloads
         * the list after 500 ms instead of removing the row directly.
         */
        override fun onConfirm() {
            dialog.viewModel.deleteComment(data.id).observe(dialog.viewLifecycleOwner, Observer { result ->
                if (result is RequestResult.Success) {
                    ToastUtils2.showShort("删除成功！")

                    if (position == -1) {
                        dialog.commentDeleteListener.invoke()
                        dialog.dismissDialog()
                    } else {
                        dialog.tvPraise.postDelayed({ reloadAfterDelay(dialog) }, 500)
                    }
                } else if (result is RequestResult.Error) {
                    ToastUtils2.showShort(result.message)
                }
            })
        }

        private fun reloadAfterDelay(dialog: PostCommentReplyDialog) {
            // Skips the reload when the dialog's view has been destroyed during the delay, since
            // loadReplies observes with viewLifecycleOwner and uses views.
            if (dialog.view == null) return
            dialog.loadReplies()
        }
    }

    /**
     * Must be called before the parent comment's like button succeeds.
     */
    fun setPraiseListener(listener: (Long) -> Unit) {
        this.commentPraiseListener = listener
    }

    /**
     * Must be called before the parent comment is deleted.
     */
    fun setDeleteListener(listener: () -> Unit) {
        this.commentDeleteListener = listener
    }
}
