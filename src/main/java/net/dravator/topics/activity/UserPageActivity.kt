/*
 * Shows one user's profile page. The user id comes from the launching intent, and the profile is
 * fetched through UserPageViewModel; the header, counters, avatar and a two-tab pager are filled
 * in only when a Success result arrives. The local follow table sets the follow button's starting
 * state, and a follow request rewrites that table, the button and the activity result, but only on
 * success. A listener on the collapsing app bar fades the header, tints the toolbar and swaps the
 * icons and status-bar theme at half scroll. Until the profile loads, userData stays null, and
 * share, follow and the settings menu all read it.
 */
package net.dravator.topics.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.strait.UserPageData
import com.dravator.basic.dao.model.response.strait.UserPageResponse
import app.address.RouteNavigator
import app.address.ShareHelper2
import app.post.list.UserProfilePagerAdapter
import entity.FollowEntity
import user.UserManager
import dialog.ListSelectDialog
import app.address.StatusBarUtils as StatusBarTheme
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScActivityUserPageBinding
import net.dravator.topics.viewmodel.UserPageViewModel

@Route(path = "/topics/UserPageActivity")
class UserPageActivity : BaseTitleActivity<ScActivityUserPageBinding>() {

    companion object {
        /**
         * Intent extra that callers set to the id of the profile to show.
         */
        const val KEY_USER_ID = "KEY_USER_ID"
    }

    val viewModel by viewModels<UserPageViewModel>()

    /**
     * Read once, on first use; a missing extra falls back to an empty string, not null.
     */
    private val userId by lazy {
        intent.getStringExtra(KEY_USER_ID).orEmpty()
    }

    /**
     * Holds null until a profile request succeeds; until then share sends a default ShareInfo,
     * follow clicks are ignored and the settings menu does not open.
     */
    private var userData: UserPageData? = null

    private var pagerAdapter: UserProfilePagerAdapter? = null

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        titleBar.visibility = View.GONE

        // 初始化关注状态
        val isSubscribed = AppDataBase.getInstance(mContext).followDao().find(1, userId) != null
        updateFollowButton(isSubscribed)

        viewBinding.ivBack.setOnClickListener { onBackPressed() }

        viewBinding.ivMore.setOnClickListener { handleShare() }

        // 如果当前登录用户就是查看的用户，显示设置按钮，隐藏关注按钮
        val currentUserId = UserManager.getInstance().getUserId().orEmpty()
        if (userId == currentUserId) {
            viewBinding.scSetting.visibility = View.VISIBLE
            viewBinding.scFollow.visibility = View.GONE
        } else {
            viewBinding.scSetting.visibility = View.GONE
            viewBinding.scFollow.visibility = View.VISIBLE
        }

        viewBinding.scSetting.setOnClickListener { showSettingsMenu(it) }

        viewBinding.scFollow.setOnClickListener { onFollowClicked(it) }

