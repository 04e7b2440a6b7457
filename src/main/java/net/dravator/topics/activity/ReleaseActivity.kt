/*
 * Builds the screen for publishing a post or editing an existing one, with a title, a description,
 * a plate, a topic, a location and attached images or a video. A new post starts from intent
 * extras; an edited one is filled in from a PostData extra. Picked media pass through the picture
 * selector's activity result and the preview activity's result into one adapter list, which ends
 * with an add-button item while room is left. On submit, items that have no server id are uploaded
 * first. Their returned ids are then joined with the ids already held, and the post is published.
 * The canSubmit flag guards against submitting twice while a request is running.
 */
package net.dravator.topics.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.dravator.basic.common.service.AMapLocationService
import com.dravator.basic.common.widget.CommonDialogFragment
import com.dravator.basic.core.base.ActivityResultHelper as ActivityResultUtils
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.basic.dao.model.response.strait.SelectedMediaData
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.basic.dao.model.response.strait.UploadFileResponse
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.config.PictureConfig
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.entity.LocalMedia
import user.UserManager
import app.post.list.SelectedMediaAdapter
import decoration.GridSpaceDecoration
import org.jetbrains.anko.internals.AnkoInternals as IntentFactory
import loading.LoadingDialog
import files.UriFileUtils
import app.address.RouteNavigator
import app.common.ScreenUtils2
import app.common.ToastUtils2
import views.BackgroundUtils
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.TopicActivityReleaseBinding
import net.dravator.topics.viewmodel.CreateDynamicsViewModel
import net.dravator.topics.widget.dialog.ChoosePlateDialog
import net.dravator.topics.widget.dialog.ChooseTopicDialog
import java.io.File
import java.util.ArrayList
import java.util.UUID

@Route(path = "/topics/ReleaseActivity")
class ReleaseActivity : BaseTitleActivity<TopicActivityReleaseBinding>() {

    /**
     * Extra set by the launcher. When it is non-empty the plate label is prefilled and
     * onPlateClick refuses to open the plate picker.
     */
    val intentBbsName by lazy { intent.getStringExtra("TOPIC_BBS_NAME") }
    /**
     * Topic id extra, copied into topicId in initView so that later picks can replace it.
     */
    val intentTopicId by lazy { intent.getStringExtra("TOPIC_ID") }
    val intentTopicName by lazy { intent.getStringExtra("TOPIC_NAME") }
    /**
     * Non-null only in edit mode. initData then fills the form from it, and its id is passed to
     * publishPost, which receives null for a new post.
     */
    private val editPostData by lazy { intent.getParcelableExtra<PostData>("EDIT_POST_DATA") }
    private var loadingDialog: Dialog? = null
    private var topicId: String? = null
    private var plateCode: String? = null
    /**
     * False from the start of uploadAndSubmit until an error or a rejected video sets it back, so
     * repeated taps cannot start a second upload.
     */
    private var canSubmit = true
    /**
     * Maps a file path to its server id for media loaded from editPostData. When the gallery
     * returns the same path again, the id is carried over and that file is not uploaded a second
     * time.
     */
    private val pathToIdMap = HashMap<String, String>()
    /**
     * Assigned on each call to showMediaSelectDialog. The button handlers that dismiss it only
     * exist inside that dialog, so it is always set by the time they run.
     */
    private lateinit var mediaSelectDialog: CommonDialogFragment
    val viewModel: CreateDynamicsViewModel by viewModels()
    /**
     * Holds the selected media and, while room is left, a trailing item with isAddBtn set. Tapping
     * that item opens the media chooser, and tapping a real item opens the preview.
     */
    private val mediaAdapter: SelectedMediaAdapter = SelectedMediaAdapter().apply {
        addChildClickViewIds(R.id.iv_del, R.id.iv_image)
        setOnItemChildClickListener { adapter, view, position ->
            adapter as SelectedMediaAdapter
            // Taken before any removal, so the preview receives the paths as they were when the
            // item was tapped.
            val mediaList = adapter.getPathList()
            if (view.id == R.id.iv_del) {
                adapter.removeAt(position)
                // put the add button back if it is no longer in the list
                if (adapter.data.none { it.isAddBtn }) {
                    // Deleting can remove the add item itself or leave the list empty, so one add
                    // item is put back whenever none remains.
                    adapter.addData(SelectedMediaData(0))
                }
            } else {
                val media = adapter.getItem(position)
                if (media.isAddBtn) {
                    showMediaSelectDialog()
                } else {
                    // The preview can delete items and returns the surviving paths, which
                    // onPickedMedia applies to the adapter.
                    ActivityResultUtils.launch(
                        this@ReleaseActivity,
                        IntentFactory.createIntent(
                            this@ReleaseActivity, MediaPreviewActivity::class.java,
                            arrayOf(
                                "MEDIA_LIST" to mediaList,
                                "MEDIA_TYPE" to media.mediaType,
                                "SELECT_INDEX" to position,
                                "SHOW_DEL_BTN" to true
                            )
                        ),
                        onPickedMedia()
                    )
                }
            }
        }
    }
    /**
     * Lazy because the click handlers inside build refer to exitDialog itself. Those lambdas only
     * run after the value has been created. Left cancels the dialog and right closes the screen
     * without saving.
     */
    private val exitDialog: CommonDialogFragment by lazy {
        CommonDialogFragment.Builder().setLayoutId(R.layout.sc_dialog_layout_exit)
            .build { view ->
                view.findViewById<View>(R.id.tv_left)
                    .setOnClickListener { exitDialog.dismiss() }
                view.findViewById<View>(R.id.tv_right)
                    .setOnClickListener { finish() }
            }
    }

