package com.dravator.basic.core.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.xinhuasdk.widget.titlebar.TitleBar

/**
 * A binding screen under a title bar ([titleBar], then a thin [divider], then the binding's root).
 * [initBundle] reads the intent's extras (false ends the screen); [currentFragment] is the fragment
 * last put in with [addFragment]. The binding is also named [mBinding] and [viewBinding].
 */
abstract class BaseTitleActivity<VB : ViewBinding> : BaseViewBindingActivity<VB>() {

    lateinit var titleBar: TitleBar
    lateinit var divider: View
    /** The loading/empty page over the content (hidden until a page shows it). */
    lateinit var emptyLayout: EmptyLayout
    val titleDivider: View get() = divider
    var currentFragment: Fragment? = null

    val mBinding: VB get() = binding
    /** [titleBar], [divider] (also topLine), [currentFragment] and the screen itself under the other version's names. */
    val mTitleBar: TitleBar get() = titleBar
    val mTitleDivider: View get() = divider
    val topLine: View get() = divider
    val mCurrentFragment: Fragment? get() = currentFragment
    val mActivity get() = this
    /** The binding, also as a field for Java pages (set as the content is put in). */
    lateinit var viewBinding: VB
    val context get() = this

    open fun initBundle(bundle: Bundle?): Boolean = true

    /** The screen's views, set up right after [initWidget]'s base work. */
    open fun initView(savedInstanceState: Bundle?) {}

    /** Whether the title bar shows (false: hidden). */
    open fun hasTitleBar(): Boolean = true

    /** The screen's data, loaded after [initView] (the other version's form of initData(Bundle)). */
    open fun initData() {}

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initData()
    }

    /** A full-screen page (no status bar). */
    open fun isFullscreen(): Boolean = false

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        if (isFullscreen()) window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initView(savedInstanceState)
    }

    override fun readArguments(bundle: Bundle?): Boolean = initBundle(bundle)

    override fun initContent() {
        viewBinding = binding
        val root = binding.root
        (root.parent as? ViewGroup)?.removeView(root)
        titleBar = TitleBar(this)
        divider = View(this).apply { setBackgroundColor(0x1A000000) }
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val height = (48 * resources.displayMetrics.density).toInt()
        page.addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        if (!hasTitleBar()) titleBar.visibility = View.GONE
        // The divider sits in a frame, as the pages set its height with FrameLayout params.
        val dividerFrame = android.widget.FrameLayout(this)
        dividerFrame.addView(divider, android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        page.addView(dividerFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val body = android.widget.FrameLayout(this)
        body.addView(root, android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        emptyLayout = EmptyLayout(this).apply { dismiss() }
        body.addView(emptyLayout, android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        page.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(page)
        super.initContent()
    }

    /** Adds the fragment into the container under the tag; it becomes [currentFragment]. */
    fun addFragment(containerViewId: Int, fragment: Fragment, tag: String?) {
        if (fragment.isAdded) return
        supportFragmentManager.beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss()
        currentFragment = fragment
    }
}
