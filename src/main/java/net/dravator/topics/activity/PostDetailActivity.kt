/*
 * Shows one post in full: author, text, address, topic tags, an image, an image grid or a video,
 * counters, a bottom bar and a comment list. The post comes from the launch bundle or, when only
 * an ID is passed, from postViewModel.getPostDetail. Rendering then runs bindPostData,
 * updateContentView and updateAuditState in that order. updateAuditState uses isMyPublish and
 * postData.state to choose which controls appear. postData is the shared mutable state: praise,
 * share and reload change it, and setEditResult hands it back to the caller with RESULT_CODE_EDIT.
 */
package net.dravator.topics.activity

import user.UserManager
import app.post.list.PostImageListAdapter as PostImageAdapter
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.core.base.launchForResult as launchActivityForResult
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.events.DeletePostDetailEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.PostDetailResponse
import com.dravator.basic.dao.model.response.strait.PostFileData
import com.dravator.xinhuasdk.widget.rclayout.RCImageView
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout
import app.address.RouteNavigator as PageNavigator
import app.address.ShareHelper2 as ShareManager
import decoration.GridSpaceDecoration as GridSpacingDecoration
import dialog.ConfirmDialog as CommonDialog
import entity.PraiseRecord
import app.view.hide
import app.integral.SiteConfig as AppConfig
import app.address.DateUtils2 as TimeHelper
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.TopicActivityPostDetailBinding
import net.dravator.topics.fragment.PostCommentFragment
import net.dravator.topics.viewmodel.PostCommentViewModel
import net.dravator.topics.viewmodel.PostViewModel
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick
import ui.ConfirmPopup
import app.common.DensityUtils as DensityUtil
import app.common.ImageLoader as ImageModeUtil
import utils.SystemBarUtil
import app.common.ToastUtils2 as ToastHelper
import audio.AudioPlayerManager as VideoPlayManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.HashMap

/**
 * 帖子详情页：展示帖子内容、评论、点赞、分享等
 */
