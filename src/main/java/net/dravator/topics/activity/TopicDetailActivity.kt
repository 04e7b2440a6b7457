/*
 * Shows one topic's detail screen for the id passed under KEY_ID: it loads the topic, fills the
 * collapsing header, hosts a tabbed pager and handles follow, share and "post an opinion" actions.
 * initData observes loadTopic, stores the result in topicData, then seeds followState from the
 * local follow table. The followState observer set up in initView restyles both follow buttons,
 * and a follow tap writes the new state back to the server, the local table and followState.
 * Posting requires login and at least 100 points. AppBarOffsetListener fades the header and
 * toolbar as the app bar collapses and swaps icon sets at the halfway point.
 */
package net.dravator.topics.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.post.list.TopicPagerAdapter
import alpha.AlphaUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravator.basic.common.widget.CommonDialogFragment
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.strait.TopicConvResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import dimen.SizeConverter as DensityUtils
import entity.FollowEntity
import app.address.RouteNavigator
import app.address.ShareHelper2
import kotlin.math.abs
import livedata.StateLiveData
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScActivityQuestionAskDetailBinding
import net.dravator.topics.viewmodel.QuestionAskViewModel
import user.UserManager
import app.common.ActionGuard
import app.common.StatusBarHelper
import ext.ViewVisibility as ViewUtils

@Route(path = "/topics/TopicDetailActivity")
class TopicDetailActivity : BaseTitleActivity<ScActivityQuestionAskDetailBinding>() {

    /**
     * Null when the extra is absent; initData then loads nothing, while initView dereferences it
     * with !!.
     */
    private val topicId by lazy { intent.getStringExtra(KEY_ID) }
    private val viewModel: QuestionAskViewModel by viewModels()
    /**
     * 关注状态 用于控制切换关注按钮
     */
    val followState by lazy(LazyThreadSafetyMode.NONE) { StateLiveData<Boolean>() }
    private lateinit var pagerAdapter: TopicPagerAdapter
    /**
     * Starts false and is only set from a fetched integral response; once true, later taps open
     * the editor without asking the server again.
     */
    private var hasEnoughPoints = false

    /**
     * 积分不足弹窗
     */
    val insufficientPointsDialog: CommonDialogFragment by lazy {
        // Built on first use; the click listeners refer back to this same property, which is
        // initialized by the time a button can be tapped.
        CommonDialogFragment.Builder()
            .setCancelable(true)//点击返回键是否可取消
            .setCanceledOnTouchOutside(true)//是否在界面外可点击
            .setLayoutRes(net.dravator.topics.R.layout.sc_dialog_layout_insufficient_points)//dialog布局资源
            .build {
                //初始化界面
                val tvContent = it.findViewById<TextView>(net.dravator.topics.R.id.tv_content)
                // The red 100 in the message is the same threshold the points check in
                // bindListeners compares against.
                tvContent.text = Html.fromHtml(
                    "您的积分不足<font color= " +
                            "'#FF0000'>" +
                            "<tt>100</tt>" +
                            "</font>，无法参与话题讨论，快去做任务赚积分吧！"
                )
                it.findViewById<View>(net.dravator.topics.R.id.tv_left).setOnClickListener {
                    insufficientPointsDialog.dismiss()
                }
                it.findViewById<View>(net.dravator.topics.R.id.tv_right).setOnClickListener {
                    RouteNavigator.openIntegralDetail(mContext)
                    insufficientPointsDialog.dismiss()
                }
            }
    }

    private var topicData: TopicData? = null

    override fun hasTitleBar(): Boolean = true

    companion object {
        const val KEY_ID = "KEY_ID"
    }

