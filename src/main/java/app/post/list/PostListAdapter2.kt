/*
 * Binds a list of posts with four row layouts: a shared header for all of them, then a body chosen
 * by itemType, which is one image, an image grid or an inline video, with type 0 getting the
 * header only. A full rebind goes through the two-argument convert, which runs bindHeader and then
 * one body binder. A partial rebind sends string payloads to the three-argument convert, which
 * refreshes only the share count, the praise icon, the content text or the follow button. Follow
 * and praise states are not kept on the item; they are read from the local database each time a
 * row binds. Video players share the tag given to the constructor, and image taps open a preview
 * screen through ARouter.
 */
package app.post.list

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseRecyclerAdapter
import audio.AudioPlayerManager
import decoration.GridSpaceDecoration
import app.address.DateUtils2
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import user.UserManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import ext.ViewVisibility
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import recycler.BaseMultiItemRecyclerAdapter as BaseMultiItemQuickAdapter
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.common.widget.ExpandableTextView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.PostFileData
import net.dravator.topics.R
import net.dravator.topics.widget.topic.ScTopicListView

/**
 * videoPlayerTag becomes the play tag of every video player built here; showFollow set to false
 * hides the follow button on every row, including other users' posts.
 */
class PostListAdapter2(
    private val videoPlayerTag: String, // 视频播放器TAG
    private val showFollow: Boolean = true
) : BaseMultiItemQuickAdapter<PostData, BaseViewHolderKt>() {

    /**
     * Width in pixels of a two- or four-image grid, equal to two of three columns. For example, a
     * 1080 px screen at density 3 minus 28 dp (84 px) gives 996 / 3 * 2 = 664. It is worked out
     * once at construction, so a later change in screen width is not picked up.
     */
    private var imageWidth = 0

    init {
        // The type numbers here must match the ones convert dispatches on.
        addItemType(0, R.layout.sc_item_post_list_text)
        addItemType(1, R.layout.sc_item_post_list_image_one)
        addItemType(2, R.layout.sc_item_post_list_image_multi)
        addItemType(3, R.layout.sc_item_post_list_video)
        addChildClickViewIds(R.id.group_sc_iv_avatar, R.id.sc_follow, R.id.sc_image, R.id.sc_share, R.id.sc_praise, R.id.sc_comment)
        imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(28f)) / 3 * 2
    }

    /**
     * Any itemType other than 1 to 3, including 0, leaves only the header bound.
     */
    override fun convert(holder: BaseViewHolderKt, item: PostData) {
        bindHeader(holder, item)
        when (item.itemType) {
            1 -> bindSingleImage(holder, item)
            2 -> bindImages(holder, item)
            3 -> bindVideo(holder, item)
        }
    }

    /**
     * Handles rebinds that carry payloads. The base implementation runs first, then each String
     * payload is applied in order, so one call can refresh several parts. Payloads that are not
     * strings, and unknown strings, are ignored.
     */
    override fun convert(holder: BaseViewHolderKt, item: PostData, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        payloads.forEach { payload ->
            if (payload is String) {
                when (payload) {
                    "PAYLOAD_SHARE" -> {
                        val tvShare = holder.getView<TextView>(R.id.sc_share)
                        tvShare.text = item.shareCount.toString()
                    }

                    "PAYLOAD_PRAISE" -> {
                        val tvPraise = holder.getView<TextView>(R.id.sc_praise)
                        tvPraise.text = item.praiseCount.toString()

                        // The icon follows the praise table row for this post id, so that row must
                        // be added or removed before this payload is sent, or the old icon stays.
                        val dao = AppDataBase.getInstance(tvPraise.context).praiseDao()

                        val isPraise: Boolean =
                            dao.find(3, item.id) != null
                        val drawable =
                            if (isPraise) ContextCompat.getDrawable(
                                tvPraise.context,
                                R.drawable.sc_ic_praised_list
                            ) else ContextCompat.getDrawable(
                                tvPraise.context,
                                R.drawable.sc_ic_praise_list
                            )
                        // setCompoundDrawables draws nothing without explicit bounds, so the icon
                        // is sized to its own minimum width and height.
                        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvPraise.setCompoundDrawables(drawable, null, null, null)
                    }

                    "PAYLOAD_CONTENT" -> {
                        val expandableTextView =
                            holder.getView<ExpandableTextView>(R.id.sc_content)
                        expandableTextView.text = item.content
                        expandableTextView.resetState()
                        // The listener is set again on every bind. holder.itemPosition is read
                        // only when the text is tapped, and the tap is reported as an item click
                        // with the text view as the clicked view.
                        expandableTextView.setViewClickListener {
                            getOnItemClickListener()?.onItemClick(
                                this,
                                expandableTextView,
                                holder.itemPosition
                            )
                        }
                    }

                    "PAYLOAD_ATTENTION" -> {
                        // 关注状态改变
                        val tvFollow = holder.getView<TextView>(R.id.sc_follow)
                        // Uses the same rule as bindHeader, so a payload refresh and a full bind
                        // give the same button.
                        if (TextUtils.equals(
                                UserManager.getInstance().userId,
                                item.userId
                            ) || !showFollow
                        ) {
                            ViewVisibility.hide(tvFollow)
                        } else {
                            ViewVisibility.show(tvFollow)
                            val dao = AppDataBase.getInstance(tvFollow.context).followDao()
                            val isFollow = dao.find(
                                1,
                                item.userId
                            ) != null
                            if (isFollow) {
                                tvFollow.setText(R.string.followed) // 已关注
                                tvFollow.setBackgroundResource(R.drawable.sc_shape_followed)
                                tvFollow.setTextColor(
                                    ContextCompat.getColor(
                                        tvFollow.context,
                                        R.color.black_p40
                                    )
                                )
                            } else {
                                tvFollow.setText(R.string.follow)
                                tvFollow.setBackgroundResource(R.drawable.sc_shape_follow)
                                tvFollow.setTextColor(
                                    ContextCompat.getColor(
                                        tvFollow.context,
                                        R.color.black
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun bindHeader(holder: BaseViewHolderKt, item: PostData) {
        // 公共部分
        val ivAvatar = holder.getView<ImageView>(R.id.group_sc_iv_avatar)
        // Loads the avatar with the adapter's context, and the default avatar shows while the
        // image loads.
        Glide.with(context).load(item.userImg).placeholder(R.drawable.ic_user_default).into(ivAvatar)

        val tvName = holder.getView<TextView>(R.id.group_sc_tv_name)
        tvName.text = item.userName

        val tvTime = holder.getView<TextView>(R.id.group_sc_tv_time)
        tvTime.text = DateUtils2.formatTime(item.createtime)

        val tvFollow = holder.getView<TextView>(R.id.sc_follow)
        // TextUtils.equals treats two nulls as equal, so a null author id also hides the button
        // when the current user id is null.
        if (TextUtils.equals(UserManager.getInstance().userId, item.userId) || !showFollow) {
            ViewVisibility.hide(tvFollow)
        } else {
            ViewVisibility.show(tvFollow)
            val dao = AppDataBase.getInstance(tvFollow.context).followDao()
            // The label reads followed only if the follow table has a row for this author's user
            // id.
            val isFollow = dao.find(
                1,
                item.userId
            ) != null
            if (isFollow) {
                tvFollow.setText(R.string.followed) // 已关注
                tvFollow.setBackgroundResource(R.drawable.sc_shape_followed)
                tvFollow.setTextColor(ContextCompat.getColor(tvFollow.context, R.color.black_p40))
            } else {
                tvFollow.setText(R.string.follow)
                tvFollow.setBackgroundResource(R.drawable.sc_shape_follow)
                tvFollow.setTextColor(ContextCompat.getColor(tvFollow.context, R.color.black))
            }
        }

        val expandableTextView = holder.getView<ExpandableTextView>(R.id.sc_content)
        expandableTextView.text = item.content
        expandableTextView.resetState()
        expandableTextView.setViewClickListener {
            getOnItemClickListener()?.onItemClick(
                this,
                expandableTextView,
                holder.itemPosition
            )
        }

        // Sets the post's topic names and ids on the topic list view.
        val scTopicList = holder.getView<ScTopicListView>(R.id.sc_view_topic_list)
        scTopicList.setTopicList(item.topicIdAndName)

        val tvShare = holder.getView<TextView>(R.id.sc_share)
        tvShare.text = item.shareCount.toString()

        val tvComment = holder.getView<TextView>(R.id.sc_comment)
        tvComment.text = item.commentCount.toString()

        val tvPraise = holder.getView<TextView>(R.id.sc_praise)
        tvPraise.text = item.praiseCount.toString()

        // This is the same lookup as the PAYLOAD_PRAISE branch, so the full bind and the payload
        // refresh agree.
        val dao = AppDataBase.getInstance(tvPraise.context).praiseDao()
        val isPraise =
            dao.find(3, item.id) != null
        val drawable =
            if (isPraise) ContextCompat.getDrawable(
                tvPraise.context,
                R.drawable.sc_ic_praised_list
            ) else ContextCompat.getDrawable(
                tvPraise.context,
                R.drawable.sc_ic_praise_list
            )
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvPraise.setCompoundDrawables(drawable, null, null, null)
    }

    fun bindSingleImage(holder: BaseViewHolderKt, item: PostData) {
        val files = item.files
        // With no files the method returns before touching the image view.
        if (files.isNullOrEmpty()) {
            return
        }
        val file = files[0]
        val ivImage = holder.getView<ImageView>(R.id.sc_image)
        Glide.with(context).load(file.path)
            .placeholder(R.drawable.vc_default_image_4_3)
            .into(ivImage)
    }

    private fun bindImages(helper: BaseViewHolderKt, data: PostData) {
        val recyclerView = helper.getView<RecyclerView>(R.id.sc_images)
        // The !! throws for a null file list, so every item of type 2 must carry files.
        val files = data.files!!
        // Two or four images get a narrower two-column grid, and other counts fill the width in
        // three columns. For example, 4 images give width imageWidth and 2 spans, laid out 2 by 2.
        // 5 images give full width and 3 spans, in rows of 3 and 2.
        recyclerView.layoutParams.width =
            if (files.size == 2 || files.size == 4) imageWidth else ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning layoutParams back requests a new layout, so the changed width also applies to
        // a recycled view.
        recyclerView.layoutParams = recyclerView.layoutParams
        val spanCount = if (files.size == 2 || files.size == 4) 2 else 3
        // The inner RecyclerView is recycled with the row, so its layout manager, decoration and
        // adapter are created only once and then updated. The decoration check keeps spacing from
        // stacking up on each bind.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount)
        } else {
            val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
            gridLayoutManager.spanCount = spanCount
        }
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(GridSpaceDecoration(SizeUtils.dp2px(4f)))
        }
        if (recyclerView.adapter == null) {
            recyclerView.adapter = PostImageListAdapter(files)
        } else {
            val adapter = recyclerView.adapter as PostImageListAdapter
            adapter.setList(files)
        }
        (recyclerView.adapter as PostImageListAdapter).setOnItemClickListener { adapter: BaseRecyclerAdapter<*, *>, _, position ->
            openMediaPreview(
                files,
                adapter,
                position
            )
        }
    }

    private fun bindVideo(helper: BaseViewHolderKt, data: PostData) {
        val files = data.files
        if (files.isNullOrEmpty()) {
            return
        }

        val file = files[0]
        val videoPlayer = helper.getView<XYVideoPlayer>(R.id.sc_video)
        // While this player is playing, the rebind changes nothing, so the playing video is not
        // reset or replaced.
        val isInPlayingState = videoPlayer.currentPlayer.isInPlayingState
        if (isInPlayingState) {
            return
        }
        val path = file.path // 视频url
        val coverImg = file.coverImg // 视频封面
        // When no cover image is given, the video URL itself is used as the cover.
        videoPlayer.setCoverImage(
            (if (TextUtils.isEmpty(coverImg)) path else coverImg),
            R.drawable.vc_default_image_16_9
        )
        // A null or empty path becomes an empty URL. The constructor's tag and the row's layout
        // position are passed to the player as its play tag and play position.
        GSYVideoOptionBuilder()
            .setUrl(if (TextUtils.isEmpty(path)) "" else path)
            .setVideoTitle("")
            .setPlayTag(videoPlayerTag)
            .setPlayPosition(helper.layoutPosition)
            .setCacheWithPlay(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // On completion and on play error alike, the player leaves fullscreen if needed
                // and AudioPlayerManager is released.
                override fun onAutoComplete(url: String, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    releaseFullscreenPlayer(videoPlayer)
                }

                override fun onPlayError(url: String, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    releaseFullscreenPlayer(videoPlayer)
                }
            })
            .build(videoPlayer)
        // The back button is hidden in the list row.
        val backButton = videoPlayer.backButton
        ViewVisibility.hide(backButton)
        // A tap on the fullscreen button goes to startFullscreen, which opens the fullscreen
        // window with the adapter's context.
        videoPlayer.fullscreenButton.setOnClickListener {
            startFullscreen(videoPlayer)
        }
    }

    // 视频播放完成（出错）后的回调
    private fun releaseFullscreenPlayer(videoPlayer: GSYBaseVideoPlayer) {
        // onBackFullscreen runs only if the callback arrives while in fullscreen, but
        // AudioPlayerManager.release runs in both cases.
        if (videoPlayer.isIfCurrentIsFullscreen) {
            videoPlayer.onBackFullscreen()
        }
        AudioPlayerManager.release()
    }

    private fun startFullscreen(videoPlayer: XYVideoPlayer) {
        // 拉起视频全屏页面
        videoPlayer.startWindowFullscreen(context, false, true)
    }

    private fun openMediaPreview(
        originData: List<PostFileData>,
        adapter: BaseRecyclerAdapter<*, *>,
        position: Int
    ) {
        // Files with a null path are left out of the list handed to the preview.
        val pathList = mutableListOf<String>()
        for (file in originData) {
            file.path?.let { pathList.add(it) }
        }
        // The preview route gets every path as MEDIA_LIST and the tapped grid position as
        // SELECT_INDEX.
        ARouter.getInstance().build("/topics/MediaPreviewActivity")
            .withStringArrayList("MEDIA_LIST", ArrayList(pathList))
            .withInt("SELECT_INDEX", position)
            .navigation()
    }

    companion object
}
