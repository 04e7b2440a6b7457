/*
 * Binds the post feed, picking one of four layouts by itemType: text only (0), a single image (1),
 * an image grid (2) and a video (3). Every row goes through bindTextPost for title, author,
 * expandable content, topics, address, counts and praise state, and then the type-specific binder
 * adds media. Praise state comes from a synchronous lookup in the local praise table and can be
 * refreshed on its own with the PAYLOAD_PRAISE payload. Videos are tagged with videoPlayerTag and
 * the row's layout position.
 */
package app.post.list

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import recycler.BaseMultiItemRecyclerAdapter as BaseMultiItemQuickAdapter
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.common.widget.ExpandableTextView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.response.strait.PostData

import java.util.ArrayList

import audio.AudioPlayerManager
import app.common.ImageLoader
import decoration.GridSpaceDecoration
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack as GsyVideoCallback
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder as VideoOptionBuilder
import app.view.hide

import net.dravator.topics.R
import net.dravator.topics.widget.topic.PostTopicListView

class PostListAdapter(private val videoPlayerTag: String) :
    BaseMultiItemQuickAdapter<PostData, BaseViewHolderKt>() {

    /**
     * Width for grids of two or four images: screen width minus 28dp, split into three columns, of
     * which two are used. For example, a 1080px screen with 28dp at 84px gives (1080 - 84) / 3 * 2
     * = 664px. Integer division happens before multiplying.
     */
    private var columnWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(28f)) / 3 * 2

    init {
        addItemType(0, R.layout.topic_item_post_list_text)

        addItemType(1, R.layout.topic_item_post_list_image_one)

        addItemType(2, R.layout.topic_item_post_list_image_multi)

        addItemType(3, R.layout.topic_item_post_list_video)

        // Praise, comment and single-image taps go to the child click listener.
        addChildClickViewIds(R.id.lj_praise, R.id.lj_comment, R.id.lj_image)
    }

    /**
     * Type 0 matches no branch of the when and gets no extra binding.
     */
    override fun convert(holder: BaseViewHolderKt, item: PostData) {
        // 各类型共有数据展示
        bindTextPost(holder, item)

        // 按类型加载图片或视频
        when (item.itemType) {
            1 -> {
                bindImagePost(holder, item)
            }
            2 -> {
                bindImageGrid(holder, item)
            }
            3 -> {
                bindVideoPost(holder, item)
            }
        }
    }

    /**
     * Only the praise count and icon are redrawn for PAYLOAD_PRAISE; other payloads do nothing
     * here beyond the base call.
     */
    override fun convert(holder: BaseViewHolderKt, item: PostData, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        payloads.forEach {
            if (it is String && it == "PAYLOAD_PRAISE") {
                // 点赞状态更新
                val praise = holder.getView(R.id.lj_praise) as TextView
                praise.text = item.praiseCount.toString()

                // 是否点赞过
                var isPraise = AppDataBase.getInstance(praise.context).praiseDao().find(3, item.id) != null
                val drawable = ContextCompat.getDrawable(praise.context,
                    if (isPraise) R.drawable.topic__ic_praise else R.drawable.topic_ic_topic_no_praise
                )
                // setCompoundDrawables draws only drawables whose bounds are already set, so the
                // bounds are set here first.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                praise.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    fun bindTextPost(holder: BaseViewHolderKt, data: PostData) {
        // 标题
        (holder.getView(R.id.group_lj_tv_title) as TextView)?.text = data.title

        // 用户信息
        Glide.with(context)
            .load(data.userImg)
            .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
            .placeholder(R.drawable.ic_user_default)
            .into(holder.getView(R.id.group_lj_iv_avatar) as ImageView)
        (holder.getView(R.id.group_lj_tv_name) as TextView)?.text = data.userName

        // 文本内容
        val expand = holder.getView(R.id.lj_content) as ExpandableTextView
        expand.text = data.content
        expand.reset()
        // Both expand taps and plain taps are forwarded as item clicks. The header row count is
        // subtracted so the position indexes the data list.
        expand.setExpandClickListener {
            getOnItemClickListener()?.onItemClick(this@PostListAdapter, expand, holder.itemPosition - getHeaderLayoutCount())
        }
        expand.setViewClickListener {
            getOnItemClickListener()?.onItemClick(this@PostListAdapter, expand, holder.itemPosition - getHeaderLayoutCount())
        }

        // 话题标签
        (holder.getView(R.id.lj_tag) as PostTopicListView)?.setTopicList(data.topicIdAndName)

        // 位置信息
        if (ObjectUtils.isEmpty(data.address)) {
            (holder.getView(R.id.lj_address) as TextView)?.visibility = View.INVISIBLE
        } else {
            (holder.getView(R.id.lj_address) as TextView)?.visibility = View.VISIBLE
            (holder.getView(R.id.lj_address) as TextView)?.text = data.address
        }

        // 评论数
        (holder.getView(R.id.lj_comment) as TextView)?.text = data.commentCount.toString()

        // 点赞数
        val praise = holder.getView(R.id.lj_praise) as TextView
        // Counts at or below zero show as 0.
        praise.text = if (data.praiseCount > 0) data.praiseCount.toString() else "0"

        // The post counts as liked when any row is found for the constant 3 and this post's id.
        var isPraise = AppDataBase.getInstance(praise.context).praiseDao().find(3, data.id) != null
        val drawable = ContextCompat.getDrawable(praise.context,
            if (isPraise) R.drawable.topic__ic_praise else R.drawable.topic_ic_topic_no_praise
        )
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        praise.setCompoundDrawables(drawable, null, null, null)
    }

    fun bindImagePost(holder: BaseViewHolderKt, data: PostData) {
        if (!data.files.isNullOrEmpty()) {
            val model = data.files!![0]

            Glide.with(context)
                .load(model.path)
                .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                .placeholder(R.drawable.vc_default_image_4_3)
                .into(holder.getView(R.id.lj_image) as ImageView)
        }
    }

    fun bindImageGrid(kt: BaseViewHolderKt, data: PostData) {
        val rv = kt.getView(R.id.lj_images) as RecyclerView
        // files must be non-null for item type 2; the !! throws otherwise.
        val list = data.files!!
        // Two or four images use a two-column grid at the narrower columnWidth; other counts use
        // three columns across the full width. For example, 4 images give a 2 by 2 block, and 5
        // give rows of 3 and 2.
        if (list.size == 2 || list.size == 4) {
            rv.layoutParams.width = columnWidth
        } else {
            rv.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Reassigning the same params makes the view request a new layout with the changed width.
        rv.layoutParams = rv.layoutParams

        val spanCount = if (list.size == 2 || list.size == 4) {
            2
        } else {
            3
        }
        // The layout manager, decoration and adapter are created only once per recycled
        // RecyclerView and are updated afterwards, so rebinding does not stack decorations or
        // recreate adapters.
        if (rv.layoutManager == null) {
            rv.layoutManager = GridLayoutManager(rv.context, spanCount)
        } else {
            (rv.layoutManager as GridLayoutManager).spanCount = spanCount
        }

        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(GridSpaceDecoration(SizeUtils.dp2px(4f)))
        }

        if (rv.adapter == null) {
            rv.adapter = PostImageListAdapter(list)
        } else {
            (rv.adapter as PostImageListAdapter).setList(list)
        }
        (rv.adapter as PostImageListAdapter).setOnItemClickListener { _, _, i ->
            val imageList = list.mapNotNull { it.path }
            ARouter.getInstance()
                .build("/topics/MediaPreviewActivity")
                .withStringArrayList("MEDIA_LIST", ArrayList(imageList))
                .withInt("SELECT_INDEX", i)
                .navigation()
        }
    }

    fun bindVideoPost(kt: BaseViewHolderKt, data: PostData) {
        if (!data.files.isNullOrEmpty()) {
            val model = data.files!![0]
            val player = kt.getView(R.id.lj_video) as XYVideoPlayer
            // Setup is skipped while the player is in a playing state, so rebinding a row during
            // playback does not reset it.
            if (!player.currentPlayer.isInPlayingState) {
                // The cover falls back to the video path when no cover image is set.
                player.loadCoverImage(
                    if (TextUtils.isEmpty(model.coverImg)) model.path
                    else model.coverImg,
                    R.drawable.vc_default_image_16_9
                )

                // 配置视频播放
                VideoOptionBuilder()
                    .setUrl(
                        if (TextUtils.isEmpty(model.path)) ""
                        else model.path
                    )
                    .setVideoTitle("")
                    .setPlayTag(videoPlayerTag)
                    .setPlayPosition(kt.layoutPosition)
                    .setCacheWithPlay(true)
                    .setVideoAllCallBack(object : GsyVideoCallback() {
                        // Finishing or failing playback leaves fullscreen and releases audio
                        // players through releaseVideo.
                        override fun onAutoComplete(url: String, vararg objects: Any?) {
                            super.onAutoComplete(url, *objects)
                            releaseVideo(player)
                        }

                        override fun onPlayError(url: String, vararg objects: Any?) {
                            super.onPlayError(url, *objects)
                            releaseVideo(player)
                        }
                    })
                    .build(player)
                player.backButton.hide()
                player.fullscreenButton.setOnClickListener {
                    player.startWindowFullscreen(context, false, true)
                }
            }
        }
    }

    private fun releaseVideo(player: GSYBaseVideoPlayer) {
        if (player.isIfCurrentIsFullscreen) {
            player.onBackFullscreen()
        }
        AudioPlayerManager.releaseAll()
    }

    companion object
}
