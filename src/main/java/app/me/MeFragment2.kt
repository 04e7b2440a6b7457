/*
 * Builds the personal-center screen: a user header with avatar, name, points and balance, four
 * channel grids (card, daily task, common, more) and a reporter item list. The widgets are styled
 * once in initWidget from the theme and site flags. onResume, login and profile events all go
 * through refreshUserData. Logged out, it resets the header and loads only the channel lists.
 * Logged in, at most once per 10 s unless forced, it asks the LoginWrapper presenter for points,
 * user info, channel lists, draft permissions and an O2O token. The presenter answers through the
 * handle* callbacks, which fill the adapters and views. The fragment shares the presenter, the
 * refresh timestamp, a phone-verification cache and the hourly location timer across these paths.
 */
package app.me

import android.Manifest
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.address.AddressStore
import app.address.PermissionHelper
import app.address.RouteNavigator
import app.address.StatusBarUtils
import app.api.NewsApiService
import app.common.ImageLoader
import app.integral.AppVariantConfig
import app.integral.AssetBackgroundLoader
import app.integral.NewsResponseParser
import app.integral.SchedulerUtils
import app.integral.SiteConfig
import app.location.LocationHelper
import app.me.adapter.MeChannelAdapter
import app.me.adapter.MeItemAdapter
import app.home.NewsCarouselAdapter
import app.o2o.O2oTokenRequester
import app.popup.PassCheckPopup
import user.UserManager
import ext.ViewVisibility
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.tencent.bugly.crashreport.CrashReport
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.logic.user.O2oTokenLogic
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.dao.model.response.user.NumResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.user.SignInActivityResponse
import com.dravator.basic.dao.model.response.user.UserDeptResult
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.FragmentMeJxYkbBinding
import com.dravator.module_uar.util.NetworkUtil
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Registered under this route path so it can be created by path; it is open so subclasses can
 * override requestSignInActivity, refreshUserView, resetLoggedOutView and the empty
 * onAfterUserLoad hook.
 */