@Route(path = "/topics/PostDetailActivity")
class PostDetailActivity :
    BaseTitleActivity<TopicActivityPostDetailBinding>(),
    BottomBar.BottomBarListener {

    /**
     * The post being shown. Every view and request reads it, praise and share counts are changed
     * in place, a reload replaces it, and setEditResult returns it to the launching screen.
     */
    private lateinit var postData: PostData

    /**
     * 帖子ID
     */
    private var postId: String? = ""

    /**
     * 是否是我的发布
     */
    private var isMyPublish = false

    /**
     * Used only by addCommentListener to send a new comment.
     */
    private val commentViewModel by viewModels<PostCommentViewModel>()

    /**
     * Serves detail loading, both delete requests, praise and share counting. Each call returns an
     * observable that is observed with this activity as lifecycle owner.
     */
    private val postViewModel by viewModels<PostViewModel>()

    /**
     * Reads the three launch extras. A missing KEY_POST_DATA falls back to an empty PostData, so
     * initWidget can tell that the screen was launched with only an ID.
     */
    override fun initBundle(bundle: Bundle?): Boolean {
        bundle?.run {
            postData = getParcelable(KEY_POST_DATA) ?: PostData()
            postId = getString(KEY_POST_ID)
            isMyPublish = getBoolean(KEY_MY_PUBLISH)
        }
        return super.initBundle(bundle)
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        // The back button only finishes the activity and sets no result of its own, so any result
        // already stored by setEditResult is what the caller receives.
        mTitleBar.setLeftButton(0, R.drawable.ic_back_black) { onBackClick(it) }
        // The divider height is 2 raw pixels, because LayoutParams sizes are in px, not dp.
        mTitleDivider.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                2
            )
        // Example: launched with only KEY_POST_ID set to "9". postData.id is empty, so a
        // placeholder holding id "9" is made and nothing renders until the response arrives. When
        // the bundle carries a post with an id, it renders at once and postId is ignored.
        if (postData.id.isNullOrEmpty() && !postId.isNullOrEmpty()) {
            postData = PostData(id = postId!!)
            loadPostDetail()
        } else {
            bindPostData()
            updateContentView()
            updateAuditState()
        }
    }

    /**
     * Also called after a successful edit to refresh the page. Each call registers a new observer
     * on a fresh request.
     */
    private fun loadPostDetail() {
        postViewModel.getPostDetail(postData.id).observe(this) { result ->
            onPostDetailLoaded(result)
        }
    }

    /**
     * Only a Success whose body has a non-null obj replaces postData. Any other result leaves the
     * page as it was.
     */
    private fun onPostDetailLoaded(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success<*> -> {
                if ((result.data as PostDetailResponse?)?.obj != null) {
                    postData = (result.data as PostDetailResponse).obj!!
                    bindPostData()
                    updateContentView()
                    updateAuditState()
                    // Stores the fetched post as the activity result, so a caller that opened the
                    // page or the editor gets the fresh data back.
                    setEditResult()
                }
            }
            else -> {}
        }
    }

    private fun onBackClick(it: View?) {
        finish()
    }

    /**
     * 更新审核状态
     */
    fun updateAuditState() {
        // Own posts depend on the review state. A state outside 1 to 3 only makes the banner
        // container visible and leaves the action button, bottom bar, counts and comment list
        // unset.
        if (this.isMyPublish) {
            mBinding.llReason.visibility = View.VISIBLE
            mBinding.tvReason.visibility = View.GONE
            when (postData.state) {
                // Under review: the title-bar button opens the delete sheet instead of sharing,
                // the bottom bar and counts are hidden, and no comment list is added.
                1 -> { //审核中
                    val iconDrawable =
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_poster_aduit_small
                        )
                    // The banner is set only if both drawables resolve. Inside run, this is the
                    // small icon drawn beside the state text.
                    iconDrawable?.run {
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_poster_aduit
                        )?.let { bgDrawable ->
                            setStateBanner(
                                bgDrawable,
                                mContext.getString(R.string.sc_string_to_audit),
                                this
                            )
                        }
                    }
                    initRightAction(false)
                    updateBottomBar(false)
                    updateCounts(false)
                    updateEditMode()
                }
                // Approved: shows the same full view as someone else's post, plus the banner.
                2 -> { //审核通过
                    val iconDrawable =
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_poster_through_small
                        )
                    iconDrawable?.run {
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_poster_through
                        )?.let { bgDrawable ->
                            setStateBanner(
                                bgDrawable,
                                mContext.getString(R.string.sc_string_audited),
                                this
                            )
                        }
                    }
                    initRightAction()
                    updateBottomBar()
                    updateCounts()
                    addCommentFragment()
                    updateEditMode()
                }
                // Rejected: like the review state, but the rejection reason and the edit/delete
                // controls are shown.
                3 -> { //审核不通过
                    val iconDrawable = ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_poster_no_pass_small
                    )
                    iconDrawable?.run {
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_poster_no_pass
                        )?.let { bgDrawable ->
                            setStateBanner(
                                bgDrawable,
                                mContext.getString(R.string.sc_string_audit_fail2),
                                this
                            )
                        }
                    }
                    mBinding.tvReason.text =
                        String.format(getString(R.string.topic_not_through_reason), postData.reason)
                    mBinding.tvReason.visibility = View.VISIBLE
                    initRightAction(false)
                    updateBottomBar(false)
                    updateCounts(false)
                    updateEditMode(true)
                }
            }
        } else {
            // Other users' posts ignore state and always get sharing, the bottom bar, counts and
            // comments, with no edit controls.
            initRightAction()
            updateBottomBar()
            updateCounts()
            addCommentFragment()
            updateEditMode()
        }
    }

    /**
     * 用户信息、话题标签
     */
    fun bindPostData() {
        // The placeholder avatar shows while loading, and also stays when userImg is null.
        Glide.with(this).load(postData.userImg)
            .placeholder(R.drawable.ic_user_default).into(mBinding.ljIvAvatar)
        mBinding.ljTvName.text = postData.userName
        mBinding.ljTvTime.text = TimeHelper.formatTime(postData.createtime)
        mBinding.ljTvContent.text = postData.content
        mBinding.tvTitle.text = postData.title
        //地址
        if (ObjectUtils.isEmpty(postData.address)) {
            // ObjectUtils.isEmpty treats both null and "" as no address, which hides the row.
            mBinding.groupLjTvPosition.visibility = View.GONE
        } else {
            mBinding.groupLjTvPosition.visibility = View.VISIBLE
            mBinding.groupLjTvPosition.text = postData.address
        }
        //标签列表
        if (postData.topicIdAndName != null && (postData.topicIdAndName == null || postData.topicIdAndName!!.size != 0)) {
            // Tags appear only for a non-null, non-empty list. Otherwise the visibility from the
            // layout is kept.
            mBinding.ljTag.visibility = View.VISIBLE
            mBinding.ljTag.setTopicList(postData.topicIdAndName)
        }
    }

    /**
     * 底部bar评论、分享、点赞
     */
    fun updateBottomBar(show: Boolean = true) {
        // With show false, the bar is hidden and no click listener is registered.
        if (show) {
            mBinding.ljBbBottom.visibility = View.VISIBLE
            mBinding.ljBbBottom.setCollectVisible(false)
            mBinding.ljBbBottom.setShareVisible(true)
            val commentCount = postData.commentCount
            mBinding.ljBbBottom.setCommentInfo(commentCount, false, 0, postData.isOpenComment)
            mBinding.ljBbBottom.setCommentNeedLogin(true)
            // Praise state comes from the local praise table. A record with type 3 and this post
            // id means already praised, giving state 1. onPraiseResult inserts and deletes the
            // same key, so this table decides the toggle direction.
            val dao = AppDataBase.getInstance(mBinding.ljBbBottom.context).praiseDao()
            mBinding.ljBbBottom.updatePraiseState(
                0,
                if (dao.query(3, postData.id) == null) 0 else 1,
                1
            )
            // Routes bar clicks to praiseClickListener, commentIconListener, addCommentListener
            // and shareClickListener.
            mBinding.ljBbBottom.setBottomClickListener(this)
        } else {
            mBinding.ljBbBottom.visibility = View.GONE
        }
    }

    /**
     * 评论列表
     */
    fun addCommentFragment() {
        // Adds the comment list only while no current fragment is held, so repeated calls from
        // updateAuditState after a reload do not stack fragments.
        if (mCurrentFragment == null) {
            addFragment(
                R.id.lj_fragment_container,
                PostCommentFragment.newInstance(postData.id, true, postData.isOpenComment == 1),
                PostCommentFragment::class.simpleName
            )
        }
    }

    /**
     * 编辑/删除模式
     */
    private fun updateEditMode(show: Boolean = false) {
        // Shown only for rejected own posts. The click handlers are rebound each time this runs
        // with show true.
        if (show) {
            mBinding.groupLjEditContainer.visibility =
                View.VISIBLE
            // Asks for confirmation, then calls removePost. Unlike deletePost, this path shows no
            // toast and posts no EventBus event. It tells the caller through RESULT_CODE_DELETE,
            // and a failure leaves the page open.
            mBinding.groupLjTvDelete.onClick {
                CommonDialog.ConfirmDialogBuilder(this@PostDetailActivity)
                    .setCancelText(getString(R.string.cancel)).setCancelTextSize(16)
                    .setCancelTextColor(R.color.black_40)
                    .setConfirmText(getString(R.string.confirm)).setConfirmTextSize(16)
                    .setConfirmTextColor(R.color.color_theme_blue)
                    .setContent(getString(R.string.sc_string_post_delete_dialog_content))
                    .setContentTextSize(16)
                    .setContentPadding(
                        this@PostDetailActivity.dip(40),
                        this@PostDetailActivity.dip(25),
                        this@PostDetailActivity.dip(40),
                        this@PostDetailActivity.dip(25)
                    )
                    .setListener(object : CommonDialog.ConfirmDialogListener {
                        override fun onConfirm() {
                            postViewModel.removePost(postData.id)
                                .observe(this@PostDetailActivity) { result ->
                                    when (result) {
                                        is RequestResult.Success<*> -> {
                                            setResult(RESULT_CODE_DELETE)
                                            finish()
                                        }
                                        else -> {}
                                    }
                                }
                        }

                        override fun onCancel() {}

                        override fun onInput(text: String?) {}
                    }).build().show()
            }
            // Opens ReleaseActivity with the post, plate code, first topic name and top plate
            // name. Only RESULT_OK triggers a reload from the server.
            mBinding.groupLjTvEdit.onClick {
                val intent = this@PostDetailActivity.intentFor<ReleaseActivity>(
                    "EDIT_POST_DATA" to postData,
                    "PLATE_CODE" to postData.plateCode,
                    "TOPIC_NAME" to postData.topicIdAndName?.firstOrNull()?.topicName,
                    "TOPIC_BBS_NAME" to postData.topPlateName
                )
                this@PostDetailActivity.launchActivityForResult(intent) { result ->
                    if (result.resultCode == RESULT_OK) {
                        loadPostDetail()
                    }
                }
            }
        } else {
            mBinding.groupLjEditContainer.visibility =
                View.GONE
        }
    }

    /**
     * 更新内容控件
     * 类型 1 单个图片 2 多个图片 3 视频
     */
    fun updateContentView() {
        // Clearing first keeps a reload from stacking a second image or player. An itemType other
        // than 1 to 3 leaves the container empty.
        mBinding.ljFlContainer.removeAllViews()
        when (postData.itemType) {
            1 -> showSingleImage()
            2 -> showMultiImages()
            3 -> showVideo()
        }
    }

    /**
     * 显示删除dialog
     */
    private fun showDeleteDialog() {
        // Reached from the delete entry in the share sheet. The popup is shown and the share sheet
        // is dismissed right after, so only the popup remains.
        ConfirmPopup(
            mContext,
            "删除话题后将不可恢复，确认删除？",
            "再想想",
            "确定",
            object : ConfirmPopup.ConfirmListener {
                override fun onLeftClick() {}
                override fun onRightClick() {
                    deletePost()
                }
            }).showPopupWindow()
        ShareManager.getInstance().dismissDialog()
    }

    /**
     * 删除
     */
    fun deletePost() {
        // The delete path used from the share sheet and the bottom delete sheet, as opposed to
        // removePost in updateEditMode.
        postViewModel.deletePost(postData.id).observe(this) { result ->
            onDeleteResult(result)
        }
    }

    private fun onDeleteResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success<*> -> {
                // On success, the post id is broadcast through EventBus for other screens and the
                // page finishes without a result code. On failure, a toast is shown and the page
                // stays.
                ToastUtils.showShort("删除成功！")
                EventBus.getDefault()
                    .post(DeletePostDetailEvent(postData.id))
                finish()
            }
            else -> ToastUtils.showShort("删除失败")
        }
    }

    /**
     * 初始化标题栏右侧按钮
     */
    fun initRightAction(show: Boolean = true) {
        // The icon is always the share icon. The show value captured here decides whether a click
        // shares or opens the delete sheet, and a later call rebinds it.
        mTitleBar.setRightButton(0, R.drawable.ic_share_black) { shareIcon ->
            onShareClick(show, shareIcon)
        }
    }

    /**
     * 底部删除对话框
     */
    private fun showBottomDeleteSheet() {
        // The view with id share_btn in this layout acts as the delete trigger: it opens the
        // confirm popup and closes the sheet.
        val dialog =
            BottomSheetDialog(mActivity, R.style.Theme_Dialog_BottomSheet)
        val sharedView = mActivity.layoutInflater.inflate(R.layout.bottom_delete, null)
        sharedView.findViewById<View>(R.id.share_btn).setOnClickListener {
            ConfirmPopup(
                dialog.context,
                "删除话题后将不可恢复，确认删除？",
                "再想想",
                "确定",
                object : ConfirmPopup.ConfirmListener {
                    override fun onLeftClick() {}
                    override fun onRightClick() {
                        deletePost()
                    }
                }).showPopupWindow()
            dialog.dismiss()
        }
        sharedView.findViewById<View>(R.id.share_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(sharedView)

        SystemBarUtil.getInstance().adaptWindow(dialog.window)
        val bottomSheet =
            dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
        // Making the standard bottom-sheet container transparent lets the inflated layout's own
        // background show through.
        bottomSheet?.setBackgroundColor(
            mActivity.resources.getColor(R.color.transparent)
        )
        dialog.show()
    }

    private fun onShareClick(show: Boolean, view: View?) {
        if (show) {
            // Ownership is decided by comparing the post author's id with the logged-in user id.
            // Only the owner can get the delete entry in the sheet.
            handleShare(postData.userId == UserManager.getInstance().userId)
        } else {
            showBottomDeleteSheet()
        }
    }

    /**
     * 处理分享
     */
    private fun handleShare(isOwner: Boolean) {
        // Only onStart acts. The share count is raised once the server accepts addShareCount,
        // whether or not the share is later completed, cancelled or fails.
        ShareManager.getInstance().setShareListener(object : UMShareListener {
            override fun onStart(share_media: SHARE_MEDIA) {
                postViewModel.addShareCount(postData.id)
                    .observe(this@PostDetailActivity) { result ->
                        when (result) {
                            is RequestResult.Success<*> -> {
                                postData.shareCount = postData.shareCount + 1
                                updateCounts()
                                setEditResult()
                            }
                            else -> {}
                        }
                    }
            }

            override fun onResult(share_media: SHARE_MEDIA) {
            }

            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            }

            override fun onCancel(share_media: SHARE_MEDIA) {
            }
        })
        // Example: "a?id=9" becomes "a?_xhOutLink=xh&contentType=41&detailType=3&id=9", and "a"
        // becomes "a?" followed by the parameters. With several '?', the parameters go after the
        // last one.
        val shareUrl = postData.shareUrl
        val params = String.format(
            "_xhOutLink=xh&contentType=%d&detailType=3",
            41
        )
        val info =
            ShareInfo.getShareInfo(postData)
        if (shareUrl != null) {
            var url = shareUrl
            url = if (shareUrl.contains("?")) {
                val index = shareUrl.lastIndexOf("?") + 1
                val start = shareUrl.substring(0, index)
                val end = shareUrl.substring(index)
                "$start$params&$end"
            } else {
                "$shareUrl?$params"
            }
            // A null shareUrl keeps the URL that ShareInfo.getShareInfo produced.
            info.shareUrl = url
        }
        // The delete entry calls showDeleteDialog. The last argument enables it only when the site
        // config allows deletion from sharing and the viewer owns the post.
        ShareManager.getInstance().showShareSheetInternal(
            mActivity,
            info,
            false,
            false,
            { showDeleteDialog() },
            true,
            AppConfig.isShareDeleteEnabled() && isOwner
        )
    }

    /**
     * 更新数量
     */
    fun updateCounts(show: Boolean = true) {
        // The counts are read from postData, so praise and share handlers change postData first
        // and then call this.
        if (show) {
            mBinding.groupLjCommentContainer.visibility =
                View.VISIBLE
            mBinding.groupLjTvShare.text =
                String.format(getString(R.string.sc_string_share_count), postData.shareCount)
            mBinding.groupLjTvComment.text =
                String.format(getString(R.string.sc_string_comment_count), postData.commentCount)
            mBinding.groupLjTvPraise.text =
                String.format(getString(R.string.sc_string_praise_count), postData.praiseCount)
        } else {
            mBinding.groupLjCommentContainer.visibility =
                View.GONE
        }
    }

    /**
     * Records whether the global player is playing. It pauses only when the playing video carries
     * this activity's tag, leaving playback started elsewhere untouched.
     */
    override fun onPause() {
        super.onPause()
        val manager = VideoPlayManager.instance()
        mIsPlay = manager.isPlaying
        if (mIsPlay && TextUtils.equals(getActivityTag(), manager.playTag)) {
            VideoPlayManager.pauseAll()
        }
    }

    /**
     * Resumes only if something was playing at pause time and the tag still matches this activity.
     */
    override fun onResume() {
        super.onResume()
        if (mIsPlay && TextUtils.equals(
                getActivityTag(),
                VideoPlayManager.instance().playTag
            )
        ) {
            VideoPlayManager.resumeAll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared player only when it holds this activity's video.
        if (TextUtils.equals(getActivityTag(), VideoPlayManager.instance().playTag)) {
            VideoPlayManager.releaseAll()
        }
    }

    /**
     * While the video is in fullscreen, back only leaves fullscreen and keeps the page open.
     */
    override fun onBackPressed() {
        //视频横向全屏下的返回按键
        if (VideoPlayManager.backFromFullScreen(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 点赞
     */
    override fun praiseClickListener(num: Int) {
        // Praising needs a logged-in user. Otherwise the login page opens and no request is sent.
        if (!UserManager.getInstance().isLogin) {
            PageNavigator.toLogin(mActivity)
        } else {
            val dao = AppDataBase.getInstance(mContext).praiseDao()
            // No local record means this click praises. An existing record means it removes the
            // praise.
            val praise = dao.query(3, postData.id) == null
            postViewModel.praisePost(postData.id, praise).observe(this) { result: RequestResult<*> ->
                onPraiseResult(praise, result)
            }
        }
    }

    /**
     * Count, local record and bar state change only after a successful response. Example:
     * praiseCount 5 and no record gives 6, inserts the record, shows state 1 and stores the post
     * as the result.
     */
    private fun onPraiseResult(
        praise: Boolean,
        result: RequestResult<*>
    ) {
        when (result) {
            is RequestResult.Success<*> -> {
                val dao = AppDataBase.getInstance(mContext).praiseDao()
                if (praise) {
                    postData.praiseCount = postData.praiseCount + 1
                    dao.insert(PraiseRecord(3, postData.id))
                } else {
                    postData.praiseCount = postData.praiseCount - 1
                    dao.delete(PraiseRecord(3, postData.id))
                }
                mBinding.ljBbBottom.updatePraiseState(
                    0,
                    if (praise) 1 else 0,
                    1
                )
                updateCounts()
                //回传编辑结果
                setEditResult()
            }
            else -> {}
        }
    }

    /**
     * Left empty because updateBottomBar hides the collect button.
     */
    override fun collectClickListener(num: Int) {}
    /**
     * Opens the full comment page. Comment praises changed there come back as a map and are
     * applied to the embedded list.
     */
    override fun commentIconListener() {
        val intent = intentFor<PostCommentActivity>(
            "KEY_POST_ID" to postData.id,
            "KEY_OPEN_COMMENT" to (postData.isOpenComment == 1)
        )
        launchActivityForResult(intent) { result ->
            onCommentActivityResult(result)
        }
    }

    private fun onCommentActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                // The map is applied only when the current fragment is the PostCommentFragment
                // added by addCommentFragment, so states where no comment list is added skip it.
                if (mCurrentFragment != null && mCurrentFragment is PostCommentFragment) {
                    val commentPraiseMap =
                        result.data?.getSerializableExtra("KEY_COMMENT_PRAISE_MAP")
                            as HashMap<String, Long>
                    (mCurrentFragment as PostCommentFragment).applyPraiseMap(commentPraiseMap)
                }
            }
        }
    }

    /**
     * Left empty, so this bar action does nothing on this page.
     */
    override fun skipToCommentList() {
    }

    /**
     * Null or empty text is ignored. On success, the server message is toasted, but neither the
     * comment count nor the embedded list is updated here.
     */
    override fun addCommentListener(commentText: String?) {
        if (!commentText.isNullOrEmpty()) {
            commentViewModel.addComment(commentText, postData.id, "").observe(
                this
            ) { result -> onCommentResult(result) }
        }
    }

    private fun onCommentResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success<*> -> {
                ToastHelper.show((result.data as BaseResponse?)?.msg)
            }
            is RequestResult.Error -> {
                ToastHelper.show(result.errorMessage)
            }
            else -> {}
        }
    }

    /**
     * The bottom bar share follows the same path as the title-bar share.
     */
    override fun shareClickListener() {
        handleShare(postData.userId == UserManager.getInstance().userId)
    }

    /**
     * 显示多图
     */
    fun showMultiImages() {
        // With 2 or 4 images the grid has 2 columns and is two thirds of the screen width less
        // 32dp, so its cells match the 3-column size. Example: a 1080px screen at density 3 gives
        // (1080 - 96) / 3 * 2 = 656px. Other counts use 3 columns at full width.
        if (!postData.files.isNullOrEmpty()) {
            val fileList: List<PostFileData> = postData.files!!
            val recyclerView = RecyclerView(this)
            mBinding.ljFlContainer.addView(recyclerView)
            // Turning off nested scrolling means the grid does not take nested scroll events from
            // its parent.
            recyclerView.isNestedScrollingEnabled = false

            fun setWidth() {
                when (fileList.size) {
                    2, 4 -> {
                        recyclerView.layoutParams.width =
                            (ScreenUtils.getScreenWidth() - recyclerView.dip(32F)) / 3 * 2
                    }
                    else -> {
                        recyclerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                // Reassigning the same params object makes the view request a layout with the new
                // width.
                recyclerView.layoutParams = recyclerView.layoutParams
            }
            setWidth()
            recyclerView.layoutManager = GridLayoutManager(
                recyclerView.context,
                if (fileList.size == 2 || fileList.size == 4) 2 else 3
            )
            recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    SizeUtils.dp2px(
                        4F
                    )
                )
            )
            val adapter = PostImageAdapter(fileList)
            //多图点击事件
            adapter.setOnItemClickListener { _, _, position ->
                onFileItemClick(
                    fileList,
                    position
                )
            }
            recyclerView.adapter = adapter
        }
    }

    /**
     * Collects the non-null paths in list order and opens the preview at the tapped position.
     */
    private fun onFileItemClick(
        fileList: List<PostFileData>,
        position: Int
    ) {
        val mediaList = ArrayList<String>()
        for (data in fileList) {
            data.path?.run { mediaList.add(this) }
        }
        openMediaPreview(mediaList, position)
    }

    /**
     * 展示预览页
     * @param mediaList java.util.ArrayList<java.lang.String>
     * @param selectIndex kotlin.Int
     */
    fun openMediaPreview(mediaList: ArrayList<String>, selectIndex: Int) {
        // Opens the preview page through ARouter with the path list and the starting index.
        ARouter.getInstance().build("/topics/MediaPreviewActivity")
            .withStringArrayList("MEDIA_LIST", mediaList)
            .withInt("SELECT_INDEX", selectIndex)
            .navigation()
    }

    /**
     * 显示单图
     */
    fun showSingleImage() {
        // Only the first file is shown, as a rounded 220 by 165 dp (4:3) image. The size is set
        // after addView because the FrameLayout gives the view default layout params only when it
        // is added.
        if (!postData.files.isNullOrEmpty()) {
            val fileList: List<PostFileData> = postData.files!!
            val rivImage = RCImageView(this)
            mBinding.ljFlContainer.addView(rivImage)
            rivImage.scaleType = ImageView.ScaleType.CENTER_CROP
            rivImage.setRadius(DensityUtil.dp2px(4F).toInt())
            rivImage.layoutParams.width = DensityUtil.dp2px(220F).toInt()
            rivImage.layoutParams.height = DensityUtil.dp2px(165F).toInt()
            rivImage.setOnClickListener { onCoverClick() }
            val fileData = fileList[0]
            val path = fileData.path
            // Whether Glide may only use its cache is decided by ImageModeUtil.isCacheOnly for
            // this context.
            Glide.with(this).load(path).apply(
                RequestOptions().onlyRetrieveFromCache(
                    ImageModeUtil.isCacheOnly(
                        this
                    )
                )
            ).placeholder(R.drawable.vc_default_image_4_3).into(rivImage)
        }
    }

    /**
     * Previews every file path, starting at the first.
     */
    private fun onCoverClick() {
        val showList = ArrayList<String>()
        postData.files?.forEach {
            it.path?.run { showList.add(this) }
        }
        openMediaPreview(showList, 0)
    }

    /**
     * 显示视频
     */
    fun showVideo() {
        // The video box is the screen width less 24dp at 16:9. Example: a 1080px screen at density
        // 3 gives 1008 by 567 px. Only the first file is used.
        if (!postData.files.isNullOrEmpty()) {
            val fileList: List<PostFileData> = postData.files!!
            val flVideo = RCRelativeLayout(this)
            val playerView = XYVideoPlayer(this)
            mBinding.ljFlContainer.addView(flVideo)
            flVideo.setRadius(DensityUtil.dp2px(4F).toInt())
            flVideo.layoutParams.width = DensityUtil.getScreenWidth(this) -
                    flVideo.dip(24)
            flVideo.layoutParams.height = flVideo.layoutParams.width * 9 / 16
            flVideo.addView(playerView)
            val fileData = fileList[0]
            // The player is configured only when it is not already playing.
            if (!playerView.currentPlayer.isInPlayingState) {
                val path = fileData.path
                // If there is no cover image, the video path is passed as the cover source.
                playerView.loadCoverImage(
                    if (TextUtils.isEmpty(fileData.coverImg)) path else fileData.coverImg,
                    R.drawable.vc_default_image_16_9
                )
                // The play tag set here is what onPause, onResume and onDestroy compare with
                // getActivityTag.
                GSYVideoOptionBuilder().setUrl(if (TextUtils.isEmpty(path)) "" else path)
                    .setVideoTitle("").setPlayTag(getActivityTag())
                    .setPlayPosition(0)
                    .setCacheWithPlay(true)
                    .setVideoAllCallBack(
                        object : GSYSampleCallBack() {
                            // Both the end of playback and a play error release the player through
                            // release.
                            override fun onAutoComplete(
                                url: String,
                                vararg objects: Any
                            ) {
                                super.onAutoComplete(url, *objects)
                                release(playerView)
                            }

                            override fun onPlayError(
                                url: String,
                                vararg objects: Any
                            ) {
                                super.onPlayError(url, *objects)
                                release(playerView)
                            }
                        }).build(playerView)
                // The back button is hidden, and the fullscreen button is rewired to
                // onFullscreenClick.
                val backButton = playerView.backButton
                backButton.hide()
                val fullscreenButton =
                    playerView.fullscreenButton
                fullscreenButton.setOnClickListener { onFullscreenClick(playerView) }
            }
        }
    }

    private fun onFullscreenClick(playerView: XYVideoPlayer) {
        playerView.startWindowFullscreen(
            this,
            false,
            true
        )
    }

    /**
     * Fullscreen is left before the release, so the player is not released while still covering
     * the window.
     */
    private fun release(playerView: GSYBaseVideoPlayer) {
        //全屏时先退出全屏，再释放播放器
        if (playerView.isIfCurrentIsFullscreen) {
            playerView.onBackFullscreen()
        }
        VideoPlayManager.releaseAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results from the external share apps to UMShareAPI so it can report the share
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 编辑结果回传调用
     */
    fun setEditResult() {
        // Each call overwrites the earlier result. A later removePost success replaces it with
        // RESULT_CODE_DELETE and no data.
        val intent = Intent()
        intent.putExtra(KEY_POST_DATA, postData)
        setResult(RESULT_CODE_EDIT, intent)
    }

    /**
     * Sets the banner background, the state text and the small icon on the text's left.
     */
    fun setStateBanner(bgDrawable: Drawable, text: String, resDrawable: Drawable) {
        mBinding.llReason.background = bgDrawable
        mBinding.tvState.text = text
        mBinding.tvState.setCompoundDrawablesWithIntrinsicBounds(resDrawable, null, null, null)
    }

    /**
     * The bundle keys are read in initBundle, and KEY_POST_DATA is also the extra key of the
     * returned post. The result codes tell the caller whether the post was deleted or changed.
     */
    companion object {
        /**
         * 参数
         */
        const val KEY_POST_DATA = "KEY_POST_DATA"
        const val KEY_POST_ID = "KEY_POST_ID"
        const val KEY_MY_PUBLISH = "KEY_MY_PUBLISH"

        /**
         * 返回码
         */
        const val RESULT_CODE_DELETE = 66
        const val RESULT_CODE_EDIT = 67
    }

    /**
     * The class simple name, so every instance of this page shares one play tag.
     */
    private fun getActivityTag(): String {
        return PostDetailActivity::class.java.simpleName
    }

    /**
     * 是否播放
     */
    private var mIsPlay = false
}
