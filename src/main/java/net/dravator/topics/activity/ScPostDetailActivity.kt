/*
 * Shows one post's detail screen: the author header, media as a single image, an image grid or a
 * video, a state label, and a comment fragment, with praise, follow, share, delete and edit
 * actions. initBundle reads the post and id. initWidget then either renders the bundled post at
 * once or fetches it by id through PostViewModel, and handlePostDetail swaps in the loaded post
 * and renders again. Praise and follow state is read from and written to the local AppDataBase
 * DAOs. Each successful action updates them and calls setEditResult, so the caller gets the
 * current PostData back. Video playback is paused, resumed and released through
 * AudioPlayerManager, and only when its play tag equals tagName.
 */
package net.dravator.topics.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils as BlankjScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.core.base.ActivityResultHelper
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.PostDetailResponse
import com.dravator.xinhuasdk.widget.rclayout.RCImageView
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout
import app.post.list.PostImageListAdapter
import app.address.RouteNavigator
import app.address.ShareHelper2 as ShareHelper
import decoration.GridSpaceDecoration
import dialog.ConfirmDialog
import entity.FollowEntity
import entity.PraiseRecord as PraiseEntity
import org.jetbrains.anko.internals.AnkoInternals as IntentBuilder
import audio.AudioPlayerManager
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScActivityPostDetailBinding
import net.dravator.topics.fragment.PostCommentFragment
import net.dravator.topics.viewmodel.PostCommentViewModel
import net.dravator.topics.viewmodel.PostViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.dip
import ui.TextStyler
import user.UserManager
import app.common.ScreenUtils2 as ScreenUtils
import app.common.ToastUtils2 as ToastUtils
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack as GsyVideoCallback
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import ext.ViewVisibility as ViewHelper

/**
 * func: 深边-帖子详情页面
 */
@Route(path = "/topics/ScPostDetailActivity")
class ScPostDetailActivity : BaseTitleActivity<ScActivityPostDetailBinding>(), BottomBar.BottomBarListener {
    /**
     * KEY_POST_DATA is both read as the incoming post in initBundle and written as the outgoing
     * post in setEditResult.
     */
    companion object {
        const val KEY_POST_DATA = "KEY_POST_DATA"
        const val KEY_POST_ID = "KEY_POST_ID"
        const val KEY_POST_CONTENT = "KEY_POST_CONTENT"

        /**
         * 删除跳转的resultCode值
         */
        const val RESULT_CODE_DELETE = 66

        /**
         * 编辑跳转的resultCode值
         */
        const val RESULT_CODE_EDIT = 67
    }

    /**
     * Assigned in initBundle only when the bundle is non-null, and initWidget reads it right away,
     * so a bundle must be supplied.
     */
    private lateinit var postData: PostData
    /**
     * Used only when the bundled post has no id; initWidget then loads the post by this id.
     */
    private var postId = ""
    /**
     * The same tag is passed to the video builder and compared with AudioPlayerManager's playTag,
     * so lifecycle callbacks only touch playback this screen started.
     */
    val tagName: String
        get() = ScPostDetailActivity::class.java.simpleName
    /**
     * Recorded in onPause and checked in onResume to decide whether to resume.
     */
    private var wasPlaying = false
    /**
     * Picks the owner branch or the visitor branch in updateStateUi; handlePostDetail recomputes
     * it after a load.
     */
    private var isSelf = false
    private val commentViewModel: PostCommentViewModel by viewModels()
    private val postViewModel: PostViewModel by viewModels()

    override fun initBundle(bundle: Bundle?): Boolean {
        bundle?.let {
            postData = it.getParcelable<PostData>(KEY_POST_DATA) ?: PostData()
            postId = it.getString(KEY_POST_ID) ?: ""
            val userId = UserManager.getInstance().getUserId()
            // isSelf is computed here from whatever post the bundle carried, and again when the
            // post is loaded. A post that is missing from the bundle defaults to an empty PostData.
            isSelf = TextUtils.equals(userId, postData.userId)
        }
        return super.initBundle(bundle)
    }