@Route(path = "/me/MeStyle3Fragment")
open class MeFragment2 : BaseViewBindingFragment<FragmentMeJxYkbBinding>(), View.OnClickListener,
    LoginWrapper.View {

    /**
     * Read from the "isShowBack" bundle key in initBundle and consulted only in initViews, which
     * either wires and shows the back button or hides it.
     */
    private var showBack = false

    /**
     * The four channel adapters are created once per fragment instance and refilled by setList
     * from the matching handle* callbacks, so their click listeners set in initViews survive every
     * refresh.
     */
    private val cardAdapter = MeChannelAdapter()
    private val dailyTaskAdapter = MeChannelAdapter()
    private val commonAdapter = MeChannelAdapter()
    private val moreAdapter = MeChannelAdapter()
    /**
     * Holds MeItemBean rows such as the cloud editor entry; later code reaches it through
     * rvReporter.adapter with an is-check, so it must be the adapter bound to rvReporter.
     */
    private val reporterAdapter = MeItemAdapter()

    /**
     * Created in initData and lazily again in requestUserInfo and requestPersonalIntegral,
     * replaceable through setPresenter, and destroyed and nulled in onDestroy; loaders use safe
     * calls, while several callbacks dereference it with !!.
     */
    private var presenter: LoginWrapper.Presenter? = null

    /**
     * Set in initWidget before initViews runs; when true the points block is hidden, points are
     * never requested and showCommonList hides the common section.
     */
    private var isAudit: Boolean = false
    /**
     * Epoch milliseconds of the last full logged-in refresh; 0 lets the next throttled refresh
     * through, which is why the login event resets it.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Maps the current user's mobile to the result of the verify-phone lookup; a missing key makes
     * refreshChannelVisibility ask the presenter, true keeps the gated common item and false
     * removes it.
     */
    private val verifyResultMap = hashMapOf<String, Boolean>()

    /**
     * Subscription of the hourly location timer, disposed before a new timer is started so
     * repeated permission grants never stack timers.
     */
    private var disposable: Disposable? = null

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // A null bundle or a missing key both give false, so the back button stays hidden by
        // default.
        showBack = bundle?.getBoolean("isShowBack") ?: false
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Only created when absent, so repeated initData calls keep the same presenter and its
        // callbacks to this view.
        if (presenter == null) presenter = LoginPresenter(context, this)
        // Site info is fetched only while no version JSON path is known; the result goes to
        // handleSiteInfoResult, which stores the flag that refreshChannelVisibility later reads.
        if (TextUtils.isEmpty(AppThemeInstance.getInstance().versionJsonPath)) {
            SiteConfig.loadSiteInfo(context) { result: RequestSiteInfoResult? ->
                handleSiteInfoResult(result)
            }
        }

    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        // Must run before initViews, which reads isAudit to decide whether the points block is
        // shown.
        isAudit = AppThemeInstance.getInstance().isOpenMarketChannel(activity)
        initViews()
    }

    /**
     * Wires clicks and adapters, then styles in layers: theme type 1 first, then at most one of
     * dark-text, theme-header or verify style, then at most one of review or bean style. Later
     * layers can overwrite earlier ones; for example, review style turns tvUsername black after
     * theme type 1 set it to the theme color.
     */
    private fun initViews() = viewBinding.run {
        AssetBackgroundLoader.setViewBackground(vHeadBg, "icon_me_center_bg.png")
        AssetBackgroundLoader.setLayoutBackground(llIntegral, "icon_me_score_bg.png")
        ivUserLogo.setOnClickListener(this@MeFragment2)
        tvSetting.setOnClickListener(this@MeFragment2)
        tvUsername.setOnClickListener(this@MeFragment2)
        llIntegral.setOnClickListener(this@MeFragment2)
        ivEdit.setOnClickListener(this@MeFragment2)
        tvMediaHome.setOnClickListener(this@MeFragment2)
        tvPassport.setOnClickListener(this@MeFragment2)
        tvVerifyGo.setOnClickListener(this@MeFragment2)
        if (showBack) {
            ivBack.setOnClickListener(this@MeFragment2)
            ViewVisibility.visible(ivBack)
        } else {
            ViewVisibility.gone(ivBack)
        }

        // Each plain channel grid hands the tapped ChannelBean to RouteNavigator.openChannel
        // without any login check.
        rvCard.adapter = cardAdapter.apply {
            setOnItemClickListener { _, _, pos ->
                RouteNavigator.openChannel(getContext(), cardAdapter.getItem(pos))
            }
        }
        rvDailyTask.adapter = dailyTaskAdapter.apply {
            setOnItemClickListener { _, _, pos ->
                RouteNavigator.openChannel(getContext(), dailyTaskAdapter.getItem(pos))
            }
        }
        rvCommon.adapter = commonAdapter.apply {
            setOnItemClickListener { _, _, pos ->
                RouteNavigator.openChannel(getContext(), commonAdapter.getItem(pos))
            }
        }
        // Only links containing the auth page path are intercepted: logged-out users go to login,
        // users whose verifyState is 1 get a toast and stop, and everyone else falls through to
        // openChannel like the other grids.
        rvMore.adapter = moreAdapter.apply {
            setOnItemClickListener { _, _, pos ->
                val linkUrl = getData()[pos].linkUrl
                if (linkUrl != null && linkUrl.contains("ykb/index.html#/pages/auth/auth")) {
                    //认证页面，判断是否需要登录
                    if (!UserManager.getInstance().isLogin()) {
                        RouteNavigator.toLogin(activity)
                        return@setOnItemClickListener
                    } else {
                        val userInfo = UserManager.getInstance().getUserInfo()
                        if (userInfo != null && userInfo.getVerifyState() == 1) {
                            ToastUtils.showShort("已实名认证")
                            return@setOnItemClickListener
                        }
                    }
                }
                RouteNavigator.openChannel(getContext(), moreAdapter.getItem(pos))
            }
        }
        // Only the row whose text equals the cloud_editor string routes anywhere; taps on other
        // reporter rows do nothing.
        rvReporter.adapter = reporterAdapter.apply {
            setOnItemClickListener { _, _, pos ->
                val bean = reporterAdapter.getItem(pos) as MeItemBean
                if (bean.item_txt == getString(R.string.cloud_editor)) {
                    //跳转云编辑
                    RouteNavigator.routeTo("/work/activity/CloudEditorActivity")
                }
            }
        }

        // This is only the audit default; theme-header style below hides the block again even when
        // not in audit.
        if (isAudit) {
            ViewVisibility.gone(llIntegral)
        } else {
            ViewVisibility.visible(llIntegral)
        }
        // In theme type 1 themeColorResId is passed straight to setTextColor and setTint, which
        // take a color int, so the stored value is used as a color.
        if (AppThemeInstance.getInstance().getThemeType() == 1) {
            ivEdit.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_edit_jx_ykb_red
                )
            )
            tvLevel.background = ContextCompat.getDrawable(
                context,
                R.drawable.shape_level_red
            )
            tvMeIntegralPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_me_score_jx_ykb_red),
                null, null, null
            )
            val themeColorResId = AppThemeInstance.getInstance().themeColorResId
            tvUsername.setTextColor(themeColorResId)
            tvMediaHome.setTextColor(themeColorResId)
            val mediaHomeDrawable = ContextCompat.getDrawable(
                context, R.drawable.shape_media_home
            )
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)
            drawable?.setTint(themeColorResId)
            mediaHomeDrawable?.setTint(themeColorResId)
            tvMediaHome.background = mediaHomeDrawable
            tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null
            )
        }
        // The three styles are exclusive via else-if and checked in this order, so dark-text wins
        // if a site matches more than one.
        if (SiteConfig.isDarkTextStyle()) {
            tvUsername.setTextColor(Color.BLACK)
            tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(context, R.drawable.ic_setting_dg),
                null,
                null
            )
        } else if (SiteConfig.isThemeHeaderStyle()) {
            tvUsername.setTextColor(Color.WHITE)
            tvMediaHome.setTextColor(Color.WHITE)
            val mediaHomeDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.shape_media_home
            )
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)
            drawable?.setTint(Color.WHITE)
            mediaHomeDrawable?.setTint(Color.WHITE)
            tvMediaHome.background = mediaHomeDrawable
            tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null
            )
            tvSetting.setTextColor(ContextCompat.getColor(context, R.color.white_p80))
            tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(context, R.drawable.ic_setting_hj_white),
                null,
                null
            )
            // Theme-header style hides the points block outright, matching
            // requestPersonalIntegral, which skips the request in this style.
            llIntegral.visibility = View.GONE
            // Replaces the asset image set on vHeadBg at the start of initViews with a solid theme
            // color.
            vHeadBg.setBackgroundColor(AppThemeInstance.getInstance().themeColorResId)
        } else if (SiteConfig.isVerifyStyle()) {
            tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(context, R.drawable.huizhou_ic_setting),
                null,
                null
            )
            tvLevel.background = ContextCompat.getDrawable(context, R.drawable.shape_level_green)
            ivEdit.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.huizhou_ic_edit_info
                )
            )
            tvUsername.setTextColor(Color.BLACK)
            tvMediaHome.setTextColor(ContextCompat.getColor(context, R.color.color_theme_blue))
            val mediaHomeDrawable = ContextCompat.getDrawable(context, R.drawable.shape_media_home)
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)
            drawable?.setTint(ContextCompat.getColor(context, R.color.color_theme_blue))
            mediaHomeDrawable?.setTint(ContextCompat.getColor(context, R.color.color_theme_blue))
            tvMediaHome.background = mediaHomeDrawable
            tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null
            )
            tvMeIntegralPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_me_score_jx_ykb_red),
                null, null, null
            )
            // Starts invisible with its text set by updateVerifyButton; refreshUserView later
            // shows it only for logged-in users in verify style.
            ViewVisibility.invisible(tvVerifyGo)
            updateVerifyButton()
        }
        // A separate chain from the one above, so review or bean styling is applied on top of
        // whichever header style matched.
        if (SiteConfig.isReviewStyle()) {
            tvUsername.setTextColor(Color.BLACK)
            // One color is shared by the three integral labels, the detail link and its arrow
            // tint.
            val color = Color.parseColor("#7BEC42")
            tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(context, R.drawable.huizhou_ic_setting),
                null,
                null
            )
            tvMeIntegralPrompt.setTextColor(color)
            tvUseIntegral.setTextColor(color)
            tvIntegralPrompt.setTextColor(color)
            tvScoreDetail.setTextColor(color)
            val imgIntegralRightarrow = ContextCompat.getDrawable(
                context, R.drawable.ic_me_cir_arrow_left
            )
            // SRC_ATOP paints the color only where the arrow drawable has pixels, keeping its
            // shape.
            imgIntegralRightarrow?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            tvScoreDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, imgIntegralRightarrow, null
            )
        } else if (SiteConfig.isBeanStyle()) {
            // Bean style is the only place ll_new_bean gets a click listener, so the ll_new_bean
            // branch in onClick is reached only here; the card grid also switches to five columns.
            ViewVisibility.gone(tvScoreDetail)
            llNewBean.setOnClickListener(this@MeFragment2)
            tvMeIntegralPrompt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            rvCard.layoutManager = GridLayoutManager(context, 5)

        }

    }

    /**
     * Dispatches by view id; a null view is ignored, and ids without a branch do nothing.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.tv_username -> {
                if (!UserManager.getInstance().isLogin()) {
                    RouteNavigator.toLogin(activity)
                }
            }
            // Avatar and edit icon share one branch: logged-in users open the profile editor,
            // others go to login.
            R.id.iv_user_logo, R.id.iv_edit -> {
                if (UserManager.getInstance().isLogin()) {
                    RouteNavigator.navigate("/me/ModifyInfoActivity")
                } else {
                    RouteNavigator.toLogin(activity)
                }
            }
            // Uses the media id that refreshUserData pushed into UserManager via updateMediaId;
            // the "1" argument is passed as-is.
            R.id.tv_media_home -> {
                if (UserManager.getInstance().isLogin()) RouteNavigator.openMediaHome(
                    UserManager.getInstance().getCurrentMediaId(),
                    "1"
                ) else RouteNavigator.toLogin(activity)
            }
            R.id.tvVerifyGo -> {
                RouteNavigator.openVerify(context)
            }
            R.id.tv_setting -> {
                RouteNavigator.navigate("/me/activity/SettingActivity")
            }
            R.id.ll_integral -> {
                RouteNavigator.openIntegral(context)
            }
            // Reads the balance back from the label that handleO2oUserInfo formats with a leading
            // ￥; for example "￥12.5" becomes "12.5" and travels under KEY_BEAN.
            R.id.ll_new_bean -> {
                val bundle = Bundle()
                val newBeansBalance = viewBinding.tvNewBeansDetail.text.toString()
                    .replace("￥", "")
                bundle.putString("KEY_BEAN", newBeansBalance)
                RouteNavigator.navigateWithBundle("/me/activity/BeansDetailActivity", bundle)
            }
            R.id.iv_back -> {
                activity?.finish()
            }
            // The popup is placed below the passport badge, centered relative to it, with an x
            // offset equal to the badge's screen left plus its width minus 20dp. For example, left
            // 600px, width 120px and density 3 give 600 + 120 − 60 = 660px.
            R.id.tv_passport -> {
                val popupMenu = PassCheckPopup(requireContext())
                popupMenu.setPopupOrientation(0)
                val location = IntArray(2)
                viewBinding?.tvPassport?.getLocationOnScreen(location)
                popupMenu.setOffsetX(
                    location[0] + viewBinding.tvPassport.width -
                            SizeUtils.dp2px(20f)
                )
                popupMenu.setGravity(
                    BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                )
                popupMenu.setContentText(getString(R.string.me_fragment_pass_check_desc))
                popupMenu.showAt(viewBinding?.tvPassport)
            }
        }
    }

    /**
     * Releases the presenter and clears the field, so later safe calls on it become no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    /**
     * Runs on the main thread; an empty userId is treated as logout and hides the reporter
     * section. Zeroing lastRefreshTime makes the throttled refresh run at once, and the draft
     * permission check follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        if (event == null) return
        if (TextUtils.isEmpty(event.userId)) {
            viewBinding?.llLayoutReporter?.apply {
                ViewVisibility.gone(this)
            }
        }
        lastRefreshTime = 0
        // 处理登录或登出事件
        refreshUserData(true)
        //判断申请云编辑权限
        checkDraftLib()
    }

    /**
     * Passes false so a profile edit always triggers a full refresh, regardless of the 10 s
     * throttle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        refreshUserData(false)
    }

    /**
     * Only re-fetches user info; the reply reaches handleUserInfo, which saves it and runs a
     * throttled refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        if (!TextUtils.isEmpty(event.userId)) {
            requestUserInfo(event.userId)
        }
    }

    /**
     * Overload chosen by event type; only the RELOAD_USER_UI kind forces an unthrottled refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            refreshUserData(false)
        }
    }

    /**
     * Every resume updates the status bar and runs a throttled refresh, so quick tab switches
     * within 10 s only redraw from cached user info.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtils.updateStatusBar(activity)
        refreshUserData(true)
    }

    /**
     * 刷新
     * 只能隔10s调用一次。
     * @param checkTimeout 检验时间间隔
     */
    private fun refreshUserData(checkTimeout: Boolean) {

        // An empty user id is the logged-out case: channel lists are still requested and the
        // header is reset, with no network check and no throttle.
        val userInfo = UserManager.getInstance().getUserInfo()
        if (TextUtils.isEmpty(userInfo.id)) {
            loadHeaderData()
            loadDailyTask()
            loadCommonData()
            loadServiceData()
            resetLoggedOutView()
            return
        }

        // The media id is pushed before the header is redrawn, so the media-home button uses the
        // current id.
        UserManager.getInstance().updateMediaId(userInfo.mediaId)

        // The header is drawn from cached user info before the network and throttle checks, so it
        // updates even offline or when throttled.
        refreshUserView()

        // Offline returns before lastRefreshTime is written, so the next call retries instead of
        // being throttled.
        if (!NetworkUtil.checkNetwork(context)) {
            return
        }
        // 如果需要校验时间间隔，判断现在和上次刷新是否大于10s
        val now = System.currentTimeMillis()
        // Example: lastRefreshTime 100000 and now 105000 give 5000 < 10000, so it returns; at now
        // 112000 the gap is 12000 and the refresh proceeds.
        if (checkTimeout && now - lastRefreshTime < 10 * 1000) return
        // Set before the requests go out, so handleUserInfo's own refreshUserData(true) within 10
        // s stops here instead of requesting user info again in a loop.
        lastRefreshTime = now
        requestPersonalIntegral()
        requestUserInfo(userInfo.id)
        loadHeaderData()
        loadDailyTask()
        loadCommonData()
        loadServiceData()

        checkDraftLib()
        requestO2oToken()
        onAfterUserLoad()
        // Reporter location handling is asked of the presenter only when the site flag is on; the
        // dependent work arrives through the uploadReporterLocation override below.
        if (SiteConfig.isReporterLocationEnabled()) presenter!!.gyUploadReporterByIdentity()
    }

    /**
     * Only multi-module brands ask for draft permissions; the answer arrives in handleDraftLib,
     * which adds or removes the cloud editor row.
     */
    private fun checkDraftLib() {
        if (AppVariantConfig.isMultiModuleBrand()) {
            //判断申请云编辑权限
            presenter!!.requestDraftLib()
        }
    }

    /**
     * 获取用户信息
     * @param id 用户id
     */
    private fun requestUserInfo(id: String) {
        // The reply arrives in handleUserInfo; the presenter is recreated here if it was null so
        // an event arriving first still works.
        val params = UserInfoParams()
        params.userId = id
        if (presenter == null) presenter = LoginPresenter(context, this)
        presenter!!.getUserInfoDetail(params)
    }

    /**
     * Saves first so the refreshUserView call inside refreshUserData draws the new data even when
     * the throttle then skips the requests.
     */
    override fun handleUserInfo(userInfo: UserInfoBean?) {
        UserManager.getInstance().saveUserInfo(userInfo)
        refreshUserData(true)
    }

    /**
     * type carries the failing logic class name; failures of points, O2O token and O2O user info
     * are routed to the null handlers so their views show zero defaults. Every error is also
     * reported to CrashReport.
     */
    override fun handleError(
        checkArrayResult: Boolean,
        type: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        when (type) {
            PersonalIntegralLogic::class.java.name -> handlePersonalIntegral(null)
            O2oTokenLogic::class.java.name -> handleO2oUserInfo(null)
            O2oUserInfoLogic::class.java.name -> handleO2oUserInfo(null)
        }

        CrashReport.postCatchedException(Throwable("handleError: $type-$errorCode-$errorMsg"))
    }


    /**
     * 请求用户积分
     */
    private fun requestPersonalIntegral() {
        // Points are skipped in theme-header style and in audit, the two cases where the points
        // block is hidden.
        if (SiteConfig.isThemeHeaderStyle() || isAudit) {
            return
        }
        // Also requires a logged-in user; the reply arrives in handlePersonalIntegral.
        if (isAudit || !UserManager.getInstance().isLogin()) return
        if (presenter == null) presenter = LoginPresenter(context, this)
        val integralParams = PersonalIntegralParams()
        presenter!!.getPersonalIntegral(integralParams)
    }

    /**
     * 获取云编辑token后请求签到活动
     */
    private fun requestO2oToken() {
        // Logged-out users get no sign-in activity request at all.
        if (UserManager.getInstance().isLogin()) {
            val userInfo = UserManager.getInstance().getUserInfo()
            // A cloud token already stored in user info is reused, skipping the token request.
            if (!TextUtils.isEmpty(userInfo.cloudToken)) {
                requestSignInActivity(userInfo.cloudToken)
            } else {
                // Requests a token for the "cloud" application, stores it in user info and saves
                // it before asking for the sign-in activity with it.
                val params = O2OBaseParams()
                params.setApplication("cloud")
                O2oTokenRequester.requestToken(params) { response: O2oTokenResponse ->
                    userInfo.cloudToken = response.token
                    UserManager.getInstance().saveUserInfo(userInfo)
                    requestSignInActivity(response.token)
                }
            }
        }
    }

    /**
     * 用户数据请求后的扩展点，默认不处理
     */
    open fun onAfterUserLoad() {

    }

    /**
     * 请求个人中心的签到活动
     */
    open fun requestSignInActivity(token: String?) {
        // Without a presenter the call is skipped; the "personalCenter" key is passed as-is and
        // the reply arrives in handleSignInActivity.
        val presenter = presenter ?: return
        presenter.getSignInActivity(token, "personalCenter")
    }

    /**
     * Lets subclasses reach the same presenter that drives this screen.
     */
    open fun getLoginPresenter(): LoginWrapper.Presenter? {
        return presenter
    }

    /**
     * 获取头部数据
     */
    fun loadHeaderData() {
        // A null presenter makes this a no-op; the reply arrives in handleHeaderData.
        presenter?.requestHeaderData()
    }

    /**
     * 获取常用服务数据
     */
    fun loadCommonData() {
        // The reply arrives in handleCommonData, which may detour through a permission check
        // before showing.
        presenter?.requestCommonData()
    }

    /**
     * 获取每日任务数据
     */
    fun loadDailyTask() {
        // 每日任务
        presenter?.requestDailyTask()
        //资讯
        val carouselKey = AppVariantConfig.getDailyTaskCarouselKey()
        // The carousel runs beside the presenter's daily-task request and only when the variant
        // supplies a key; either source can make the daily section visible.
        if (!TextUtils.isEmpty(carouselKey)) {
            val apiService = RetrofitManager.getInstance().create(
                NewsApiService::class.java
            )
            // The carousel JSON address is built by substituting the variant key into a fixed
            // template.
            val url = String.format(
                "https://app.example/json/carousel/%s.carouseljson",
                carouselKey
            )
            // The body is parsed inside map on the io scheduler and delivered on the main thread,
            // bound to this fragment's lifecycle; errors are only printed, leaving the carousel as
            // it was.
            apiService.fetchBaseUrlBodyRx2(
                url
            )
                .map { body: ResponseBody ->
                    NewsResponseParser.parseNewsContent(body)
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(SchedulerUtils.bindLifecycleWithView(null, this))
                .subscribe(object : Observer<NewsContentResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(newsContentResult: NewsContentResult) {
                        showNewsCarousel(newsContentResult)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * A null result or null list returns early.
     */
    fun showNewsCarousel(newsContentResult: NewsContentResult?) {
        newsContentResult ?: return
        val newsItemBeans = newsContentResult.list ?: return
        // A non-empty list shows the daily section even if the presenter's task list came back
        // empty.
        if (newsItemBeans.isNotEmpty()) {
            ViewVisibility.visible(viewBinding.llLayoutDailyTask)
        }
        val cv = viewBinding.cvDailyTask
        val adapter = NewsCarouselAdapter(newsItemBeans)
        adapter.setOnItemClickListener { item: NewsItemBean?, _: Int ->
            RouteNavigator.openNewsItem(cv.context, item)
        }
        // An empty list still installs an adapter with no pages.
        cv.setPages(adapter)
        // Looping is enabled only with two or more pages; one item shows as a single page.
        cv.setInfinite(newsItemBeans.size > 1)
    }

    /**
     * 获取更多服务数据
     */
    fun loadServiceData() {
        presenter?.requestServiceData()
    }

    /**
     * A null or empty list hides the card grid instead of leaving stale items.
     */
    override fun handleHeaderData(result: ChannelListResult?) {
        super.handleHeaderData(result)
        val viewBinding = viewBinding ?: return
        if (result?.list.isNullOrEmpty()) {
            ViewVisibility.gone(viewBinding.rvCard)
        } else {
            ViewVisibility.visible(viewBinding.rvCard)
            cardAdapter.setList(result!!.list)
        }
    }

    override fun handleDailyTask(result: ChannelListResult?) {
        super.handleDailyTask(result)
        val viewBinding = viewBinding
        // The daily section is hidden only when the task list is empty and the carousel is GONE,
        // so a shown carousel keeps the section open.
        if (result?.list.isNullOrEmpty()) {
            if (viewBinding.cvDailyTask.visibility == View.GONE) {
                ViewVisibility.gone(viewBinding.llLayoutDailyTask)
            }
            ViewVisibility.gone(viewBinding.rvDailyTask)
        } else {
            ViewVisibility.visible(viewBinding.llLayoutDailyTask)
            ViewVisibility.visible(viewBinding.rvDailyTask)
            dailyTaskAdapter.setList(result!!.list)
        }

    }

    /**
     * Scans aliases for two gated kinds of item. If either is present, the list goes to
     * requestUserPermission, which answers in handleUserPermission with the same response;
     * otherwise it is shown directly.
     */
    override fun handleCommonData(response: ChannelListResult?) {
        super.handleCommonData(response)
        response ?: return
        var openLive = false
        var rbacUser = false
        if (!response.list.isNullOrEmpty()) {
            for (item in response.list) {
                if (item.alias?.contains("aq_user_live") == true) {
                    openLive = true
                }
                if (item.alias?.contains("aq_user_xiaozhushou") == true) {
                    rbacUser = true
                }
            }
        }
        if (openLive || rbacUser) {
            presenter?.requestUserPermission(response, openLive, rbacUser)
        } else {
            showCommonList(response.list)
        }

    }

    /**
     * Same gating as handleCommonData, but the ungated path fills the more grid.
     */
    override fun handleServiceData(response: ChannelListResult?) {
        super.handleServiceData(response)
        response ?: return
        var openLive = false
        var rbacUser = false
        if (!response.list.isNullOrEmpty()) {
            for (item in response.list) {
                if (item.alias?.contains("aq_user_live") == true) {
                    openLive = true
                }
                if (item.alias?.contains("aq_user_xiaozhushou") == true) {
                    rbacUser = true
                }
            }
        }
        if (openLive || rbacUser) {
            presenter?.requestUserPermission(response, openLive, rbacUser)
        } else {
            showMoreList(response.list)
        }
    }

    /**
     * A null or empty permission map leaves the list unfiltered; otherwise a flag that is missing
     * or not true removes its gated items. For example, {"liveUser": true} keeps the live items
     * but drops the items whose alias contains aq_user_xiaozhushou.
     */
    override fun handleUserPermission(
        response: ChannelListResult?,
        permissionMap: Map<String, Boolean>?
    ) {
        super.handleUserPermission(response, permissionMap)
        var newList: List<ChannelBean>? = response?.list
        if (permissionMap != null && !permissionMap.isEmpty()) {
            if (permissionMap["liveUser"] != true && !newList.isNullOrEmpty()) {
                val modifiedList = newList.filter { it.alias?.contains("aq_user_live") == false }
                newList = modifiedList
            }
            if (permissionMap["rbacUser"] != true && !newList.isNullOrEmpty()) {
                val modifiedList = newList.filter { it.alias?.contains("aq_user_xiaozhushou") == false }
                newList = modifiedList
            }
        }
        // The response alias decides the target list; an alias matching neither variant key shows
        // nothing.
        if (response?.alias == AppVariantConfig.getUserCommonKey()) {
            showCommonList(newList)
        } else if (response?.alias == AppVariantConfig.getUserMoreKey()) {
            showMoreList(newList)
        }
    }

    /**
     * Only non-null results are cached, so a null reply makes refreshChannelVisibility ask again
     * on its next run.
     */
    override fun handleFindByVerifyPhone(result: Boolean?) {
        val userMobile = UserManager.getInstance().getUserMobile()
        if (result != null) {
            verifyResultMap[userMobile] = result
        }
        if (result == false) {
            var index = -1
            // The loop keeps the last matching index, and only that one item is removed.
            for ((i, feature) in commonAdapter.getData().withIndex()) {
                if (TextUtils.equals(feature.alias, "cygj_hxjl")) {
                    index = i
                }
            }
            if (index >= 0) {
                commonAdapter.removeAt(index)
            }
            // The common section is hidden once the removal leaves it empty.
            if (commonAdapter.itemCount == 0) {
                viewBinding.llLayoutCommmon.visibility = View.GONE
            } else {
                viewBinding.llLayoutCommmon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A non-null btns list is saved under KEY_CLOUD_EDIT_PERMISSION and decides the row; a null
     * result saves null and removes the cloud editor row.
     */
    override fun handleDraftLib(result: UserDeptResult?) {
        val contains = if (result != null && result.btns != null) {
            val btns = result.btns!!
            btns.contains("showDraftManusEntry").also { contains ->
                SPUtils.saveList(context, "KEY_CLOUD_EDIT_PERMISSION", btns)
            }
        } else {
            SPUtils.saveList(context, "KEY_CLOUD_EDIT_PERMISSION", null)
            false
        }
        if (contains) {
            updateCloudEditorItem(true)
        } else {
            updateCloudEditorItem(false)
        }
    }

    override fun handleSignInActivity(
        response: SignInActivityResponse?,
        signInResult: ActivitySignInRuleBean?
    ) {
        // The activity view shows only when the response succeeded, its obj has a non-empty id and
        // a rule object came with it; every other case hides it.
        if (response?.isSuccess != true || response.getObj() == null || TextUtils.isEmpty(
                response.getObj().id)
        ) {
            viewBinding?.vActivitySignIn?.let { it1 ->
                ViewVisibility.gone(it1)
            }
        } else if (signInResult != null) {
            viewBinding?.vActivitySignIn?.let { it1 ->
                it1.setActivityData(response.getObj(), signInResult)
            }

            viewBinding?.vActivitySignIn?.let { it1 ->
                ViewVisibility.visible(it1)
            }
        } else {
            viewBinding?.vActivitySignIn?.let { it1 ->
                ViewVisibility.gone(it1)
            }
        }
    }

    /**
     * Stores utoken and lesseeCode on the cached user info and saves it before asking for the O2O
     * user info, which fills the balance.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        if (response != null) {
            UserManager.getInstance().getUserInfo().setUtoken(response.utoken)
            UserManager.getInstance().getUserInfo().setLesseeCode(response.lesseeCode)
            UserManager.getInstance().saveUserInfo(UserManager.getInstance().getUserInfo())
            presenter!!.getO2oUserInfo(response)
        } else {
            // A missing token still shows a zero balance through the null path and is reported to
            // CrashReport.
            handleO2oUserInfo(null)
            CrashReport.postCatchedException(Throwable("handleO2oToken: 返回token信息为空"))
        }
    }

    /**
     * Always shows the balance block. A null response or obj shows ￥0. Otherwise the account id is
     * set on the cached user info, and the balance goes through
     * BigDecimal.stripTrailingZeros().toPlainString(): 12.50 gives "12.5" and 100.00 gives "100"
     * instead of "1E+2".
     */
    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        super.handleO2oUserInfo(response)
        val balance: String
        if (response?.getObj() != null) {
            val data = response.getObj()
            val accountId = data.getAccountId()
            UserManager.getInstance().getUserInfo().setAccountId(accountId.toString())
            val decimal = BigDecimal(data.getCardAccountBalance().toString())
            balance = decimal.stripTrailingZeros().toPlainString()
        } else {
            balance = "0"
        }
        ViewVisibility.visible(viewBinding.llNewBean)
        viewBinding.tvNewBeansDetail.text = String.format("￥%s", balance)
    }

    /**
     * The integral label and value are shown even on failure, with "0" as the default; the level
     * badge shows only for a real response, e.g. grade 3 gives "LV.3".
     */
    override fun handlePersonalIntegral(response: PersonalIntegralResponse?) {
        viewBinding.tvMeIntegralPrompt.setText("我的积分")
        ViewVisibility.visible(viewBinding.tvUseIntegral)
        val integral = response?.availableIntegral ?: "0"
        viewBinding.tvUseIntegral.text = integral.toString()

        ViewVisibility.visible(viewBinding.tvIntegralPrompt)
        if (response == null) {
            ViewVisibility.gone(viewBinding.tvLevel)
            return
        }
        ViewVisibility.visible(viewBinding.tvLevel)
        viewBinding.tvLevel.text = StringBuilder().append("LV.").append(response.grade)
    }


    /**
     * A null result changes nothing; otherwise the privacy and agreement URLs and the flag read by
     * refreshChannelVisibility are copied into AppThemeInstance.
     */
    override fun handleSiteInfoResult(requestSiteInfoResult: RequestSiteInfoResult?) {
        super.handleSiteInfoResult(requestSiteInfoResult)
        requestSiteInfoResult?.let {
            AppThemeInstance.getInstance().setPrivacyStatementUrl(it.privacyStatementUrl)
            AppThemeInstance.getInstance().setAgreementUrl(it.agreementUrl)
            AppThemeInstance.getInstance().setIsOpenPaiPai(it.isOpenPaiPai)
        }
    }

    /**
     * Sets the red dot on the first cloud editor row when the count is above zero and clears it at
     * zero, redrawing only that row.
     */
    override fun handleUnAuditNum(unAuditNum: NumResponse) {
        val adapter = viewBinding.rvReporter.adapter as MeItemAdapter
        val data = adapter.getData()
        val size = data.size
        for (i in 0 until size) {
            if (data[i].item_txt == getString(R.string.cloud_editor)) {
                data[i].setShowRedDot(unAuditNum.num > 0)
                adapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Does nothing for an empty user id; the logged-out look is drawn by resetLoggedOutView
     * instead.
     */
    open fun refreshUserView() {
        val userInfo = UserManager.getInstance().getUserInfo()
        if (TextUtils.isEmpty(userInfo.id)) {
            return
        }
        val binding = viewBinding
        if (binding != null) {
            // The passport badge needs both the site switch and the user's own passport flag.
            if (SiteConfig.isPassportEnabled() && userInfo.isPassPortUser) {
                ViewVisibility.visible(binding.tvPassport)
            } else {
                ViewVisibility.gone(binding.tvPassport)
            }
            binding.tvUsername.background = null
            binding.tvUsername.text = userInfo.username
            binding.ivEdit.visibility = View.VISIBLE
            // In review style, usernameStatus 1 shows the in-review label; headimgStatus 3 shows
            // the warning and 1 the in-review mark, and both hide the edit icon.
            if (SiteConfig.isReviewStyle()) {
                binding.tvUserNameInReview.visibility =
                    if (userInfo.usernameStatus == 1) View.VISIBLE else View.GONE
                binding.ivUserLogoWarning.visibility =
                    if (userInfo.headimgStatus == 3) View.VISIBLE else View.GONE
                binding.ivUserLogoInReview.visibility =
                    if (userInfo.headimgStatus == 1) View.VISIBLE else View.GONE
                binding.ivEdit.visibility =
                    if (userInfo.headimgStatus == 1 || userInfo.headimgStatus == 3) View.GONE else View.VISIBLE
            } else {
                binding.ivEdit.visibility = View.VISIBLE
            }
            // The media-home button needs a non-null media list and a non-empty media id.
            if (UserManager.getInstance().getUserInfo().mediaList != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserInfo()?.mediaId)
            ) {
                ViewVisibility.visible(binding.tvMediaHome)
            } else {
                ViewVisibility.gone(binding.tvMediaHome)
            }
            if (UserManager.getInstance().isLogin() && SiteConfig.isVerifyStyle()) {
                ViewVisibility.visible(binding.tvVerifyGo)
                updateVerifyButton()
            } else {
                ViewVisibility.gone(binding.tvVerifyGo)
            }

            // Clearing the image first stops a pending load for an older avatar from replacing the
            // default icon.
            if (TextUtils.isEmpty(userInfo.headimg)) {
                ImageLoader.clear(activity, binding.ivUserLogo)
                binding.ivUserLogo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_user_default))
            } else {
                ImageLoader.loadImage(
                    3,
                    context,
                    binding.ivUserLogo,
                    userInfo.headimg,
                    R.drawable.ic_circle_replace,
                    R.drawable.ic_user_default
                )
            }
        }
    }

    /**
     * verifyState 1 shows the verified label, green and not clickable, without an icon; any other
     * value shows the clickable gray unverified variant with an arrow.
     */
    fun updateVerifyButton() {
        val userInfo = UserManager.getInstance().getUserInfo()
        if (userInfo.verifyState == 1) {
            viewBinding?.run {
                tvVerifyGo.text = "已实名"
                tvVerifyGo.isClickable = false
                tvVerifyGo.background = ContextCompat.getDrawable(activity, R.drawable.shape_level_green)
                tvVerifyGo.setCompoundDrawables(null, null, null, null)
            }
        } else {
            viewBinding?.run {
                tvVerifyGo.text = "未实名"
                tvVerifyGo.isClickable = true
                tvVerifyGo.background = ContextCompat.getDrawable(activity, R.drawable.shape_gray_radius_10)
                val ic = ContextCompat.getDrawable(context, R.drawable.ic_me_center_verify_arrow)
                ic?.let {
                    // Bounds are set because setCompoundDrawables draws with the drawable's own
                    // bounds.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    tvVerifyGo.setCompoundDrawables(null, null, it, null)
                }
            }
        }
    }

    /**
     * Hides every user-specific part; the integral prompt is made invisible rather than gone, so
     * its space stays reserved.
     */
    open fun resetLoggedOutView() {
        viewBinding?.run {
            ViewVisibility.gone(tvPassport)
            tvUsername.background = null
            tvUsername.text = "登录/注册"
            llNewBean.visibility = View.GONE
            ivEdit.visibility = View.GONE
            tvUserNameInReview.visibility = View.GONE
            ivUserLogoWarning.visibility = View.GONE
            ivUserLogoInReview.visibility = View.GONE
            ImageLoader.clear(activity, ivUserLogo)
            ivUserLogo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_user_default))

            tvMeIntegralPrompt.setText("登录后查看积分")
            ViewVisibility.invisible(tvIntegralPrompt)
            ViewVisibility.gone(tvUseIntegral)
            ViewVisibility.gone(tvLevel)
            ViewVisibility.gone(tvMediaHome)
            ViewVisibility.gone(vActivitySignIn)

            ViewVisibility.gone(tvVerifyGo)
        }
    }


    /**
     * 更新列表的可见性
     */
    fun refreshChannelVisibility() {
        // Entries with alias cygj_wdpp are removed straight from the adapter's data list whenever
        // the stored flag is false.
        val needRemoveAlia = !AppThemeInstance.getInstance().isOpenPaiPai()
        commonAdapter.getData().also { dataCommon ->
            dataCommon.removeIf {
                TextUtils.equals(it.alias, "cygj_wdpp") && needRemoveAlia
            }
            // Handles only the first cygj_hxjl entry and breaks after it, since removeAt shifts
            // later indices. Logged in, a cached true keeps it, a missing result requests the
            // lookup and false removes it; logged out, it is always removed.
            for (index in dataCommon.indices) {
                val feature = dataCommon[index]
                if (UserManager.getInstance().isLogin()) {
                    val isCreditedData = verifyResultMap[UserManager.getInstance().getUserMobile()]
                    if (TextUtils.equals("cygj_hxjl", feature.alias)) {
                        if (isCreditedData != null && isCreditedData) {
                            //已认证，显示
                        } else if (isCreditedData == null) {
                            presenter?.requestFindByVerifyPhone()
                        } else {
                            //未认证，清除
                            commonAdapter.removeAt(index)
                        }
                        break
                    }
                } else {
                    //未登录，清除
                    if (TextUtils.equals("cygj_hxjl", feature.alias)) {
                        commonAdapter.removeAt(index)
                        break
                    }
                }
            }
            // The common section is hidden once no items are left.
            if (commonAdapter.itemCount == 0) {
                viewBinding.llLayoutCommmon.visibility = View.GONE
            } else {
                viewBinding.llLayoutCommmon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hidden for an empty list or in audit; otherwise the list is set and refreshChannelVisibility
     * applies the login and verification rules to it.
     */
    fun showCommonList(response: List<ChannelBean>?) {
        val binding = viewBinding
        if (binding != null) {
            if (response.isNullOrEmpty() || isAudit) {
                ViewVisibility.gone(binding.llLayoutCommmon)
            } else {
                ViewVisibility.visible(binding.llLayoutCommmon)
                commonAdapter.setList(response)
                //刷新一遍
                refreshChannelVisibility()
            }
        }
    }

    /**
     * A null or empty list hides the more section; otherwise the grid is refilled.
     */
    fun showMoreList(response: List<ChannelBean>?) {
        val binding = viewBinding ?: return
        if (response.isNullOrEmpty()) {
            ViewVisibility.gone(binding.llLayoutMore)
        } else {
            ViewVisibility.visible(binding.llLayoutMore)
            moreAdapter.setList(response)
        }
    }


    /**
     * 更新云编辑图标
     */
    private fun updateCloudEditorItem(show: Boolean) {
        // The single cloud editor row is built from the same string resource that onClick and
        // handleUnAuditNum compare against.
        val newList = arrayListOf(
            MeItemBean(
                R.drawable.central_library_icon,
                getString(R.string.cloud_editor)
            )
        )
        // Showing requests the unaudited count for the red dot and inserts the row at position 0
        // unless a row with that text exists.
        if (show) {
            presenter!!.getUnAuditNum()
            updateReporterList(newList, 0)
        } else {
            // Hiding removes the last row with the cloud editor text and hides the section when
            // rvReporter reports no child views.
            if (viewBinding.rvReporter.adapter !is MeItemAdapter) return
            val adapter = viewBinding.rvReporter.adapter as MeItemAdapter
            val data = adapter.getData()

            var index = -1
            for (i in data.indices) {
                val item = data[i]
                if (TextUtils.equals(item.item_txt, getString(R.string.cloud_editor))) {
                    index = i
                }
            }
            if (index >= 0) {
                adapter.removeAt(index)
                if (viewBinding.rvReporter.childCount == 0) {
                    viewBinding.llLayoutReporter.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 更新上报链接item到UI
     *
     * @param newList 要加入的item集合
     * @param isIn    插入位置，小于0时追加到列表末尾
     */
    private fun updateReporterList(
        newList: ArrayList<MeItemBean>,
        isIn: Int
    ) = viewBinding.run {
        // Nothing is added unless rvReporter holds a MeItemAdapter.
        if (rvReporter.adapter !is MeItemAdapter) return@run
        val adapter = rvReporter.adapter as MeItemAdapter
        // Duplicates are skipped by text; a negative isIn appends, any other value inserts at that
        // position, and the section is made visible only when rows were added.
        if (!containsItem(newList)) {
            if (isIn >= 0) {
                adapter.addData(isIn, newList)
            } else {
                adapter.addData(newList)
            }
            llLayoutReporter.visibility = View.VISIBLE
        }
    }

    /**
     * 判断列表中是否已存在相同文字的item
     */
    private fun containsItem(list: ArrayList<MeItemBean>): Boolean = viewBinding.run {
        // True when any existing row's text equals any new row's text; e.g. [cloud editor] against
        // [cloud editor] gives true, so the row is not added twice.
        var result = false
        if (rvReporter.adapter !is MeItemAdapter) return@run false
        val adapter = rvReporter.adapter as MeItemAdapter
        if (adapter.getData().isEmpty()) return@run false
        for (item in adapter.getData()) {
            for (bean in list) {
                if (TextUtils.equals(item.item_txt, bean.item_txt)) result = true
            }
        }
        result
    }


    override fun uploadReporterLocation() {
        // Asks for coarse and fine location; a grant starts the hourly timer, and a denial uploads
        // three empty strings instead.
        PermissionHelper.requestPermissionFromFragment(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                startLocationTimer()
            }

            override fun onDenied(showDenied: Boolean) {
                presenter?.uploadReporterLocation("", "", "")
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun startLocationTimer() {
        // 取消之前已存在的定时器
        disposable?.dispose()
        // An initial delay of 0 fires the first lookup at once, then every hour on the main
        // thread, stopped by the lifecycle binding or by the next dispose.
        Observable.interval(0L, 1L, TimeUnit.HOURS) // 每小时执行一次
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 在主线程执行
            .compose(SchedulerUtils.bindLifecycle(this))
            .subscribe { requestLocation(it) } // 执行请求位置的方法
            .also { disposable = it } // 保存Disposable对象以便取消定时器
    }

    /**
     * The tick count is ignored; each tick runs one location lookup, with the second argument
     * passed as-is.
     */
    private fun requestLocation(time: Long) {
        LocationHelper.locate(activity, "") { latitudeTec, longitudeTec, addressInfo ->
            onLocationResult(
                latitudeTec,
                longitudeTec,
                addressInfo
            )
        }
    }

    private fun onLocationResult(
        latitudeTec: Double,
        longitudeTec: Double,
        addressInfo: AddressInfo?
    ) {
        // A null address uploads empty strings. Otherwise latitude and longitude come from
        // addressInfo, not from the two Double parameters, and the address is also stored in
        // AddressStore.
        if (addressInfo == null) {
            presenter?.uploadReporterLocation("", "", "")
        } else {
            presenter?.uploadReporterLocation(
                addressInfo.latitude.toString(),
                addressInfo.longitude.toString(),
                addressInfo.address
            )

            //存储位置信息
            AddressStore.save(addressInfo)
        }
    }

    /**
     * Replaces the presenter used by all later loads and callbacks.
     */
    override fun setPresenter(presenter: LoginWrapper.Presenter?) {
        this.presenter = presenter
    }

}