    /**
     * Handles the preview result. MEDIA_LIST is the list of paths still kept, so adapter items are
     * kept in their current order only if their path is in it. For example, items a, b, c with the
     * result [a, c] become a, c plus the add item.
     */
    private fun onPickedMedia() =
        { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data?.hasExtra("MEDIA_LIST") == true) {
                    val selectList = data.getStringArrayListExtra("MEDIA_LIST")
                    if (selectList != null) {
                        if (selectList.isEmpty()) {
                            // An empty result means every item was deleted in the preview, so only
                            // the add item remains.
                            mediaAdapter.setList(listOf(SelectedMediaData(0)))
                        } else {
                            val newSelectedList =
                                mediaAdapter.data
                                    .filter { !it.isAddBtn && selectList.contains(it.path) }
                                    .toList()
                            mediaAdapter.setList(newSelectedList)
                            // The add item comes back only while fewer than MAX_SELECT_IMG_NUM
                            // real items remain: 8 kept items get it, 9 do not.
                            if (newSelectedList.size < ReleaseActivity.MAX_SELECT_IMG_NUM) {
                                mediaAdapter.addData(SelectedMediaData(0))
                            }
                        }
                    }
                }
            }
        }

    /**
     * Undoes showLoading and the submit lock after a failure, so the user can correct the input
     * and try again.
     */
    private fun dismissLoading() {
        loadingDialog?.dismiss()
        binding.tvSubmit.isEnabled = true
        canSubmit = true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The plate code may come from the launcher. Later picks replace it, through
        // PlateSelectCallback or TopicSelectCallback.
        plateCode = intent.getStringExtra("PLATE_CODE")
        titleBar.run {
            visibility = View.VISIBLE
            setTitle(getString(R.string.release))
            this.setLeftBtnAction(0, R.drawable.ic_back_black) { showExitDialog() }
        }
        divider.visibility = View.GONE

        // Launch extras prefill the topic and plate labels. Without them the labels stay empty
        // until the user picks.
        intentTopicId?.let { topicId = it }
        intentTopicName?.let { binding.tvTopic.text = it }
        intentBbsName?.let { binding.tvBbs.text = it }

        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // DescWatcher refreshes the character counter and the submit button style after each
        // change to the description.
        binding.etDesc.addTextChangedListener(
            DescWatcher(
                binding,
                this
            )
        )
        binding.tvLocation.setOnClickListener { onLocationClick() }
        binding.tvTopic.setOnClickListener { onTopicClick() }
        binding.tvBbs.setOnClickListener { onPlateClick() }
        binding.recyclerView.run {
            adapter = mediaAdapter
            // The check keeps the spacing decoration from being added twice if initView runs again
            // on the same RecyclerView.
            if (itemDecorationCount == 0) {
                val space = ScreenUtils2.dp2px(context!!, 9f).toInt()
                addItemDecoration(GridSpaceDecoration(space, 0))
            }
        }
        binding.tvSubmit.setOnClickListener { onSubmitClick() }
        // Starts with only the add item. initData replaces this list when a post is being edited.
        mediaAdapter.setList(listOf(SelectedMediaData(0)))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A new post gets a single add item. An edited post gets its existing files instead.
        if (editPostData == null) {
            mediaAdapter.setList(listOf(SelectedMediaData(0)))
        } else {
            editPostData?.run {
                val topicAndTags = topicIdAndName
                var hasVideo = false
                // Only the first topic entry of the post is used for topicId and the label.
                if (!topicAndTags.isNullOrEmpty()) {
                    val topicTag = topicAndTags[0]
                    this@ReleaseActivity.topicId = topicTag.topicId
                    binding.tvTopic.text = getString(
                        R.string.lj_topic_name_format,
                        topicTag.topicName
                    )
                }
                binding.etTitle.setText(title)
                binding.etDesc.setText(content)
                binding.tvLocation.text = address

                val list = mutableListOf<SelectedMediaData>()
                // Each file needs a non-null path and id here, because of the !! operators.
                // fileType 1 is treated as an image and any other value as a video.
                files?.forEach {
                    pathToIdMap[it.path!!] = it.id!!
                    val mediaType = if (it.fileType == 1) PictureMimeType.ofImage()
                    else PictureMimeType.ofVideo()
                    if (mediaType == PictureMimeType.ofVideo()) hasVideo = true
                    val media = SelectedMediaData(
                        mediaType, LocalMedia().apply {
                            path = it.path
                            mimeType =
                                if (it.fileType == 1) PictureMimeType.ofImage()
                                else PictureMimeType.ofVideo()
                        }, it.id
                    )
                    list.add(media)
                }
                mediaAdapter.setList(list)
                // An add item is appended only when the post has no video and fewer than
                // MAX_SELECT_IMG_NUM files. For example, 3 images gives 4 items, and 1 video gives
                // just 1.
                if (!hasVideo &&
                    mediaAdapter.itemCount < MAX_SELECT_IMG_NUM
                ) {
                    mediaAdapter.addData(SelectedMediaData(0))
                }
            }
        }
    }

    private fun onLocationClick() {
        val mapKey = ""
        if (mapKey.isEmpty()) {
            ToastUtils2.show("缺少高德key")
            return
        }
        ARouter.getInstance().navigation(AMapLocationService::class.java)
            ?.chooseLocation(
                this,
                if (AppThemeInstance.getInstance().getThemeType() == 0) R.color.color_theme_blue
                else R.color.color_theme_red,
                true
            ) { place ->
                binding.tvLocation.text = place
            }
    }

    private fun onTopicClick() {

        // Topics are listed per plate, so a plate must be chosen first. The plate code is handed
        // to the dialog through setTopicId.
        if (plateCode == null || plateCode!!.isEmpty()) {
            ToastUtils.showShort("请先选择论坛")
        } else {
            ScreenUtils2.hideSoftInput(this, binding.etTitle)
            ChooseTopicDialog().apply {
                // The current topic, if any, is marked as selected in the picker.
                this@ReleaseActivity.topicId?.let { setSelectedId(it) }
                this.setTopicId(this@ReleaseActivity.plateCode!!)
                setOnTopicSelectedListener(
                    TopicSelectCallback(
                        this@ReleaseActivity.binding,
                        this@ReleaseActivity
                    )
                )
                showDialog(supportFragmentManager)
            }
        }
    }

    private fun onPlateClick() {
        // The plate is fixed when the screen was opened with a board name.
        if (!intentBbsName.isNullOrEmpty()) return
        ScreenUtils2.hideSoftInput(this, binding.etTitle)
        ChoosePlateDialog().apply {
            this@ReleaseActivity.plateCode?.let { this.setSelectedId(it) }
            this.setOnPlateSelectedListener(
                PlateSelectCallback(
                    this@ReleaseActivity.binding,
                    this@ReleaseActivity
                )
            )
            showDialog(supportFragmentManager)
        }
    }

    /**
     * Checks run in order: login, then title, then description, then plate, each stopping at the
     * first failure. The field's own hint is shown as the message. The topic and the media are
     * optional.
     */
    private fun onSubmitClick() {
        if (!UserManager.getInstance().isLogin()) {
            RouteNavigator.toLogin(activity)
            return
        }
        if (binding.etTitle.text.toString().trim().isEmpty()) {
            ToastUtils2.show(binding.etTitle.hint.toString())
            return
        }
        if (binding.etDesc.text.toString().trim().isEmpty()) {
            ToastUtils2.show(binding.etDesc.hint.toString())
            return
        }
        if (plateCode.isNullOrEmpty()) {
            ToastUtils2.show(binding.tvBbs.hint.toString())
            return
        }

        // Checked after validation, so a tap during a running request does nothing even when the
        // form is valid.
        if (!canSubmit) return
        uploadAndSubmit()
    }

    /**
     * Splits the adapter items into already-uploaded ones (which have an id) and new ones (no id).
     * Only the new ones are uploaded. The existing ids and the returned ids are then combined into
     * one comma-separated string for submitPost.
     */
    fun uploadAndSubmit() {
        canSubmit = false
        // No media at all, so the post is published with an empty file id string.
        if (mediaAdapter.getPathList().isEmpty()) {
            submitPost("")
        } else {
            val addMediaList = mediaAdapter.data
                .filter { !it.isAddBtn && TextUtils.isEmpty(it.id)}
            val editMediaList = mediaAdapter.data
                .filter { !it.isAddBtn && !TextUtils.isEmpty(it.id) }
            // ids of files that were already uploaded, comma separated
            val fileIdBuilder = StringBuilder()
            // Joins existing ids with commas and no trailing comma. For example, ids a and b give
            // "a,b".
            editMediaList.forEachIndexed { index, postFileData ->
                fileIdBuilder.append(postFileData.id).let {
                    if (index < editMediaList.size - 1) it.append(",")
                }
            }
            // Every attachment already has an id, as when editing without adding files, so nothing
            // is uploaded.
            if (addMediaList.isNullOrEmpty()) {
                submitPost(fileIdBuilder.toString())
            } else {
                val files = ArrayList<String?>()
                // A video given as a content URI is copied to a file named with a random UUID, so
                // that a file path exists for the size check and the upload. The files list stays
                // index-aligned with addMediaList.
                addMediaList.forEach {
                    if (it.mediaType == PictureMimeType.ofVideo() &&
                        PictureMimeType.isContent(it.path)
                    ) {
                        val path =
                            UriFileUtils.copyUriToFile(
                                context,
                                Uri.parse(it.path),
                                UUID.randomUUID().toString()
                            )
                        files.add(path)
                    } else {
                        files.add(it.path)
                    }
                }

                // Falls back to the original path when the copy returned null. The limit is 500 ×
                // 1024 × 1024 = 524288000 bytes, and only existing video files are measured.
                // Rejecting a video reopens submission without contacting the server.
                for (i in addMediaList.indices) {
                    val file = File(files[i] ?: addMediaList[i].path)
                    // videos larger than 500 MB are rejected
                    if (file.exists() && file.isFile &&
                        addMediaList[i].mediaType == PictureMimeType.ofVideo() &&
                        file.length() > 524288000L
                    ) {
                        ToastUtils2.showWarning("视频文件已超过500M,请重新选择")
                        canSubmit = true
                        return
                    }
                }
                // plateCode was already checked as non-empty by onSubmitClick, so this let block
                // runs for every call that comes from there.
                plateCode?.let { plateCode ->
                    viewModel.uploadFiles(files, plateCode)
                            .observe(this) { result ->
                                when (result) {
                                    // Idle is the start state of the request, so the loading
                                    // dialog is shown before the upload result arrives.
                                    RequestResult.Idle -> {
                                        showLoading()
                                    }
                                    is RequestResult.Success<*> -> {
                                        (result.data as UploadFileResponse?)?.run {
                                            val fileList = list
                                            if (fileList != null && fileList.size > 0) {
                                                if (!TextUtils.isEmpty(fileIdBuilder))
                                                    fileIdBuilder.append(",")
                                                for (i in fileList.indices)
                                                    fileIdBuilder.append(fileList[i].id)
                                                        .let { fileIdBuilder ->
                                                            if (i < fileList.size - 1)
                                                                fileIdBuilder.append(",")
                                                        }
                                            }
                                        }
                                        // Publishing always follows a successful upload, even if
                                        // the response held no ids, and then it uses only the
                                        // existing ids.
                                        submitPost(fileIdBuilder.toString())
                                    }
                                    is RequestResult.Error -> {
                                        result.showError()
                                        dismissLoading()
                                    }
                                    else -> {}
                                }
                            }
                }
            }
        }
    }

    /**
     * Sends the trimmed form text, the location label and the joined file ids. Success reports
     * RESULT_OK to the caller and closes the screen, while an error shows a message and unlocks
     * submission.
     */
    private fun submitPost(fileIdStr: String) {
        viewModel.publishPost(
            editPostData?.id,plateCode,
            topicId,
            binding.etTitle.text.toString().trim(),
            binding.etDesc.text.toString().trim(),
            binding.tvLocation.text.toString().trim(),
            fileIdStr
        ).observe(this) { result ->
                when (result) {
                    RequestResult.Idle -> {
                        // showLoading does not stack a second dialog, so this Idle after the
                        // upload's Idle reuses the one already showing.
                        showLoading()
                    }
                    is RequestResult.Success<*> -> {
                        ToastUtils2.show("发布成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    is RequestResult.Error -> {
                        result.showError()
                        dismissLoading()
                    }
                    else -> {}
                }
            }
    }

    /**
     * Cancelled or failed picks leave the current list unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // 188 and 909 match the request codes given to forResult in openPictureSelector and
        // openCamera.
        when (requestCode) {
            // picked from the gallery
            PictureConfig.CHOOSE_REQUEST -> {
                // The gallery returns the full selection, including items preselected from
                // getLocalMediaList, so the adapter list is replaced rather than appended to. Ids
                // are looked up from pathToIdMap so that previously uploaded files keep their id.
                val selectedList = PictureSelector.obtainMultipleResult(data)
                val list = ArrayList<SelectedMediaData>()
                var hasVideo = false
                selectedList.forEach { localMedia ->
                    list.add(
                        SelectedMediaData(
                            localMedia.mimeType,
                            localMedia, pathToIdMap[localMedia.path]
                        )
                    )
                    // only the last picked item decides whether the add button is kept
                    hasVideo = localMedia.mimeType == PictureMimeType.ofVideo()
                }
                // For example, 4 images give 5 items including the add item, while 9 images, or a
                // video last, give no add item.
                if (list.size < ReleaseActivity.MAX_SELECT_IMG_NUM &&
                    !hasVideo
                ) {
                    list.add(SelectedMediaData(0))
                }
                mediaAdapter.setList(list)
            }

            // taken with the camera
            PictureConfig.REQUEST_CAMERA -> {
                // Camera shots are inserted before the last item, which is the add item while room
                // is left. Once the count passes MAX_SELECT_IMG_NUM, the last item is removed. For
                // example, 9 media plus the add item make 10 items, so the add item drops out.
                val selectList = PictureSelector.obtainMultipleResult(data)
                selectList.forEach {
                    mediaAdapter.addData(
                        mediaAdapter.itemCount - 1,
                        SelectedMediaData(it.mimeType, it)
                    )
                    if (mediaAdapter.itemCount > ReleaseActivity.MAX_SELECT_IMG_NUM) {
                        mediaAdapter.removeAt(mediaAdapter.itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * Creates a new dialog only when none exists or the old one is no longer showing, so the
     * upload and the publish steps share one dialog.
     */
    private fun showLoading() {
        if (loadingDialog == null || loadingDialog?.isShowing == false) {
            loadingDialog = LoadingDialog.show(this, "正在提交...", false) {}
        }
    }

    /**
     * Opens the camera for a compressed image. The result arrives in onActivityResult under
     * REQUEST_CAMERA.
     */
    private fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .compress(true)
            .forResult(PictureConfig.REQUEST_CAMERA)

    }

    /**
     * Opens the gallery in multiple-selection mode for the given type, with initData preselected.
     * The result arrives in onActivityResult under CHOOSE_REQUEST, where the adapter list is
     * replaced.
     */
    private fun openPictureSelector(type: Int, maxSelectNum: Int, initData: List<LocalMedia>) {
        PictureSelector.create(this)
            .openGallery(type)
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
            .selectionMedia(initData)
            .previewEggs(true)
            .minimumCompressSize(1000)
            .recordVideoSecond(120)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * Each choice dismisses the dialog after starting its picker. Images are preselected from the
     * current list up to MAX_SELECT_IMG_NUM. A video is picked alone, limited to
     * MAX_SELECT_VIDEO_NUM, with nothing preselected.
     */
    private fun bindSelectMediaButtons(view: View) {
        view.findViewById<Button>(R.id.btn_take)
            .setOnClickListener {
                openCamera()
                mediaSelectDialog.dismiss()
            }
        view.findViewById<Button>(R.id.line_two)
            .setOnClickListener {
                openPictureSelector(
                    PictureMimeType.ofImage(), MAX_SELECT_IMG_NUM,
                    mediaAdapter.getLocalMediaList()
                )
                mediaSelectDialog.dismiss()
            }
        view.findViewById<Button>(R.id.line_three)
            .setOnClickListener {
                openPictureSelector(
                    PictureMimeType.ofVideo(),
                    MAX_SELECT_VIDEO_NUM, listOf()
                )
                mediaSelectDialog.dismiss()
            }
        view.findViewById<View>(R.id.btnCancel)
            .setOnClickListener {
                mediaSelectDialog.dismiss()
            }
    }

    private fun showMediaSelectDialog() {
        // The layout depends on whether the first adapter item's mediaType equals the image type.
        // The list is never empty here, because the tapped add item is part of it.
        val hasImage = if (mediaAdapter.data.isNotEmpty()) {
            mediaAdapter.data[0].mediaType == PictureMimeType.ofImage()
        } else false
        mediaSelectDialog = CommonDialogFragment.Builder()
            .setLayoutId(
                if (hasImage) R.layout.sc_dialog_layout_choose_image
                else R.layout.sc_dialog_layout_choose_media
            )
            .setFullWidth(true)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(R.style.ActionSheetDialogAnimation)
            .setOutCancel(true)
            .build {
                bindSelectMediaButtons(it)
            }
        // A new dialog is built on every open, and mediaSelectDialog is reassigned to it.
        mediaSelectDialog.show(supportFragmentManager)
    }

    private fun showExitDialog() {
        if (!exitDialog.isVisible) {
            exitDialog.show(supportFragmentManager)
        }
    }

    /**
     * Back is routed to the exit confirmation instead of closing the screen directly.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Changes only the button's background. It is grey while the title or the description is blank
     * after trimming, and takes the theme colour otherwise. Submission itself is still checked in
     * onSubmitClick.
     */
    fun updateSubmitButton() {
        val titleLength = binding.etTitle.text.toString().trim().length
        val descLength = binding.etDesc.text.toString().trim().length
        binding.tvSubmit.run {
            if (titleLength == 0 || descLength == 0) {
                BackgroundUtils.setBackgroundResource(this, R.drawable.btn_disable)
            } else {
                if (AppThemeInstance.getInstance().isBlueTheme()) BackgroundUtils.setBackgroundResource(this, R.drawable.btn_blue)
                else BackgroundUtils.setBackgroundResource(this, R.drawable.btn_red)
            }
        }
    }

    companion object {
        /**
         * The image limit also bounds the adapter's real items, and the add item is hidden once it
         * is reached.
         */
        const val MAX_SELECT_IMG_NUM = 9
        const val MAX_SELECT_VIDEO_NUM = 1
    }

    class DescWatcher(
        private val binding: TopicActivityReleaseBinding,
        private val activity: ReleaseActivity
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val content = binding.etDesc.text.toString().trim()
            // Shows the trimmed description length against 10000. For example, "  hi  " is counted
            // as 2.
            binding.tvWordNum.text = activity.getString(
                R.string.page_num_format, content.length,
                10000
            )
            activity.updateSubmitButton()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

    }

    class TopicSelectCallback(
        private val binding: TopicActivityReleaseBinding,
        private val activity: ReleaseActivity
    ) : ChooseTopicDialog.OnTopicSelectedListener {
        /**
         * A topic also carries its plate code, so picking a topic sets the plate as well. This
         * lets a topic choice change the plate that uploadFiles and publishPost receive.
         */
        override fun onTopicSelected(topicData: TopicData) {
            binding.tvTopic.text = topicData.title
            activity.topicId = topicData.id
            activity.plateCode = topicData.plateCode
        }
    }

    class PlateSelectCallback(
        private val binding: TopicActivityReleaseBinding,
        private val activity: ReleaseActivity
    ) : ChoosePlateDialog.OnPlateSelectedListener {
        override fun onPlateSelected(communityChannelData: CommunityChannelBean) {
            binding.tvBbs.text = communityChannelData.name
            // The topic is cleared only when the plate actually changes, so a topic from the old
            // plate is not sent with the new one. Picking the same plate again keeps it.
            if (activity.plateCode != communityChannelData.code) {
                activity.plateCode = communityChannelData.code
                activity.topicId = null
                binding.tvTopic.text = ""
            }
        }
    }
}
