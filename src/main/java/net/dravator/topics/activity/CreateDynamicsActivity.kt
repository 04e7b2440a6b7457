/*
 * Lets the user write a text post, attach up to nine images or one video, and publish it, either
 * as a new post or as an edit of a post passed in the intent. The media grid lives in
 * mediaAdapter, whose list mixes chosen media with a trailing add slot; the gallery, camera and
 * preview screens all write their results back into it. On publish, entries that already carry a
 * server id are kept, the rest are uploaded through viewModel.uploadFiles, and the combined
 * comma-separated ids go to createPost. Both network calls drive the shared loadingDialog from
 * their Idle, Success and Error results.
 */
package net.dravator.topics.activity

import app.post.list.SelectedMediaAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.widget.CommonDialogFragment
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.core.base.launchForResult
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.SelectedMediaData
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.config.PictureConfig
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.entity.LocalMedia
import decoration.GridSpaceDecoration
import loading.LoadingDialog
import files.UriFileUtils
import org.jetbrains.anko.internals.AnkoInternals as IntentFactory
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScActivityCreateDynamicsBinding
import net.dravator.topics.viewmodel.CreateDynamicsViewModel
import app.address.RouteNavigator
import user.UserManager
import app.common.ScreenUtils2
import java.util.UUID

/**
 * 动态发布页
 */
