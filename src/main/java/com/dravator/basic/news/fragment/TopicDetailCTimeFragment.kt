/*
 * Shows a topic detail variant with time-based channels, routed and argument-injected like the
 * other topic detail fragments. initData resolves the topic from the injected response or detail
 * and calls bindTopicDetail. That method shows the logo, a description of up to four lines with an
 * optional tag icon, and the carousel. It then embeds one of two time-channel child fragments
 * chosen by channelType and posts page-view, count and integral events. This variant does no title
 * bar or status bar layout, and onOffsetChanged leaves the views unchanged.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.ImageLoader
import app.address.PageInfoFactory
import app.address.RouteNavigator
import app.common.DensityUtils
import app.ecard.AppGlobals
import app.integral.SiteConfig
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import com.dravator.module_uar.bean.param.PageInfoBean
import statistics.StatisticsManager
import span.DrawableSpan
import org.greenrobot.eventbus.EventBus

@Route(path = "/news/TopicDetailCTimeFragment")
class TopicDetailCTimeFragment : BasePresenterFragment<TopicDetailPresenter>(),
        AppBarLayout.OnOffsetChangedListener, OnItemClickListener<NewsItemBean> {

    /**
     * Only 1 selects TopicTimeChannelFragment; any other value, including the default -1, selects
     * TopicTimeChannelListFragment.
     */
    @Autowired
    @JvmField
    var channelType: Int = -1

    @Autowired
    @JvmField
    var topicTitle: String? = null

    @Autowired
    @JvmField
    var channelId: String? = null

    @Autowired
    @JvmField
    var channelName: String? = null

    /**
     * initData overwrites this whenever topicDetailJsonResponse is present; it must be non-null by
     * the end of initData or the !! there throws.
     */
    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null

    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var topImage: ImageView
    private lateinit var carouselView: CommonCarouselView<NewsItemBean>
    private lateinit var descText: EndTextView
    private lateinit var fragmentContainer: FrameLayout

    /**
     * Adds rather than replaces, tagged with the fragment's simple class name, so a second call
     * stacks another fragment.
     */
    private fun switchFragment(container: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .add(container, fragment, fragment.javaClass.simpleName).commit()
    }

    /**
     * Must run before any lateinit view below is used.
     */
    private fun initViews(container: View) {
        appBarLayout = container.findViewById(R.id.appbar_layout)
        emptyLayout = container.findViewById(R.id.empty_view)
        descText = container.findViewById(R.id.end_tv_desc)
        topImage = container.findViewById(R.id.iv_top)
        carouselView = container.findViewById(R.id.banner)
        fragmentContainer = container.findViewById(R.id.fl_fragment)
    }

    /**
     * Returns a new bean on every call, left at its defaults when topicDetail is null; columnId
     * comes from the global current news id.
     */
    private fun buildPageInfo(): PageInfoBean {
        val pageInfo = PageInfoBean()
        topicDetail?.run {
            pageInfo.id = id
            pageInfo.title = title
            pageInfo.url = url
            pageInfo.setPublishTime(publishTime)
            pageInfo.setContentType(6)
            pageInfo.columnId = AppGlobals.currentNewsId
        }
        return pageInfo
    }

    /**
     * Runs once from initData; the child fragment and the reporting events come after the header
     * views are bound.
     */
    private fun bindTopicDetail(result: TopicDetailResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (!TextUtils.isEmpty(result.mTopicLogo)) {
            topImage.visibility = View.VISIBLE
            ImageLoader.getInstance().load(mContext, topImage, result.mTopicLogo)
            appBarLayout.addOnOffsetChangedListener(this)
        } else {
            topImage.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(result.mTopicLogo)) {
            topImage.visibility = View.VISIBLE
            ImageLoader.getInstance().load(context, topImage, result.mTopicLogo)
        } else {
            topImage.visibility = View.GONE
        }
        // The suffix colour is set before the empty check, so it is applied even when the
        // description ends up hidden.
        descText.setOpenSuffixColor(ContextCompat.getColor(mContext, R.color.color_4385F4))
        if (!TextUtils.isEmpty(result.description)) {
            descText.visibility = View.VISIBLE
            descText.setMaxTextWidth(DensityUtils.getScreenWidth(mContext))
            descText.maxLines = 4

            // Leading spaces leave room for the summary tag icon
            var description = ""
            // When isFlagSmallC is false, two spaces are prepended and the span covers only index
            // 0, so the icon takes the place of the first space and the second separates it from
            // the text; for example, "abc" becomes "  abc" with the icon over character 0. When
            // the flag is true there is no prefix and no span.
            description += if (SiteConfig.isFlagSmallC()) "" else "  "
            description += result.description
            val spannableStringBuilder = SpannableString(description)
            if (!SiteConfig.isFlagSmallC()) {
                val drawable = resources.getDrawable(R.mipmap.news_icon_summary_tag)
                // Bounds must be set before the drawable goes into a span; here they use its
                // minimum width and height.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                spannableStringBuilder.setSpan(DrawableSpan(drawable), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            descText.setCloseSuffix("")
            descText.setOriginalText(spannableStringBuilder)
        } else {
            descText.visibility = View.GONE
        }
        // INVISIBLE keeps the carousel's layout space when the list is empty.
        val carouselList = result.getCarouselList()
        if (carouselList.size > 0) {
            carouselView.visibility = View.VISIBLE
            bindCarousel(carouselList)
        } else {
            carouselView.visibility = View.INVISIBLE
        }


        addChannelFragment()

        PageInfoFactory.reportEvent(buildPageInfo())
        EventBus.getDefault().post(AddCountEvent(topicDetail!!.id, 6, 0))
        EventBus.getDefault().post(AddIntegralEvent(topicDetail!!.id, 6, 0))
    }

    /**
     * Copies carouselImgUrl into carouselImg on every bean; a null list does nothing, and an empty
     * one skips setDataAndStyle.
     */
    private fun bindCarousel(beanList: List<NewsItemBean>?) {
        if (beanList != null) {
            for (bean in beanList) bean.carouselImg = bean.carouselImgUrl
            if (!beanList.isEmpty()) {
                carouselView.setDataAndStyle(mContext, beanList, AppThemeInstance.getInstance().getCarouselType(),
                        AppThemeInstance.getInstance().getThemeColorResId())
            }
        }
    }

    /**
     * Passes the same four arguments under the same keys to the chosen routed fragment, which is
     * placed into fl_fragment.
     */
    private fun addChannelFragment() {
        val route = if (channelType == 1) "/news/TopicTimeChannelFragment" else
            "/news/TopicTimeChannelListFragment"
        val fragmentACtivity = ARouter.getInstance().build(route)
                .withParcelable("topicDetail", topicDetail)
                .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                .withString("channelId", channelId)
                .withString("channelName", channelName).navigation(mContext) as Fragment
        switchFragment(R.id.fl_fragment, fragmentACtivity)
    }


    /**
     * inject must come before topicDetailJsonResponse is read; the response takes precedence, and
     * its carousel list is copied onto the detail because bindTopicDetail reads it from there.
     */
    override fun initData() {
        initViews(rootView)
        ARouter.getInstance().inject(this)
        emptyLayout.setBackgroundColor(Color.WHITE)
        val response = topicDetailJsonResponse
        if (response != null) {
            topicDetail = response.getTopicDetail()
            topicDetail!!.setCarouselList(response.getCarouseList())
        }
        // Throws if neither topicDetail nor topicDetailJsonResponse was provided.
        bindTopicDetail(topicDetail!!)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_topic_c_time_detail
    }

    /**
     * The stay event is recorded only when a topic was bound; enterTime comes from the base
     * fragment.
     */
    override fun onDestroy() {
        if (topicDetail != null) {
            StatisticsManager.getInstance().recordEvent(6, 103,
                    topicDetail!!.id, enterTime.toString())
        }

        super.onDestroy()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

    }

    /**
     * Sets the global current news id before opening the item, so later page info uses it as
     * columnId.
     */
    override fun onItemClick(bean: NewsItemBean?, position: Int) {
        if (bean != null) {
            AppGlobals.currentNewsId = bean.id
            RouteNavigator.openNewsItem(mContext, bean)
        }
    }

}
