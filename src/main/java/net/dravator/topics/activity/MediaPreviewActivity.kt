/*
 * Shows a full-screen, swipeable preview of a list of media strings passed in the launching
 * intent, opening at a chosen index and showing a "current/total" page label. The intent extras
 * are read lazily on first access, so the start index, media type and delete flag are read once
 * and then stay fixed. The list itself changes as deletions happen. When the delete button is
 * enabled, it opens a bottom dialog; confirming removes the current item from the list and updates
 * the adapter and label. Leaving after any deletion returns the shortened list to the caller with
 * RESULT_OK.
 */
package net.dravator.topics.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.widget.CommonDialogFragment
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.luck.picture.lib.config.PictureMimeType
import net.dravator.topics.R
import app.post.list.MediaPreviewPagerAdapter
import net.dravator.topics.databinding.ScActivityMediaPreviewBinding

@Route(path = "/topics/MediaPreviewActivity")
class MediaPreviewActivity : BaseTitleActivity<ScActivityMediaPreviewBinding>( ) {
    /**
     * Intent extra keys read by the read* methods below; launchers must put their values under
     * these exact names.
     */
    companion object {
        const val SELECT_INDEX = "SELECT_INDEX"
        const val MEDIA_LIST = "MEDIA_LIST"
        const val MEDIA_TYPE = "MEDIA_TYPE"
        const val SHOW_DEL_BTN = "SHOW_DEL_BTN"
    }
    lateinit var pagerAdapter: MediaPreviewPagerAdapter
    lateinit var deleteDialog: CommonDialogFragment
    /**
     * Becomes true on the first confirmed deletion and is never reset; onBackPressed returns a
     * result only when it is true.
     */
    var hasDeleted: Boolean = false
    /**
     * The renamed JVM getters keep these lazy properties apart from the explicit get* functions
     * below; showDelButton needs none because its accessor is isShowDelButton.
     */
    @get:JvmName("selectIndexValue")
    private val selectIndex: Int by lazy { readSelectIndex()}
    @get:JvmName("mediaListValue")
    private val mediaList: ArrayList<String> by lazy { readMediaList() }
    @get:JvmName("mediaTypeValue")
    private val mediaType: Int by lazy { readMediaType() }
    private val showDelButton: Boolean by lazy { readShowDelBtn() }
    override fun isFullscreen(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        titleBar.visibility = View.GONE
        binding.run {
            ivBack.setOnClickListener(this@MediaPreviewActivity::onBackClick)
            if (isShowDelButton()) {
                ivDel.visibility = View.VISIBLE
                ivDel.setOnClickListener(this@MediaPreviewActivity::showDeleteDialog)
            }
            // The label is filled here only for more than one item; for example, start index 2 of
            // 5 items shows page 3 of 5. With a single item, the label keeps whatever the layout
            // gives it.
            if (mediaList.size > 1) tvPageNum.text = getString(R.string.page_num_format, selectIndex+1, mediaList.size)
            viewPager.run {
                pagerAdapter = MediaPreviewPagerAdapter(this@MediaPreviewActivity, getMediaType(), getMediaList())
                adapter = pagerAdapter
                // false jumps straight to the start page without a scroll animation.
                setCurrentItem(getSelectIndex(), false)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The total comes from the adapter's itemCount, not the original size, so
                        // it follows deletions.
                        tvPageNum.text =
                            getString(R.string.page_num_format, position + 1, pagerAdapter.itemCount)
                    }
                })
            }
        }
    }

    fun getSelectIndex() = selectIndex
    fun getMediaList() = mediaList
    fun getMediaType() = mediaType
    fun isShowDelButton() = showDelButton
    private fun readSelectIndex(): Int {
        return intent.getIntExtra(SELECT_INDEX, 0)
    }

    private fun readMediaList(): ArrayList<String> {
        // The !! throws if the list extra is missing; the first access is in initView, so the
        // screen fails to open without it.
        return intent.getStringArrayListExtra(MEDIA_LIST)!!
    }

    private fun readMediaType(): Int {
        // Defaults to the image type when no type is passed; only the video type changes which
        // delete dialog layout is used.
        return intent.getIntExtra(MEDIA_TYPE, PictureMimeType.ofImage())
    }

    private fun readShowDelBtn(): Boolean {
        return intent.getBooleanExtra(SHOW_DEL_BTN, false)
    }

    private fun showDeleteDialog(view: View) {
        // A new dialog is built on every tap and replaces the lateinit field, which
        // onConfirmDelete and onCancelDelete later dismiss. The build callback hands the dialog's
        // view to bindDialogButtons.
        deleteDialog = CommonDialogFragment.Builder()
            .setLayoutId(if (getMediaType() == PictureMimeType.ofVideo()) R.layout.sc_dialog_layout_del_media else R.layout.sc_dialog_layout_del_image)
            .setCancelableOutside(true)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(R.style.ActionSheetDialogAnimation)
            .setMatchWidth(true)
            .build{
                view: View -> bindDialogButtons(view)
            }
        deleteDialog.showDialog(supportFragmentManager)
    }

    private fun bindDialogButtons(view: View) {
        view.findViewById<View>(R.id.btn_del)
            .setOnClickListener(this@MediaPreviewActivity::onConfirmDelete)
        view.findViewById<View>(R.id.btnCancel)
            .setOnClickListener(this@MediaPreviewActivity::onCancelDelete)
    }

    private fun onConfirmDelete(view: View) {
        hasDeleted = true
        deleteDialog.dismiss()
        binding.run {
            // The current page is the item deleted. After notifyItemRemoved, the range change
            // rebinds the following pages at their new positions; for example, with 4 items and
            // position 1 deleted, 3 remain and positions 1 to 2 are refreshed.
            val position = viewPager.currentItem
            getMediaList().removeAt(position)
            pagerAdapter.notifyItemRemoved(position)
            pagerAdapter.notifyItemRangeChanged(position, pagerAdapter.itemCount - position)
            // An empty list closes the preview through onBackPressed, which returns the empty list
            // because hasDeleted is already true. One item left hides the label; otherwise the
            // label is rebuilt from the pager's current item.
            when (getMediaList().size) {
                0 -> onBackPressed()
                1 -> tvPageNum.visibility = View.GONE
                else -> {
                    tvPageNum.text = getString(
                        R.string.page_num_format,
                        viewPager.currentItem + 1,
                        getMediaList().size
                    )
                }
            }
        }
    }

    private fun onCancelDelete(view: View) {
        deleteDialog.dismiss()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Hand the remaining media back to the caller once something was deleted
        if (hasDeleted) {
            // The remaining list is written back into this activity's own intent, which is then
            // passed as the result data.
            intent.putStringArrayListExtra(MEDIA_LIST, getMediaList())
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }
}