    override fun initData() {
        super.initData()

        topicId?.let { id ->
            viewModel.loadTopic(id)
                .observe(this) { result ->
                    if (result is RequestResult.Success) {
                        // Cast to a nullable type so a success with no body or no obj leaves the
                        // screen unchanged.
                        val topic = result.data as TopicConvResponse?
                        topic?.obj?.let { topicData ->
                            this.topicData = topicData
                            // 初始化查询收藏状态
                            followState.value =
                                AppDataBase.getInstance(this).followDao()
                                    .queryFollow(2, topicId!!) != null
                            // The toolbar title stays hidden until the app bar is more than half
                            // collapsed, while the header title shows the same text when expanded.
                            binding.tvTitle.text = topicData.title
                            binding.tvQaTitle.text = topicData.title
                            // Padding is only added when there is content, so an empty topic body
                            // takes no space.
                            if (!TextUtils.isEmpty(topicData.content)) {
                                binding.scContent.setPadding(
                                    DensityUtils.dp2px(this, 14),
                                    DensityUtils.dp2px(this, 12),
                                    DensityUtils.dp2px(this, 14),
                                    DensityUtils.dp2px(this, 12)
                                )
                                binding.scContent.text = topicData.content
                            }
                            ViewUtils.show(binding.vShadow)
                            binding.tvCommentNum.text =
                                "评论数 ${topicData.getTopicCommentNum()}"
                            Glide.with(mContext)
                                .load(topicData.coverImg)
                                .placeholder(net.dravator.topics.R.drawable.sc_ic_question_ask)
                                .into(binding.ivImage)
                        }
                    } else if (result is RequestResult.Error) {

                    }
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ViewUtils.hide(titleBar)
        // Requires the KEY_ID extra, because !! throws a NullPointerException when it is missing.
        pagerAdapter = TopicPagerAdapter(topicId!!, this)
        binding.scViewPager.adapter = pagerAdapter
        // Labels are looked up by page index, so qa_tabs needs at least as many entries as the
        // adapter has pages.
        TabLayoutMediator(binding.tlTabs, binding.scViewPager) { tab, position ->
            tab.text = StringUtils.getStringArray(R.array.qa_tabs)[position]
        }.attach()
        bindListeners()

        // The creator check runs first, so a user viewing their own topic never sees scFollow.
        // followState is first set after topicData is assigned, so the check compares against
        // loaded data.
        followState.observe(this) { isFollowed ->
            if (topicData?.createUserId == UserManager.getInstance().userId) {
                ViewUtils.hide(binding.scFollow)
            } else if (isFollowed) {
                binding.scFollow.text = "已关注"
                binding.scFollow.setBackgroundResource(R.drawable.sc_shape_followed)
                binding.scFollow.setTextColor(ContextCompat.getColor(this, R.color.percent40translucentBlack))

                binding.scQaFollow.text = "已关注"
                binding.scQaFollow.setBackgroundResource(R.drawable.sc_shape_followed_white)
                binding.scQaFollow.setTextColor(ContextCompat.getColor(this, R.color.percent40translucentBlack))
            } else {
                binding.scFollow.text = "关注话题"
                binding.scFollow.setBackgroundResource(R.drawable.shape_corner_15_blue_bg)
                binding.scFollow.setTextColor(ContextCompat.getColor(this, R.color.white))

                binding.scQaFollow.text = "关注话题"
                binding.scQaFollow.setBackgroundResource(R.drawable.shape_corner_15_blue_bg)
                binding.scQaFollow.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
    }

    fun bindListeners() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // The more button reuses the share button's handler.
        binding.ivMore.setOnClickListener { binding.ivBottomShare.performClick() }
        binding.ivBottomShare.setOnClickListener { handleShare() }
        binding.tvPassAnOpinion.setOnClickListener {
            // Repeated quick taps are ignored so that several point requests or editor screens are
            // not started at once.
            if (!ActionGuard.isFastClick()) {
                if (UserManager.getInstance().isLoggedIn) {
                    if (hasEnoughPoints) {
                        openCreateDynamics()
                    } else {
                        // 发请求验证积分
                        viewModel.fetchIntegral().observe(this) {
                            if (it is RequestResult.Success) {
                                // If the body is null, hasEnoughPoints keeps its previous value
                                // (false on this path), so the insufficient-points dialog is
                                // shown.
                                val pointsResponse = it.data as PersonalIntegralResponse?
                                pointsResponse?.let { response ->
                                    hasEnoughPoints = response.integral >= 100
                                }
                                if (hasEnoughPoints) {
                                    openCreateDynamics()
                                } else {
                                    showInsufficientPointsDialog()
                                }
                            } else if (it is RequestResult.Error) {
                                it.showError()
                            }
                        }
                    }
                } else {
                    RouteNavigator.openLogin(mActivity)
                }
            }
        }
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Pushes the toolbar's content down by the status bar height.
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0)
        binding.appbarLayout.addOnOffsetChangedListener(AppBarOffsetListener(binding, this))
        // Both follow buttons run the single handler attached to scQaFollow.
        binding.scFollow.setOnClickListener { binding.scQaFollow.performClick() }
        binding.scQaFollow.setOnClickListener {
            if (!UserManager.getInstance().isLoggedIn) {
                RouteNavigator.openLogin(mActivity)
                return@setOnClickListener
            }
            topicId?.let {
                // isFollowed is true when no local follow row exists, so this tap is a follow
                // request. After success, the same value becomes followState, which then reads as
                // followed.
                val isFollowed = AppDataBase.getInstance(mContext).followDao()
                    .queryFollow(2, it) == null
                viewModel.toggleFollow(it, isFollowed).observe(this) { result ->
                    if (result is RequestResult.Success) {
                        if (isFollowed) {
                            // The result code tells the calling screen what changed: 101 after
                            // following, 100 after unfollowing. The local row uses the same type 2
                            // and id as the queries.
                            setResult(101)
                            AppDataBase.getInstance(mContext)
                                .followDao()
                                .insert(FollowEntity(2, it))
                        } else {
                            setResult(100)
                            AppDataBase.getInstance(mContext).followDao()
                                .delete(FollowEntity(2, it))
                        }
                        // Setting the value triggers the observer from initView, which restyles
                        // both buttons.
                        followState.value = isFollowed
                    } else if (result is RequestResult.Error) {
                    }
                }
            }
        }

    }

    /**
     * Maps the app bar's collapse progress to header transparency, toolbar tint and status bar
     * icon style.
     */
    private class AppBarOffsetListener(
        private val binding: ScActivityQuestionAskDetailBinding,
        private val activity: TopicDetailActivity
    ) :
        AppBarLayout.OnOffsetChangedListener {
        private var lastOffsetRatio = 0f
        private var totalScrollRange = 0
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // For example, with a range of 400 and an offset of -100, the ratio is 0.25. The
            // header alpha becomes 0.75 and the toolbar alpha becomes 63 of 255. With a range of 0
            // the division gives NaN.
            val appBarTotalRange = appBarLayout.totalScrollRange
            if (totalScrollRange != appBarTotalRange) {
                totalScrollRange = appBarTotalRange
            }
            //偏移比例
            val offsetRatio =
                abs(1.0f * verticalOffset) / totalScrollRange
            //控制背景透明度
            AlphaUtils.setAlpha(binding.scQABg, 1 - offsetRatio)
            //控制 toolbar 背景色
            binding.toolbar.setBackgroundColor(
                Color.argb(
                    (255 * offsetRatio).toInt(),
                    255, 255, 255
                )
            )

            //控制状态栏主题样式，仅在越过一半时切换 防止重复调用
            if (lastOffsetRatio < 0.5f && offsetRatio >= 0.5f) {
                // Runs only on the frame that crosses into the upper half. A frame landing exactly
                // on 0.5 counts as crossed, and the next branch needs the previous ratio above
                // 0.5, so a later move down from exactly 0.5 does not switch back.
                StatusBarHelper.setDarkStatusIcons(activity)
                binding.ivBack.setImageResource(R.drawable.ic_back_black)
                binding.ivMore.setImageResource(R.drawable.ic_media_detail_more_black)
                binding.tvTitle.visibility = View.VISIBLE
                // The creator is compared by string equality, matching the rule in the followState
                // observer.
                if (TextUtils.equals(activity.topicData?.createUserId, UserManager.getInstance().userId)) {
                    ViewUtils.hide(binding.scFollow)
                } else {
                    ViewUtils.show(binding.scFollow)
                }
            } else if (lastOffsetRatio > 0.5f && offsetRatio <= 0.5f) {
                StatusBarHelper.setLightStatusIcons(activity)
                binding.ivBack.setImageResource(R.mipmap.ic_live_back)
                binding.ivMore.setImageResource(R.drawable.ic_media_detail_more)
                binding.tvTitle.visibility = View.INVISIBLE
                // When the header is expanded, only the header's scQaFollow button is left for
                // following.
                binding.scFollow.visibility = View.GONE
            }

            // Remembering the ratio is what limits the icon swaps to actual crossings rather than
            // every scroll frame.
            lastOffsetRatio = offsetRatio
        }
    }

    /**
     * Opens the editor tagged with this topic under the "wenda" plate code. The id and title are
     * null if the topic has not loaded yet.
     */
    fun openCreateDynamics() {
        ARouter.getInstance().build("/topics/CreateDynamicsActivity")
            .withString("EDIT_HINT", getString(R.string.pass_an_opinion))
            .withString("TOPIC_ID", topicData?.id)
            .withString("TOPIC_NAME", topicData?.title)
            .withString("PLATE_CODE", "wenda")
            .navigation()
    }

    /**
     * Builds share data from the loaded topic, with every field null before loading, and hides the
     * report option.
     */
    private fun handleShare() {
        val info = ShareInfo().apply {
            shareUrl = topicData?.topicUrl
            shareTitle = topicData?.title
            id = topicData?.id
            pubTime = topicData?.createTime
            hideReport = true
        }
        ShareHelper2.getInstance().showShareSheetWithOptions(this, info, false, false)
    }

    /**
     * 显示积分不足弹窗
     */
    fun showInsufficientPointsDialog() {
        // Prevents showing the same dialog fragment twice while it is already visible.
        if (!insufficientPointsDialog.isVisible) {
            insufficientPointsDialog.show(supportFragmentManager)
        }
    }

}