    /**
     * Null or empty text returns before any request. Otherwise the toast shows the server message
     * on success or the error message on failure, and the comment list is not refreshed here.
     */
    override fun addCommentListener(commentContent: String?) {
        if (TextUtils.isEmpty(commentContent)) {
            return
        }
        commentViewModel.addComment(commentContent ?: "", postData.id, "")
            .observe(this) { result ->
                showResultToast(result)
            }
    }

    /**
     * Success data is cast to BaseResponse to read its msg; results that are neither Success nor
     * Error show nothing.
     */
    private fun showResultToast(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Success<*> -> {
                ToastUtils.show((result.data as BaseResponse?)?.msg)
            }
            is RequestResult.Error -> {
                ToastUtils.show(result.errorMessage)
            }
            else -> {}
        }
    }

    /**
     * Toggles: doPraise is true when the local praise table has no row for key 3 and this post id.
     * So one tap praises an unpraised post and the next tap unpraises it.
     */
    override fun praiseClickListener(subId: Int) {
        if (!UserManager.getInstance().isLogin()) {
            RouteNavigator.openLogin(this.context)
            return
        }
        val service = AppDataBase.getInstance(mContext).praiseDao()
        val doPraise = service.query(3, postData.id) == null
        postViewModel.praisePost(postData.id, doPraise)
            .observe(this) {
                handlePraiseResult(doPraise, it)
            }
    }

    /**
     * Only Success changes anything. Example: praiseCount 5 and no local row gives 6, inserts the
     * row and marks the bar praised. A second success gives 5 and deletes the row. Failures leave
     * count, row and bar as they were.
     */
    private fun handlePraiseResult(doPraise: Boolean, result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success<*> -> {
                val service = AppDataBase.getInstance(mContext).praiseDao()
                if (doPraise) {
                    postData.praiseCount++
                    service.insert(PraiseEntity(3, postData.id))
                } else {
                    postData.praiseCount--
                    service.delete(PraiseEntity(3, postData.id))
                }
                // Uses the same argument pattern as initBottomBar, so the bar matches the local
                // row just written.
                binding.scBbBottom.updatePraise(0, if (doPraise) 1 else 0, 1)
                updateCounters(true)
                // Stores the post with its new count as the activity result for the caller.
                setEditResult(false)

            }
            else -> {}
        }
    }

    /**
     * Opens the full comment list for this post and passes whether comments are open
     * (isOpenComment == 1); the result goes to onCommentResult.
     */
    override fun commentIconListener() {
        ActivityResultHelper.launch(
            this,
            IntentBuilder.createIntent(
                this, PostCommentActivity::class.java, arrayOf("KEY_POST_ID" to postData.id,
                "KEY_OPEN_COMMENT" to (postData.isOpenComment == 1))
            )
        ) {
            onCommentResult(it)
        }
    }

    /**
     * Only on RESULT_OK, and only while the shown fragment is a PostCommentFragment, the praise
     * map returned by the comment list is applied so praises made there show here.
     */
    private fun onCommentResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            when (val fragment = currentFragment) {
                is PostCommentFragment -> {
                    val praiseMap = it.data?.getSerializableExtra("KEY_COMMENT_PRAISE_MAP") as HashMap<String, Long>
                    (currentFragment as PostCommentFragment).applyPraiseMap(praiseMap)
                }
            }
        }
    }

    /**
     * Sets back and share buttons, then takes one of two paths. With a bundled post it renders at
     * once without fetching. With only KEY_POST_ID it fetches, and rendering waits for
     * handlePostDetail.
     */
    @SuppressLint("SetTextI18n")
    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        titleBar.setLeftButton(0, R.drawable.ic_back_black) {
            finish()
        }
        // updateStateUi later calls setupShareButton, which can clear this button for the owner's
        // pending or rejected posts.
        titleBar.setRightButton(0, R.drawable.ic_share_black) {
            handleShare()
        }
        // Gives the title divider a 2 px height.
        divider.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
        if (TextUtils.isEmpty(postData.id) && !TextUtils.isEmpty(postId)) {
            // A placeholder carrying only the id, so loadPostDetail and later reads of postData.id
            // work before the real post arrives.
            postData = PostData(id = postId)
            loadPostDetail()
        } else {
            initBaseInfo()
            showMedia()
            updateStateUi()
        }
    }

    /**
     * 初始化视图
     */
    private fun initBaseInfo() {
        // Fills the author avatar, name, time, text and topic list from postData; runs again after
        // every load.
        binding.run {
            Glide.with(this@ScPostDetailActivity)
                .load(postData.userImg)
                .placeholder(R.drawable.ic_user_default)
                .into(scIvAvatar)
            // Opens the author's page with the post's userId.
            scIvAvatar.onClick {
                val bundle = Bundle().apply {
                    putString("KEY_USER_ID", postData.userId)
                }
                RouteNavigator.openPathWithBundle(
                    "/topics/UserPageActivity",
                    bundle
                )
            }
            scTvName.text = postData.userName
            scTvTime.text = postData.createtime
            scTvContent.text = postData.content
            scViewTopicList.setTopicList(postData.topicIdAndName)
        }
    }

    /**
     * For the owner, state 1 (pending) shows a grey label and hides the bottom bar, share,
     * counters, comments and edit controls. State 2 shows everything except edit controls. State 3
     * (rejected) shows a red label, the reason if present, and edit/delete. Any other state
     * changes only the reason and follow views. Visitors get the follow button and full
     * interaction whatever the state.
     */
    @SuppressLint("SetTextI18n")
    private fun updateStateUi() {
        if (isSelf) {
            // Reset first, so a reason shown in an earlier render is hidden unless state 3 sets it
            // again.
            binding.tvReason.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the header layout unchanged.
            binding.scTvFollow.visibility = View.INVISIBLE
            when (postData.state) {
                1 -> {
                    binding.run {
                        scTvState.visibility = View.VISIBLE
                        scTvState.text = getString(R.string.sc_string_to_audit)
                        TextStyler.setTextColor(
                            scTvState,
                            ContextCompat.getColor(this@ScPostDetailActivity, R.color.black_40)
                        )
                        initBottomBar(false)
                        setupShareButton(false)
                        updateCounters(false)
                        initEditMode()
                    }
                }
                2 -> {
                    binding.scTvState.visibility = View.GONE
                    initBottomBar()
                    setupShareButton()
                    updateCounters()
                    // addCommentFragment adds the fragment once; later renders reuse it.
                    addCommentFragment()
                    initEditMode()
                }
                3 -> {
                    binding.run {
                        scTvState.visibility = View.VISIBLE
                        scTvState.text = getString(R.string.sc_string_audit_fail)
                        TextStyler.setTextColor(
                            scTvState,
                            ContextCompat.getColor(this@ScPostDetailActivity, R.color.color_e02717)
                        )
                        if (!ObjectUtils.isEmpty(postData.reason)) {
                            tvReason.text =
                                String.format(getString(R.string.topic_not_through_reason), postData.reason)
                            tvReason.visibility = View.VISIBLE
                        }
                    }
                    setupShareButton(false)
                    initBottomBar(false)
                    updateCounters(false)
                    initEditMode(edit = true)

                }
            }
        } else {
            binding.scTvFollow.run {
                visibility = View.VISIBLE
                refreshFollowButton()
                // Inside run, this is the TextView, so the activity is kept here as the
                // LifecycleOwner for observe.
                val that = this@ScPostDetailActivity

                setOnClickListener {
                    if (UserManager.getInstance().isLogin()) {
                        // isFollow is true when there is no local follow row for key 1 and the
                        // author id, so a click follows; otherwise it unfollows.
                        val isFollow = AppDataBase.getInstance(this.context)
                            .followDao()
                            .query(1, postData.userId) == null
                        postViewModel.followUser(postData.userId, isFollow).observe(
                            that
                        ) {
                            handleFollowResult(isFollow, this, it)
                        }
                    } else {
                        // Visitors who are not logged in go to the phone login route, while praise
                        // uses RouteNavigator.openLogin.
                        RouteNavigator.openPath("/me/loginByPhone")
                    }
                }
            }

            initBottomBar()
            setupShareButton()
            updateCounters()
            addCommentFragment()
            initEditMode()
        }

    }

    /**
     * Only Success writes or deletes the local follow row and restyles the button. The TextView
     * parameter is used only for its context.
     */
    private fun handleFollowResult(isFollow: Boolean, scTvFollow: TextView, it: RequestResult<*>) {
        when (it) {
            is RequestResult.Success<*> -> {
                AppDataBase.getInstance(scTvFollow.context)
                    .followDao()
                    .run {
                        if (isFollow) {
                            insert(FollowEntity(1, postData.userId))
                        } else {
                            delete(FollowEntity(1, postData.userId))
                        }
                    }
                refreshFollowButton()
                setEditResult(false)
            }

            else -> {}
        }
    }

    /**
     * Visible: collect is hidden, share is shown, comment needs login, the praise state comes from
     * the local praise row, and this activity becomes the click listener. Hidden: only the
     * visibility changes.
     */
    private fun initBottomBar(visible: Boolean = true) {
        binding.scBbBottom.let { bar ->
            if (visible) {
                bar.visibility = View.VISIBLE
                bar.setCollectVisible(false)
                bar.setShareVisible(true)
                bar.initStatus(0, false, 0, postData.isOpenComment)
                bar.setCommentNeedLogin(true)
                val isPraise =
                    AppDataBase.getInstance(bar.context).praiseDao().query(3, postData.id) != null
                bar.updatePraise(0, if (isPraise) 1 else 0, 1)
                bar.setBottomClickListener(this@ScPostDetailActivity)
            } else {
                bar.visibility = View.GONE
            }
        }
    }

    /**
     * Text, background and colour come from the local follow row, not from the server.
     */
    private fun refreshFollowButton() {
        binding.scTvFollow.run {
            if (AppDataBase.getInstance(this.context)
                    .followDao()
                    .query(1, postData.userId) == null
            ) {
                setText(R.string.follow)
                setBackgroundResource(R.drawable.sc_shape_follow)
                setTextColor(ContextCompat.getColor(this.context, R.color.black))
            } else {
                setText(R.string.followed)
                setBackgroundResource(R.drawable.sc_shape_followed)
                setTextColor(ContextCompat.getColor(this.context, R.color.black_p40))
            }
        }
    }

    /**
     * Off replaces the icon with resource 0 and an empty click handler, which removes the share
     * action from the title bar.
     */
    private fun setupShareButton(on: Boolean = true) {
        if (on) {
            titleBar.setRightButton(0, R.drawable.ic_share_black) {
                handleShare()
            }
        } else {
            titleBar.setRightButton(0, 0) {
            }
        }
    }

    /**
     * 加载评论
     */
    private fun addCommentFragment() {
        // The null check keeps a second comment fragment from being added when updateStateUi runs
        // again after a reload or edit.
        if (currentFragment == null) {
            addFragment(
                R.id.sc_fragment_container,
                PostCommentFragment.newInstance(
                    postData.id,
                    true,
                    postData.isOpenComment == 1
                ),
                PostCommentFragment::class.simpleName
            )
        }
    }

    /**
     * edit shows the delete and edit controls, which only state 3 of the owner's posts requests;
     * otherwise the group is hidden.
     */
    private fun initEditMode(edit: Boolean = false) {
        binding.run {
            if (edit) {
                groupScEditContainer.visibility = View.VISIBLE
                groupScTvDelete.onClick {
                    //删除_对话弹窗
                    ConfirmDialog.ConfirmDialogBuilder(this@ScPostDetailActivity)
                        .setCancelText(getString(R.string.cancel))
                        .setCancelTextSize(16)
                        .setCancelTextColor(R.color.black_40)

                        .setConfirmText(getString(R.string.confirm))
                        .setConfirmTextSize(16)
                        .setConfirmTextColor(R.color.color_theme_blue)

                        .setContent(getString(R.string.sc_string_post_delete_dialog_content))
                        .setContentTextSize(16)
                        .setContentPadding(
                            this@ScPostDetailActivity.dip(40),
                            this@ScPostDetailActivity.dip(25),
                            this@ScPostDetailActivity.dip(40),
                            this@ScPostDetailActivity.dip(25)
                        )
                        .setListener(object : ConfirmDialog.ConfirmDialogListener {
                            override fun onConfirm() {
                                // Deletes on the server. Only on success does the screen return
                                // RESULT_CODE_DELETE and finish, so the caller can drop the post.
                                postViewModel.deletePost(postData.id).observe(
                                    this@ScPostDetailActivity
                                ) {
                                    when (it) {
                                        is RequestResult.Success<*> -> {
                                            setResult(RESULT_CODE_DELETE)
                                            finish()
                                        }
                                        else -> {}
                                    }
                                }
                            }

                            override fun onCancel() {

                            }

                            override fun onInput(inputString: String?) {

                            }

                        })
                        .build().show()
                }

                groupScTvEdit.onClick {
                    // Uses the first topic's name, or an empty string when the list is null or
                    // empty.
                    val topicName = postData.topicIdAndName.let {
                        if (it.isNullOrEmpty()) {
                            ""
                        } else {
                            it[0].topicName
                        }
                    }
                    // Opens the editor with the current post and topic. On RESULT_OK the post is
                    // fetched again, so the screen shows the edited version and the caller's
                    // result is refreshed.
                    ActivityResultHelper.launch(
                        this@ScPostDetailActivity, IntentBuilder.createIntent(
                            this@ScPostDetailActivity, CreateDynamicsActivity::class.java, arrayOf(
                            "EDIT_HINT" to "发表看法",
                            "EDIT_POST_DATA" to postData,
                            "TOPIC_NAME" to topicName,
                            "PLATE_CODE" to "shenbian")
                        )
                    ) { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            loadPostDetail()
                        }
                    }
                }


            } else {
                groupScEditContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the container first so renders after a reload do not stack views. itemType 1 gives a
     * single image, 2 a grid and 3 a video; any other value leaves the container empty.
     */
    private fun showMedia() {
        binding.scFlContainer.removeAllViews()
        when (postData.itemType) {
            1 -> {
                showSingleImage()
            }
            2 -> {
                showImageGrid()
            }
            3 -> {
                showVideo()
            }
        }
    }

    /**
     * Only the first file is played. Example: screen width 1080 px at density 3 gives 1080 − 72 =
     * 1008 px wide and 1008 × 9 / 16 = 567 px high.
     */
    private fun showVideo() {
        postData.files?.takeUnless { it.isNullOrEmpty() }
            ?.let { files ->
            val container = RCRelativeLayout(this)
            val videoPlayer = XYVideoPlayer(this)
            // Added before sizing, because addView gives the container the layout params that the
            // next lines change.
            binding.scFlContainer.addView(container)

            container.setRadius(ScreenUtils.dp2px(4F).toInt())
            container.layoutParams.width = ScreenUtils.getScreenWidth(this) - container.context.dip(24)
            container.layoutParams.height = container.layoutParams.width * 9 / 16
            container.addView(videoPlayer)

            val data = files[0]
            // Skips setup while the player is already playing.
            if (!videoPlayer.currentPlayer.isInPlayingState) {
                val path = data.path
                // The cover image falls back to the video path when coverImg is empty.
                val url = if (TextUtils.isEmpty(data.coverImg)) path else data.coverImg
                videoPlayer.loadCoverImage(url, R.drawable.vc_default_image_16_9)
                GSYVideoOptionBuilder().setUrl(if (TextUtils.isEmpty(path)) "" else path)
                    .setVideoTitle("").setPlayTag(tagName)
                    .setPlayPosition(0).setCacheWithPlay(true)
                    .setVideoAllCallBack(object : GsyVideoCallback() {
                        // On completion or error, leaves fullscreen if needed and releases all
                        // playback.
                        override fun onAutoComplete(url: String, vararg objects: Any?) {
                            super.onAutoComplete(url, *objects)
                            if (videoPlayer.isIfCurrentIsFullscreen) {
                                videoPlayer.onBackFullscreen()
                            }
                            AudioPlayerManager.releaseAll()
                        }

                        override fun onPlayError(title: String, vararg objects: Any?) {
                            super.onPlayError(title, *objects)
                            if (videoPlayer.isIfCurrentIsFullscreen) {
                                videoPlayer.onBackFullscreen()
                            }
                            AudioPlayerManager.releaseAll()
                        }
                    })
                    .build(videoPlayer)

                // The in-player back button is hidden; the fullscreen button opens window
                // fullscreen on this activity.
                ViewHelper.hide(videoPlayer.backButton)
                videoPlayer.fullscreenButton.setOnClickListener {
                    videoPlayer.startWindowFullscreen(this@ScPostDetailActivity, false, true)
                }
            }
        }
    }

    /**
     * Shows the first file at a fixed 220 × 165 dp. A tap previews every file path from index 0,
     * and files with a null path are skipped.
     */
    private fun showSingleImage() {
        postData.files?.takeUnless { it.isNullOrEmpty() }
            ?.let { files ->
            val iv = RCImageView(this)
            binding.scFlContainer.addView(iv)

            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.setRadius(ScreenUtils.dp2px(4F).toInt())
            iv.layoutParams.width = ScreenUtils.dp2px(220F).toInt()
            iv.layoutParams.height = ScreenUtils.dp2px(165F).toInt()

            iv.setOnClickListener {
                val listMedia = ArrayList<String>()
                postData.files?.let {
                    for (bean in it) {
                        bean.path?.let {
                            listMedia.add(it)
                        }
                    }
                }
                openMediaPreview(listMedia, 0)
            }
            Glide.with(this)
                .load(files[0].path)
                .placeholder(R.drawable.vc_default_image_4_3)
                .into(iv)
        }
    }

    /**
     * Two or four images use 2 columns at two thirds of the screen width minus 32 dp; other counts
     * use 3 columns at full width. Example: 4 images, 1080 px screen, density 3 gives (1080 − 96)
     * / 3 × 2 = 656 px.
     */
    private fun showImageGrid() {
        postData.files?.takeUnless { it.isNullOrEmpty() }
            ?.let { files ->
            val rv = RecyclerView(this)
            binding.scFlContainer.addView(rv)
            rv.isNestedScrollingEnabled = false
            if (files.size == 2 || files.size == 4) {
                rv.layoutParams.width = (BlankjScreenUtils.getScreenWidth() - rv.context.dip(32F)) / 3 * 2
            } else {
                rv.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Setting the params again makes the view apply the changed width.
            rv.layoutParams = rv.layoutParams
            rv.layoutManager =
                GridLayoutManager(rv.context, if ((files.size == 2 || files.size == 4)) 2 else 3)
            rv.addItemDecoration(GridSpaceDecoration(SizeUtils.dp2px(4F)))
            PostImageListAdapter(files).apply {
                // The tapped position becomes the preview's start index into the list of non-null
                // paths.
                setOnItemClickListener { _, _, i ->
                    val listMedia = ArrayList<String>()
                    files.let {
                        for (bean in it) {
                            bean.path?.let {
                                listMedia.add(it)
                            }
                        }
                    }
                    openMediaPreview(listMedia, i)
                }
            }.also {
                rv.adapter = it
            }
        }
    }

    /**
     * Routes to the media preview with the path list and start index.
     */
    private fun openMediaPreview(listMedia: ArrayList<String>, selectIndex: Int) {
        ARouter.getInstance()
            .build("/topics/MediaPreviewActivity")
            .withStringArrayList("MEDIA_LIST", listMedia)
            .withInt("SELECT_INDEX", selectIndex)
            .navigation()
    }

    /**
     * Fetches by the current postData.id; the result goes to handlePostDetail.
     */
    private fun loadPostDetail() {
        postViewModel.getPostDetail(postData.id).observe(
            this
        ) {
            handlePostDetail(this, it)
        }
    }

    /**
     * Only a Success with a non-null obj replaces postData, recomputes isSelf, renders everything
     * again and sets the result with true. Errors or a null obj leave the screen unchanged, which
     * for the id-only path means empty views.
     */
    private fun handlePostDetail(activity: ScPostDetailActivity, it: RequestResult<*>) {
        when (it) {
            is RequestResult.Success<*> -> {
                if ((it.data as PostDetailResponse?)?.obj != null) {
                    postData = (it.data as PostDetailResponse).obj!!
                    isSelf = TextUtils.equals(UserManager.getInstance().getUserId(), postData.userId)
                    activity.initBaseInfo()
                    activity.showMedia()
                    activity.updateStateUi()
                    setEditResult(true)
                }
            }
            else -> {}
        }
    }

    /**
     * Fills share, comment and praise counts from postData, or hides the whole counter row.
     */
    private fun updateCounters(visible: Boolean = true) {
        binding.run {
            if (visible) {
                groupScCommentContainer.visibility = View.VISIBLE
                groupScTvShare.text = String.format(getString(R.string.sc_string_share_count), postData.shareCount)
                groupScTvComment.text = String.format(getString(R.string.sc_string_comment_count), postData.commentCount)
                groupScTvPraise.text = String.format(getString(R.string.sc_string_praise_count), postData.praiseCount)
            } else {
                groupScCommentContainer.visibility = View.GONE
            }
        }
    }

    /**
     * The bottom bar's share button does the same as the title bar's.
     */
    override fun shareClickListener() {
        handleShare()
    }

    /**
     * The listener is set before share is called. The server share count is posted in onStart,
     * when sharing begins; only its success bumps the local shareCount and the result.
     */
    private fun handleShare() {
        ShareHelper.getInstance().setShareListener(object : UMShareListener {
            override fun onStart(share_media: SHARE_MEDIA?) {
                postViewModel.sharePost(postData.id).observe(
                    this@ScPostDetailActivity
                ) {
                    when (it) {
                        is RequestResult.Success<*> -> {
                            postData.shareCount++
                            updateCounters()
                            setEditResult(doPraise = false)
                        }
                        else -> {}
                    }
                }
            }

            override fun onResult(share_media: SHARE_MEDIA?) {
            }

            override fun onCancel(share_media: SHARE_MEDIA?) {
            }

            override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
            }

        })
        // The share content is built from the current postData.
        ShareHelper.getInstance().share(
            context,
            ShareInfo.getShareInfo(postData),
            false,
            false
        )
    }

    /**
     * Collect is hidden in initBottomBar, so this callback does nothing.
     */
    override fun collectClickListener(subId: Int) {
    }

    override fun skipToCommentList() {
    }

    /**
     * A tap on back first leaves fullscreen video, if AudioPlayerManager reports it handled that,
     * before closing the screen.
     */
    override fun onBackPressed() {
        if (AudioPlayerManager.backFromFullScreen(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Remembers whether anything was playing and pauses only playback tagged with this screen's
     * tag.
     */
    override fun onPause() {
        super.onPause()
        AudioPlayerManager.instance().run {
            wasPlaying = isPlaying
            if (wasPlaying && playTag == tagName) {
                AudioPlayerManager.pauseAll()
            }
        }
    }

    /**
     * Resumes only if playback was running at pause time and still carries this screen's tag.
     */
    override fun onResume() {
        super.onResume()
        if (wasPlaying && (AudioPlayerManager.instance().playTag == tagName)) {
            AudioPlayerManager.resumeAll()
        }
    }

    /**
     * Releases playback only when it still belongs to this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (AudioPlayerManager.instance().playTag == tagName) {
            AudioPlayerManager.releaseAll()
        }

    }

    /**
     * Each call overwrites the previous result, so the last call before finish wins unless a
     * delete set RESULT_CODE_DELETE. Praise, follow and share pass false; a successful load passes
     * true.
     */
    fun setEditResult(doPraise: Boolean) {
        setResult(RESULT_CODE_EDIT, Intent().apply {
            putExtra(KEY_POST_DATA, postData)
            putExtra(KEY_POST_CONTENT, doPraise)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share SDK so it can finish its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
