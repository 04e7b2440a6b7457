/*
 * Runs a profile screen with a header (avatar, name, edit, back), shortcuts to collections and
 * comments, and a menu of three entries. On each resume it redraws the header from the user info
 * cached in UserManager and asks the LoginPresenter for fresh user details, with throttled calls
 * limited to one every ten seconds. EventBus handlers trigger redraws or detail fetches that skip
 * the throttle. initData creates the presenter and must run before any detail fetch, because
 * fetchUserInfoDetail uses it with !!. Menu clicks are routed by comparing the clicked item's
 * label with string resources.
 */
package app.me

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.address.RouteNavigator as LoginNavigator
import app.address.PayHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.logic.user.UserInfoLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.hz.ECardData
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.FragmentMeBsgcBinding
import com.dravator.module_uar.util.NetworkUtil

import user.UserManager

import app.common.ActionGuard
import app.common.ImageLoader

import app.widget.DividerDecoration

import app.me.adapter.MeOtherFunctionAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/MeBSGCFragment")
class MeBsgcFragment : BaseViewBindingFragment<FragmentMeBsgcBinding>(),
    LoginWrapper.View {
    /**
     * Nullable so that setPresenter can assign or replace it; it is created in initData only when
     * it is still null.
     */
    private var presenter: LoginWrapper.Presenter? = null
    /**
     * Time in milliseconds of the last refresh that was not throttled. The starting value 0 means
     * the first call always passes the throttle.
     */
    private var lastRefreshTime = 0L
    private val menuItems: MutableList<MeItemBean> = mutableListOf()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = LoginPresenter(context, this)
        }
        initOtherFunctionMenu()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        val viewBindingTemp = viewBinding
        viewBindingTemp.apply {
            // 返回
            meIvBack.setOnClickListener { v -> onBackClick(v) }
            // 头部留出状态栏高度
            val headerLayoutParams = meClHeader.layoutParams as RelativeLayout.LayoutParams
            // The top margin equals the status bar height, so the header starts below it. The cast
            // assumes meClHeader sits in a RelativeLayout.
            headerLayoutParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
            // 我的收藏
            meLlCollect.setOnClickListener { v -> onCollectClick(v) }
            // 我的评论
            meLlComment.setOnClickListener { v -> onCommentClick(v) }
            // 头像
            meIvPerson.setOnClickListener { v -> onPersonClick(v) }
            // 编辑
            meIvEdit.setOnClickListener { v -> onEditClick(v) }
            // 名称
            meTvName.setOnClickListener { v -> onNameClick(v) }
            // 返回
            meIvBack.setOnClickListener { v -> onHeaderBackClick(v) }
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().finish()
    }

    private fun onCollectClick(v: View) {
        LoginNavigator.openPath("/me/MyCollectActivity")
    }

    private fun onCommentClick(v: View) {
        // Comments check the login state here, while the collect shortcut opens its page with no
        // check.
        if (LoginNavigator.checkLoggedIn()) {
            val bundle = Bundle()
            bundle.putBoolean("isComment", true)
            LoginNavigator.openPathWithBundle("/me/MyCollectActivity", bundle)
        }
    }

    /**
     * The avatar, edit and name handlers have the same result: the login page when logged out, the
     * info editor otherwise.
     */
    private fun onPersonClick(v: View) {
        if (!UserManager.getInstance().isLogin()) {
            LoginNavigator.openLogin(activity)
        } else {
            LoginNavigator.openPath("/me/ModifyInfoActivity")
        }
    }

    private fun onEditClick(v: View) {
        if (UserManager.getInstance().isLogin()) {
            LoginNavigator.openPath("/me/ModifyInfoActivity")
        } else {
            LoginNavigator.openLogin(activity)
        }
    }

    private fun onNameClick(v: View) {
        if (!UserManager.getInstance().isLogin()) {
            LoginNavigator.openLogin(activity)
        } else {
            LoginNavigator.openPath("/me/ModifyInfoActivity")
        }
    }

    private fun onHeaderBackClick(v: View) {
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    private fun refreshOnResume() {
        updateUserInfo(true)
    }

    /**
     * The logged-out branch runs before the throttle, so a logout shows at once. For a throttled
     * call: resume at t=0 refreshes and stores the time, resume at t=4s returns with no change,
     * resume at t=12s refreshes again. Callers that pass false always go through and restart the
     * window.
     */
    private fun updateUserInfo(isThrottle: Boolean) {
        val userInfoBean: UserInfoBean? = UserManager.getInstance().getUserInfo()
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.id)) {
            viewBinding.meTvName.text = resources.getString(R.string.me_login_register)
            viewBinding.meIvPerson.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_user_default)
            )
            return
        }

        // Throttle 逻辑：连续刷新立即返回
        if (isThrottle && System.currentTimeMillis() - lastRefreshTime < 10_000L) {
            return
        }

        // The time is stored before the network check, so a refresh while offline still starts a
        // new ten-second window.
        lastRefreshTime = System.currentTimeMillis()

        // 更新 UI
        viewBinding.meTvName.text = userInfoBean.username
        if (TextUtils.isEmpty(userInfoBean.headimg)) {
            ImageLoader.clear(activity, viewBinding.meIvPerson)
            viewBinding.meIvPerson.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_user_default)
            )
        } else {
            ImageLoader.load(
                3,
                context,
                viewBinding.meIvPerson,
                userInfoBean.headimg,
                R.drawable.ic_user_default,
                R.drawable.ic_user_default
            )
        }

        // 网络请求：仅当网络可用
        if (!NetworkUtil.checkNetwork(context)) return
        // The header already shows the cached data; the detail request is made only when the
        // network is available.
        fetchUserInfoDetail(userInfoBean.id)
    }

    private fun fetchUserInfoDetail(userId: String?) {
        val params = UserInfoParams()
        params.userId = userId
        presenter!!.getUserInfoDetail(params)
    }

    /**
     * The order is messages, security center, feedback. onMenuItemClick routes by these same label
     * strings, so changing a label, or two labels resolving to the same text, changes which branch
     * a click takes.
     */
    private fun initOtherFunctionMenu() {
        menuItems.add(
            MeItemBean(
                R.drawable.ic_message_center,
                resources.getString(R.string.me_my_msg)
            )
        )
        menuItems.add(
            MeItemBean(
                R.drawable.ic_me_bsgc_security,
                resources.getString(R.string.security_center)
            )
        )
        menuItems.add(
            MeItemBean(
                R.drawable.ic_me_bsgc_feedback,
                resources.getString(R.string.m_string_feedback)
            )
        )

        viewBinding.meRvOtherFunction.apply {
            val meOtherFunctionAdapter = MeOtherFunctionAdapter(requireActivity(), menuItems)
            // Adds one divider decoration each time this method runs; it is called from initData.
            addItemDecoration(
                DividerDecoration(
                    requireActivity(),
                    R.drawable.shape_divider,
                    24
                )
            )
            adapter = meOtherFunctionAdapter
            meOtherFunctionAdapter.setItemClickListener { position, id, view ->
                onMenuItemClick(
                    meOtherFunctionAdapter,
                    this,
                    position,
                    id,
                    view
                )
            }
        }
    }

    private fun onMenuItemClick(
        meOtherFunctionAdapter: MeOtherFunctionAdapter,
        mRecyclerView: RecyclerView,
        position: Int,
        id: Any?,
        view: View
    ) {
        // The label is read before the fast-click guard, and the guard drops rapid repeat clicks
        // before any navigation.
        val itemTxt = (meOtherFunctionAdapter.items[position] as MeItemBean).item_txt
        if (ActionGuard.isFastClick()) {
            return
        }
        // Security center opens the web route with a WebBean holding the theme's safeCenterUrl,
        // and the page title is taken from the loaded HTML.
        if (itemTxt == mRecyclerView.resources.getString(R.string.security_center)) {
            ARouter.getInstance().build("/main/url")
                .withParcelable(
                    "web_bean",
                    WebBean(
                        4,
                        mRecyclerView.resources.getString(R.string.security_center),
                        AppThemeInstance.getInstance().safeCenterUrl
                    )
                )
                .withBoolean("getHtmlTitle", true)
                .navigation(activity)
        } else if (itemTxt == mRecyclerView.resources
                .getString(R.string.m_string_feedback)
        ) {
            // Feedback goes through openLoginRequired, while messages are opened directly with
            // openPath.
            LoginNavigator.openLoginRequired("/me/FeedBackActivity")
        } else if (itemTxt == mRecyclerView.resources.getString(R.string.me_my_msg)) {
            LoginNavigator.openPath("/me/MyMsgActivity")
        }
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     * When the failed request was started by a throttled updateUserInfo call, that call has just
     * set lastRefreshTime, so an error arriving within ten seconds of it stops at the throttle
     * check. Errors from other APIs are ignored here.
     */
    override fun handleError(
        flag: Boolean, apiClassName: String?, errorCode: Int,
        msg: String?
    ) {
        // When the detail request fails, the view is redrawn from the cached user info, subject to
        // the throttle.
        if (apiClassName == UserInfoLogic::class.java.name) {
            updateUserInfo(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent) {
        // A login only reloads the e-card through PayHelper; the header is redrawn on the next
        // resume or event.
        PayHelper.loadECard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        // Events with an empty userId are ignored; otherwise the fetch skips both the throttle and
        // the network check.
        if (!TextUtils.isEmpty(event.userId)) {
            fetchUserInfoDetail(event.userId)
        }
    }

    /**
     * As a sticky subscriber it also receives the last ECardData posted before the fragment
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshECardData(cardData: ECardData?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        // After a profile edit the header is redrawn with the throttle skipped, which also
        // restarts the ten-second window.
        updateUserInfo(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        // Only RELOAD_USER_UI triggers a redraw with the throttle skipped; all other types are
        // ignored.
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            updateUserInfo(false)
            return
        }
    }
}