        // Runs after the click handlers are bound; the scroll listener is registered only here.
        setupLayout()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts the profile request; the UI is filled later in handleUserPageState.
        loadUserPage()
    }

    override fun isImmersive(): Boolean {
        // The activity draws under the status bar, so setupLayout pads the toolbar and header by
        // the status bar height.
        return true
    }

    private fun setupLayout() {
        // --- 1. 动态处理状态栏和 Toolbar 高度 ---
        val statusBarHeight = BarUtils.getStatusBarHeight()

        // Toolbar 顶部留出状态栏高度，确保返回和分享按钮在状态栏下方
        viewBinding.toolbar.setPadding(0, statusBarHeight, 0, 0)

        // 设置 Header 容器（包含背景图）的顶部内边距，否则会被 Toolbar 盖住
        // 状态栏高度 + Toolbar默认高度 (45dp)
        val headerHeight = statusBarHeight + SizeUtils.dp2px(45f)
        viewBinding.scUserHeaderBg.setPadding(0, headerHeight, 0, 0)


        // The anonymous listener keeps its own state, so the previous ratio survives from one
        // scroll callback to the next.
        val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
            private var lastOffsetRatio = 0f
            private var scrollRange = 0
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange != appBarLayout.totalScrollRange) {
                    scrollRange = appBarLayout.totalScrollRange
                }

                // The ratio runs from 0 when fully expanded to 1 when fully collapsed; for
                // example, an offset of -150 with a range of 300 gives 0.5.
                val offsetRatio = kotlin.math.abs(verticalOffset * 1f) / scrollRange

                viewBinding.scUserHeaderBg.alpha = 1 - offsetRatio

                // The toolbar's white alpha rises with scroll, e.g. 255 * 0.5 truncates to 127.
                viewBinding.toolbar.setBackgroundColor(Color.argb((255 * offsetRatio).toInt(), 255, 255, 255))

                // Icons and the status-bar theme change only when the ratio crosses 0.5, not on
                // every callback; going 0.4 to 0.6 picks the dark icons, and 0.6 to 0.3 restores
                // the light ones.
                if (lastOffsetRatio < 0.5f && offsetRatio >= 0.5f) {
                    StatusBarTheme.setDarkStatusIcons(this@UserPageActivity)
                    viewBinding.ivBack.setImageResource(R.drawable.ic_back_black)
                    viewBinding.ivMore.setImageResource(R.drawable.ic_media_detail_more_black)
                    viewBinding.tvTitle.visibility = View.VISIBLE
                } else if (lastOffsetRatio > 0.5f && offsetRatio <= 0.5f) {
                    StatusBarTheme.setLightStatusIcons(this@UserPageActivity)
                    viewBinding.ivBack.setImageResource(R.mipmap.ic_live_back)
                    viewBinding.ivMore.setImageResource(R.drawable.ic_media_detail_more)
                    viewBinding.tvTitle.visibility = View.INVISIBLE
                }
                lastOffsetRatio = offsetRatio
            }
        }
        viewBinding.appbarLayout.addOnOffsetChangedListener(offsetListener)
    }

    private fun showSettingsMenu(view: View) {
        // 设置菜单内容
        userData?.run {
            val titles = mutableListOf(
                ListSelectDialog.Item("动态列表公开可见"),
                ListSelectDialog.Item("动态列表仅自己可见"),
            )
            // isShowList 1 preselects row 0 (public); any other value preselects row 1 (only
            // self).
            val selectedIndex = if (isShowList == 1) 0 else 1

            ListSelectDialog
                .Builder(this@UserPageActivity)
                .addItem(titles[0])
                .addItem(titles[1])
                .checkable()
                .setSelectedIndex(selectedIndex)
                .setOnItemClickListener { adapter, itemView, position ->
                    val show = if (position == 1) 0 else 1
                    // Row 1 sends 0 and row 0 sends 1, the reverse of the preselection mapping.
                    updateShowList(show)
                }
                .build()
                .show()
        }
    }

    fun updateShowList(show: Int) {
        // Every call adds a new observer, tied to this activity's lifecycle, to the LiveData the
        // view model returns.
        viewModel.updateShowList(show).observe(this, Observer { result ->
            applyShowList(show, result)
        })
    }

    private fun applyShowList(
        show: Int,
        result: RequestResult<*>
    ) {
        // The result is not read; every emission sets the cached flag to the requested value, and
        // the next menu opening preselects from it.
        userData?.isShowList = show
    }

    fun loadUserPage() {
        viewModel.getUserPage(userId).observe(this, Observer { result ->
            handleUserPageState(result)
        })
    }

    private fun handleUserPageState(result: RequestResult<*>) {
        // Loading and any other states leave the UI as it is.
        when (result) {
            is RequestResult.Loading -> {
            }

            is RequestResult.Success<*> -> {
                emptyLoad.showContent()
                (result.data as UserPageResponse?)?.let { response ->
                    val data = response.obj
                    userData = data
                    viewBinding.scUserName.text = data.userName
                    viewBinding.tvTitle.text = data.userName
                    viewBinding.scFansCount.text = "粉丝 ${data.followCount}"
                    viewBinding.scSubscribeCount.text = "关注 ${data.attentionCount}"
                    Glide.with(this).load(data.userImg).placeholder(R.drawable.ic_user_default).into(viewBinding.groupScIvAvatar)

                    // The adapter is given the list-visibility flag from this response; changing
                    // it later in the settings menu does not rebuild the adapter.
                    pagerAdapter = UserProfilePagerAdapter(userId, userData?.isShowList == 1, this)

                    viewBinding.scViewPager.adapter = pagerAdapter

                    // Titles are indexed by pager position, so the mediator reads tabs[0] and
                    // tabs[1].
                    val tabs = listOf("身边", "问答")
                    // Each successful load builds a fresh adapter and attaches a fresh mediator.
                    TabLayoutMediator(viewBinding.tlTabs, viewBinding.scViewPager) { tab, position ->
                        tab.text = tabs[position]
                    }.attach()
                }
            }

            is RequestResult.Error -> {
                result.showError()
            }

            else -> {}
        }
    }

    private fun handleShare() {
        val shareInfo = ShareInfo()
        userData?.run {
            shareInfo.shareUrl = url
            shareInfo.shareTitle = userName
        }

        // The share sheet opens even before the profile loads, with ShareInfo's default fields.
        ShareHelper2.getInstance().showShareSheetWithOptions(this, shareInfo, false, false)
    }

    private fun onFollowClicked(view: View) {
        // Clicks do nothing until the profile has loaded.
        if (userData == null) return
        // 判断是否需要登录
        if (!UserManager.getInstance().isLogin()) {
            // A user who is not logged in is sent to login, and no request is made.
            RouteNavigator.openLogin(activity)
            return
        }

        val dao = AppDataBase.getInstance(mContext).followDao()
        // The table is read again at click time, so the toggle direction matches the stored state,
        // not the button label.
        val isSubscribed = dao.find(1, userId) != null
        val mark = !isSubscribed
        // mark true requests a follow and false an unfollow; non-success results change nothing.
        viewModel.follow(userId, mark).observe(this, Observer { result ->
            if (result is RequestResult.Success<*>) {
                // 更新本地数据库并刷新 UI
                if (mark) {
                    AppDataBase.getInstance(mContext).followDao().insert(FollowEntity(1, userId))
                } else {
                    AppDataBase.getInstance(mContext).followDao().delete(FollowEntity(1, userId))
                }
                updateFollowButton(mark)
                // Tells the caller the outcome: 101 after a follow, 100 after an unfollow.
                setResult(if (mark) 101 else 100)
            }
        })
    }

    /**
     * Sets the label, background and text colour for either state; it is used for both the initial
     * state and each successful toggle.
     */
    fun updateFollowButton(isSubscribed: Boolean) {
        if (isSubscribed) {
            viewBinding.scFollow.text = "已关注"
            viewBinding.scFollow.setBackgroundResource(R.drawable.sc_shape_btn_subscribed)
            viewBinding.scFollow.setTextColor(Color.parseColor("#33000000"))
        } else {
            viewBinding.scFollow.text = "关注"
            viewBinding.scFollow.setBackgroundResource(R.drawable.sc_shape_btn_not_subscribe)
            viewBinding.scFollow.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

}