@Route(path = "/topics/CreateDynamicsActivity")
class CreateDynamicsActivity : BaseTitleActivity<ScActivityCreateDynamicsBinding>() {
    val viewModel: CreateDynamicsViewModel by viewModels()
    /**
     * These extras are read lazily from the launching intent under the companion keys, and each
     * one is null when its extra is absent.
     */
    private val editHint by lazy { intent.getStringExtra(EDIT_HINT) }
    private val topicId by lazy { intent.getStringExtra(TOPIC_ID) }
    private val topicName by lazy { intent.getStringExtra(TOPIC_NAME) }
    private val plateCode by lazy { intent.getStringExtra(PLATE_CODE) }
    /**
     * A non-null value puts initData into edit mode and supplies the post id that publishPost
     * sends.
     */
    private val editPostData by lazy { intent.getParcelableExtra<PostData>(EDIT_POST_DATA) }
    /**
     * This map is filled only from the post being edited. onActivityResult looks paths up here so
     * that media reselected in the gallery keep their server id and are not uploaded again.
     */
    private val pathToIdMap = hashMapOf<String, String>() // path - 媒体文件id
    /**
     * Both the delete icon and the thumbnail are click targets. A thumbnail click opens the picker
     * dialog for the add slot, or the preview screen for real media.
     */
    private val mediaAdapter: SelectedMediaAdapter = SelectedMediaAdapter().apply {
        addChildClickViewIds(R.id.iv_del, R.id.iv_image)
        setOnItemChildClickListener { _, view, position ->
            val mediaList = this@CreateDynamicsActivity.mediaAdapter.getPathList()
            if (view.id == R.id.iv_del) {
                this@CreateDynamicsActivity.mediaAdapter.removeAt(position)
                // After a delete, an add slot is appended if none is left. For example, deleting
                // from a full grid of nine images, which has no add slot, brings the slot back.
                if (this@CreateDynamicsActivity.mediaAdapter.data.any { it.isAddBtn }.not()) {
                    this@CreateDynamicsActivity.mediaAdapter.addData(SelectedMediaData(0))
                }
            } else {
                val item = getItem(position)
                if (item.isAddBtn) {
                    showChooseMediaDialog()
                } else {
                    this@CreateDynamicsActivity.launchForResult(
                        IntentFactory.createIntent(
                            this@CreateDynamicsActivity,
                            MediaPreviewActivity::class.java,
                            arrayOf(
                                "MEDIA_LIST" to mediaList,
                                "MEDIA_TYPE" to item.mediaType,
                                "SELECT_INDEX" to position,
                                "SHOW_DEL_BTN" to true
                            )
                        )
                    ) { result ->
                        if (result.resultCode == Activity.RESULT_OK && result.data?.hasExtra("MEDIA_LIST") == true) {
                            // The preview returns the paths it kept, and a null list leaves the
                            // grid untouched.
                            val selectedMedia = result.data!!.getStringArrayListExtra(
                                "MEDIA_LIST"
                            )

                            if (selectedMedia != null) {
                                // An empty list means every item was deleted in the preview, so
                                // the grid resets to a lone add slot.
                                if (selectedMedia.isEmpty()) {
                                    mediaAdapter.setList(listOf(SelectedMediaData(0)))
                                } else {
                                    // Existing entries whose path is still in the returned list
                                    // are kept in grid order, together with their ids.
                                    val selectedMediaData = mediaAdapter
                                        .data
                                        .filter { it.isAddBtn.not() && selectedMedia.contains(it.path) }
                                    mediaAdapter.setList(selectedMediaData)
                                    // The add slot was dropped by the filter, so it is restored
                                    // while below the limit and no video is kept.
                                    if (selectedMediaData.size < MAX_SELECT_IMG_NUM && selectedMediaData.none { it.mediaType == PictureMimeType.ofVideo() }) {
                                        mediaAdapter.addData(SelectedMediaData(0))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * This is reassigned on each call to showChooseMediaDialog, and its button handlers dismiss
     * whichever instance was built last.
     */
    lateinit var mediaDialog: CommonDialogFragment

    /**
     * 加载弹窗
     */
    var loadingDialog:Dialog? =null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The divider under the title is set to a height of 2 pixels.
        titleDivider.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            2
        )
        titleBar.run {
            visibility = View.VISIBLE
            setLeftButton(0, R.drawable.ic_back_black) {
                showExitDialog()
            }
            setRightButton(getString(R.string.short_public_tv), 0) {
                // A user who is not logged in is sent to login, and nothing is published.
                if (UserManager.getInstance().isLogin().not()) {
                    RouteNavigator.openLogin(this@CreateDynamicsActivity.mContext)
                    return@setRightButton
                }

                // Blank or whitespace-only text publishes nothing and shows no message.
                if (binding.etContent.text.toString().trim().isEmpty()) {
                    return@setRightButton
                }

                // With no media, the post is sent with an empty id string.
                if (mediaAdapter.getPathList().isEmpty()) {
                    publishPost()
                    return@setRightButton
                }

                // Media is split by whether it has a server id. Files from the edited post, or
                // ones matched through pathToIdMap, have one, while new picks do not.
                val allSelectedMedia = mediaAdapter.data
                val unUploadedList = allSelectedMedia.filter {
                    it.isAddBtn.not() && TextUtils.isEmpty(it.id)
                }
                val uploadedList = allSelectedMedia.filter {
                    it.isAddBtn.not() && TextUtils.isEmpty(it.id).not()
                }
                // For example, kept ids a and b give "a,b".
                val uploadedIds =
                    uploadedList.joinToString(separator = ",", transform = { it.id.toString() })
                if (unUploadedList.isEmpty()) {
                    publishPost(uploadedIds)
                } else {
                    // A video referenced by a content Uri is first copied to a file named by a
                    // random UUID, so the upload receives a file path. All other paths are passed
                    // on unchanged.
                    val shouldUploadList = unUploadedList.map {
                        val path = it.path
                        if (it.mediaType == PictureMimeType.ofVideo() && PictureMimeType.isContent(
                                path
                            )
                        ) {
                            UriFileUtils.copyUriToFile(
                                context,
                                Uri.parse(path),
                                UUID.randomUUID().toString()
                            )
                        } else {
                            path
                        }
                    }
                    // If plateCode is null, the handler returns at this argument and nothing is
                    // uploaded.
                    viewModel.uploadFiles(
                        fileList = shouldUploadList,
                        plateCode = this@CreateDynamicsActivity.plateCode?:return@setRightButton
                    ).observe(this@CreateDynamicsActivity, Observer { result ->
                        if (result == RequestResult.Idle) {
                            // Idle shows the loading dialog before the upload result arrives.
                            showLoadingDialog()
                        } else if (result is RequestResult.Success) {
                            val fileIdList = result.data?.list
                            // New ids go after the kept ones, with a comma only when both parts
                            // are non-empty. Kept "a" with new x and y gives "a,x,y", while no
                            // kept ids gives "x,y".
                            val allFileIds = StringBuilder(uploadedIds)
                            if (fileIdList != null && fileIdList.isNotEmpty()) {
                                if (TextUtils.isEmpty(allFileIds).not()) {
                                    allFileIds.append(",")
                                }
                                allFileIds.append(
                                    fileIdList.joinToString(
                                        separator = ",",
                                        transform = { it.id.toString() })
                                )
                            }
                            // The loading dialog stays open here, and publishPost's own result
                            // dismisses it.
                            publishPost(allFileIds.toString())
                        } else if (result is RequestResult.Error) {
                            result.showError()
                            dismissLoadingDialog()
                        }
                    })
                }
            }
            // The button starts gray, and afterTextChanged recolors it once text is present.
            setRightBtnTextColor(Color.LTGRAY)
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The trimmed length decides both the publish button color and the counter, which
                // is shown against 1000.
                val length = binding.etContent.text.toString().trim().length
                titleBar.setRightBtnTextColor(
                    ContextCompat.getColor(
                        this@CreateDynamicsActivity,
                        if (length > 0) R.color.color_theme_blue else R.color.percent40translucentBlack
                    )
                )
                binding.tvWordNum.text = getString(
                    R.string.page_num_format,
                    length,
                    1000
                )
            }
        })
        binding.recyclerView.run {
            adapter = mediaAdapter
            // A spacing decoration is added only when the list has none, so a repeated call does
            // not double the gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpaceDecoration(
                        ScreenUtils2.dp2px(context, 9f).toInt(),
                        ScreenUtils2.dp2px(context, 9f).toInt()
                    )
                )
            }
        }
        if (TextUtils.isEmpty(editHint).not()) {
            binding.etContent.hint = editHint
        }
        // The topic label is shown with its formatted name only when topicName is non-empty.
        binding.scTopic.run {
            if (TextUtils.isEmpty(topicName).not()) {
                visibility = View.VISIBLE
                text = getString(R.string.topic_name_format, topicName)
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A new post starts with only the add slot in the grid.
        if (editPostData == null) {
            mediaAdapter.setList(listOf(SelectedMediaData(0)))
        } else {
            // This repeats the topic label setup from initView.
            if (TextUtils.isEmpty(topicName).not()) {
                binding.scTopic.visibility = View.VISIBLE
                binding.scTopic.text = getString(R.string.topic_name_format, topicName)
            } else {
                binding.scTopic.visibility = View.GONE
            }
            binding.etContent.setText(editPostData!!.content)

            var hasVideo = false
            val localMediaList = arrayListOf<SelectedMediaData>()
            // Each file must have a non-null path and id, or the !! throws. A fileType of 1 is
            // treated as an image, and any other value as a video.
            editPostData!!.files?.forEach {
                pathToIdMap[it.path!!] = it.id!!
                val mediaType =
                    if (it.fileType == 1) PictureMimeType.ofImage() else PictureMimeType.ofVideo()
                val localMedia = LocalMedia().apply {
                    path = it.path
                    mimeType =
                        if (it.fileType == 1) PictureMimeType.ofImage() else PictureMimeType.ofVideo()
                }
                val selectedMediaData = SelectedMediaData(mediaType, localMedia, it.id)
                if (selectedMediaData.mediaType == PictureMimeType.ofVideo()) {
                    hasVideo = true
                }
                localMediaList.add(selectedMediaData)
            }
            mediaAdapter.setList(localMediaList)
            // The add slot is appended only when there is no video and fewer than nine entries,
            // the same rule used after the preview returns.
            if (hasVideo.not() && mediaAdapter.itemCount < MAX_SELECT_IMG_NUM) {
                mediaAdapter.addData(SelectedMediaData(0))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A gallery result replaces the whole grid. Ids are restored from pathToIdMap by path,
            // and they stay null for new picks.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectedMediaList = PictureSelector.obtainMultipleResult(data)
                val list = arrayListOf<SelectedMediaData>()
                var hasVideo = false
                selectedMediaList.forEach {
                    list.add(SelectedMediaData(it.mimeType, it, pathToIdMap[it.path]))
                    // 1个视频
                    hasVideo = it.mimeType == PictureMimeType.ofVideo()
                }
                if (list.size < MAX_SELECT_IMG_NUM && hasVideo.not()) {
                    list.add(SelectedMediaData(0))
                }
                mediaAdapter.setList(list)
            } else if (requestCode == PictureConfig.REQUEST_CAMERA) {
                // Each capture is inserted before the last entry, which is the add slot when one
                // is present. Once the grid holds ten entries, the one at index 9 is removed, so
                // at most nine remain.
                val selectedMediaList = PictureSelector.obtainMultipleResult(data)
                selectedMediaList.forEach {
                    mediaAdapter.addData(
                        mediaAdapter.itemCount - 1,
                        SelectedMediaData(it.mimeType, it)
                    )
                    if (mediaAdapter.itemCount > 9) {
                        mediaAdapter.removeAt(MAX_SELECT_IMG_NUM)
                    }
                }
            }
        }
    }

    /**
     * 退出编辑弹窗
     */
    private val exitDialog: CommonDialogFragment by lazy {
        // The left button only closes this dialog, while the right button finishes the activity.
        CommonDialogFragment
            .Builder()
            .setLayoutId(R.layout.sc_dialog_layout_exit)
            .build {
                it.findViewById<View>(R.id.tv_left).setOnClickListener {
                    exitDialog.dismiss()
                }
                it.findViewById<View>(R.id.tv_right).setOnClickListener {
                    finish()
                }
            }
    }

    /**
     * 选择媒体文件弹窗
     */
    private fun showChooseMediaDialog() {
        // The layout depends on the first entry: an image there selects the image-only layout, and
        // anything else, including the add slot alone, selects the layout with both options.
        mediaDialog = CommonDialogFragment.Builder()
            .setLayoutId(if (mediaAdapter.data.isNotEmpty() && mediaAdapter.data[0].mediaType == PictureMimeType.ofImage()) {
                R.layout.sc_dialog_layout_choose_image
            } else {
                R.layout.sc_dialog_layout_choose_media
            })
            .setMatchWidth(true)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(R.style.ActionSheetDialogAnimation)
            .setOutsideCancelable(true)
            .build { view ->
                view.findViewById<Button>(R.id.btn_take).setOnClickListener {
                    openCamera()
                    mediaDialog.dismiss()
                }
                view.findViewById<Button>(R.id.line_two).setOnClickListener {
                    // The current images are passed as preselected, because the gallery result
                    // replaces the grid and would otherwise drop them.
                    openGallery(
                        PictureMimeType.ofImage(),
                        MAX_SELECT_IMG_NUM,
                        mediaAdapter.getLocalMediaList()
                    )
                    mediaDialog.dismiss()
                }
                view.findViewById<Button>(R.id.line_three).setOnClickListener {
                    // Video picking starts with nothing preselected and allows only one video.
                    openGallery(
                        PictureMimeType.ofVideo(),
                        MAX_SELECT_VIDEO_NUM,
                        arrayListOf()
                    )
                    mediaDialog.dismiss()
                }
                view.findViewById<View>(R.id.btnCancel).setOnClickListener {
                    mediaDialog.dismiss()
                }
            }
        mediaDialog.show(supportFragmentManager)
    }

    /**
     * 显示退出弹窗
     */
    private fun showExitDialog() {
        // This check stops a second tap on back from showing the dialog again while it is visible.
        if (exitDialog.isVisible.not()) {
            exitDialog.show(supportFragmentManager)
        }
    }

    /**
     * 消除loading弹窗
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }
    /**
     * 弹出loading弹窗
     */
    private fun showLoadingDialog() {
        // A new dialog is created only when none exists or the old one is closed, so the Idle
        // states from both upload and publish share a single dialog.
        if (loadingDialog == null||loadingDialog?.isShowing==false) {
            loadingDialog = LoadingDialog.show(
                this@CreateDynamicsActivity,
                "正在提交...", false
            ) {

            }
        }
    }

    /**
     * 发布文章到动态
     */
    private fun publishPost(fileIds: String = "") {
        // Title and content both receive the same trimmed text. The id is null for a new post, and
        // it carries the existing id when editing.
        viewModel.createPost(
            id = editPostData?.id,
            plateCode = plateCode,
            topicId = topicId,
            content = binding.etContent.text.toString().trim(),
            title = binding.etContent.text.toString().trim(),
            fileIds = fileIds
        ).observe(this, Observer { result ->
            if (result == RequestResult.Idle) {
                showLoadingDialog()
            } else if (result is RequestResult.Success) {
                // RESULT_OK tells the caller that the post was published before this screen
                // closes.
                setResult(Activity.RESULT_OK)
                dismissLoadingDialog()
                finish()
            } else if (result is RequestResult.Error) {
                result.showError()
                dismissLoadingDialog()
            }
        })
    }

    /**
     * 打开选择图片
     */
    private fun openGallery(mineType: Int, maxSelectNum: Int, selectedMedia: List<LocalMedia>) {
        // The selection comes back through onActivityResult under CHOOSE_REQUEST. Compression is
        // on, GIFs are excluded, and in-picker recording is capped at 120 seconds.
        PictureSelector.create(this@CreateDynamicsActivity)
            .openGallery(mineType)
            .maxSelectNum(maxSelectNum)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(true)
            .isZoomAnim(true)
            .enableCrop(false)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .selectionMedia(selectedMedia)
            .previewEggs(true)
            .minimumCompressSize(1000)
            .recordVideoSecond(120)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 打开照相机
     */
    private fun openCamera() {
        // The camera captures images only and returns under REQUEST_CAMERA, which onActivityResult
        // inserts into the existing grid.
        PictureSelector.create(this@CreateDynamicsActivity)
            .openCamera(PictureMimeType.ofImage())
            .compress(true)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    /**
     * The string constants are the intent extra keys read above. The two numbers cap the images
     * and videos a post may hold.
     */
    companion object {
        const val TOPIC_ID = "TOPIC_ID"
        const val TOPIC_NAME = "TOPIC_NAME"
        const val EDIT_HINT = "EDIT_HINT"
        const val PLATE_CODE = "PLATE_CODE"
        const val EDIT_POST_DATA = "EDIT_POST_DATA"
        const val MAX_SELECT_IMG_NUM = 9
        const val MAX_SELECT_VIDEO_NUM = 1
    }

}
