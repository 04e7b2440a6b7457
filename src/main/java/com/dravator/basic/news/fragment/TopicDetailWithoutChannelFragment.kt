/*
 * Shows one topic as a header (logo, expandable description, carousel) above a paged news list
 * with pull-to-refresh and load-more. Data arrives either as a router-injected topicDetailJson,
 * whose first page is shown without a request, or as a topicDetail, after which page 1 is fetched
 * through the presenter. Presenter callbacks set pageNum from each response and pass the items to
 * showNewsList, which fills the adapter, loads per-item properties, asks for live program names
 * and reports exposure. Praise, follow and read-count changes update the adapter's properties from
 * presenter callbacks and main-thread EventBus events. initData must run first because it creates
 * the views, the adapter and the presenter.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ImageLoader
import app.address.ListDividers
import app.address.NewsPropertiesHelper
import app.address.NewsSubscribeRefresher
import app.address.NewsTitleExtractor
import app.address.PageInfoFactory
import app.address.RouteNavigator
import app.common.StatisticsReporter as ContentEventTracker
import app.common.DensityUtils
import app.common.WstReporter
import divider.SectionDecoration
import app.ecard.AppGlobals
import app.integral.AppVariantConfig
import app.integral.SiteConfig
import app.record.ReadRecord
import app.news.adapter.MultiTypeBaseAdapter
import app.news.adapter.NewsListAdapter
import app.recycler.HeaderViewAdapter
import statistics.StatisticsManager as RecordManager
import app.common.StatisticsReporter
import span.DrawableSpan
import statistics.StatisticsManager
import user.UserManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicListDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicListDetailWrapper
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/TopicDetailWithoutChannelFragment")
class TopicDetailWithoutChannelFragment : TopicCardFragment(), TopicListDetailWrapper.View, OnItemClickListener<NewsItemBean>{

    /**
     * Bound in bindViews from the fragment's root view, so it is only usable once initData has
     * run.
     */
    lateinit var recyclerView: LRecyclerView
    lateinit var emptyLayout: EmptyLayout
    @JvmField
    var headerView: View? = null
    lateinit var carouselView: CommonCarouselView<NewsItemBean>
    /**
     * Holds only the carousel items for the header. It is rebuilt on every topic-detail load and
     * must be assigned before bindHeader reads it.
     */
    lateinit var contentResult: NewsContentResult
    lateinit var newsAdapter: NewsListAdapter
    /**
     * Wraps newsAdapter so the header view sits above the news rows. The click listeners still
     * index newsAdapter.items with the position newsAdapter reports.
     */
    lateinit var headerViewAdapter:HeaderViewAdapter

    lateinit var itemDecoration: SectionDecoration

    @JvmField
    var presenter: TopicListDetailPresenter? = null

    @JvmField
    var clickedPosition: Int = 0
    /**
     * Copied from topicDetail in initData and sent with every page request.
     */
    @JvmField
    var topicId: String? = null
    @JvmField
    var detailJsonPath: String? = null

    @Autowired
    @JvmField
    var fromPage: String? = null
    @Autowired
    @JvmField
    var fromPageId: String? = null

    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null

    /**
     * When present, supplies both the topic detail and the first page of the list, so initData
     * skips the first network request.
     */
    @Autowired
    @JvmField
    var topicDetailJson: TopicDetailJsonResponse? =null

    @JvmField
    var carouselTitles = mutableListOf<String>()

    @JvmField
    var carouselImages = mutableListOf<String>()

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyLayout = view.findViewById(R.id.empty_view)
    }

    /**
     * Creates the presenter lazily, so a request after onDestroy cleared it still works. The
     * refresh flag is only forwarded. Reads topicDetail's version, so topicDetail must already be
     * set.
     */
    private fun loadTopicDetail(refresh: Boolean, pageNum: Int) {
        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }
        val params = TopicArticleParams()
        params.detailJsonPath = detailJsonPath
        params.topicId = topicId
        params.pageNum = pageNum
        params.pageSize = pageSize
        params.version = topicDetail!!.version
        presenter!!.requestTopicDetail(refresh, params)
    }

    /**
     * The first argument only feeds setNoMore: callers pass true when no further page exists,
     * which stops load-more. pageNum must already hold the response's page, because setItems is
     * told whether this is page 1.
     */
    private fun showNewsList(refresh: Boolean, newsList: List<NewsItemBean?>) {
        // Ends the refresh or load-more spinner before the new items are applied.
        recyclerView.refreshComplete(pageSize)
        recyclerView.setNoMore(refresh)
        newsAdapter.setItems(pageNum == 1, newsList)
        requestNewsProperties(newsList)
        var channels = ""
        for (i in newsList.indices) {
            val news = newsList[i]
            // Each entry must be non-null, because the force-unwrap throws on a null item.
            if (!TextUtils.isEmpty(news!!.id)) {
                // content types 22 and 23 are live radio/TV channels
                if (news.getContentType() == 22 || news.getContentType() == 23) {
                    channels += news.id + ","
                }
            }
        }

        // Drops the trailing comma. For example, live items "a" and "b" build "a,b," and become
        // "a,b". With no live items the string stays empty.
        channels = if (channels.isNotEmpty()) channels.substring(0, channels.length - 1) else channels
        // Live program names are requested only when this page holds at least one live item. The
        // answer comes back in handleNewsLiveProgramList.
        if (!TextUtils.isEmpty(channels)) {
            val params = NewsLiveProgramParams()
            params.channelIds = channels
            presenter!!.requestLiveProgram(params)
        }
        // Only the items of this page are reported, not the whole accumulated list.
        exposeStatistic(newsList)
    }

    /**
     * Inflates the header once and reuses that instance. Views are looked up again on each call,
     * so a page-1 reload can rebind it.
     */
    private fun bindHeader() {
        if (headerView == null) {
            headerView = View.inflate(context, R.layout.topic_header_item, null)
        }
        headerView!!.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_bg_ff_1d1d1e))
        carouselView = headerView!!.findViewById(R.id.banner)
        val imageView = headerView!!.findViewById<ImageView>(R.id.iv_pic)
        val viewSpace=headerView!!.findViewById<View>(R.id.view_divider)
        val topicDetailResult = topicDetail
        // The logo and its divider are shown or hidden together, depending on whether a logo URL
        // exists.
        if (topicDetailResult != null && !TextUtils.isEmpty(topicDetailResult!!.mTopicLogo)) {
            viewSpace.visibility=View.VISIBLE
            imageView.visibility=View.VISIBLE
            ImageLoader.getInstance().loadImage(context, imageView, topicDetailResult.mTopicLogo)
        }else{
            viewSpace.visibility=View.GONE
            imageView.visibility=View.GONE
        }

        val end_tv_desc = headerView!!.findViewById<EndTextView>(R.id.end_tv_desc)
        end_tv_desc.setOpenSuffixColor(ContextCompat.getColor(context!!, R.color.color_4385F4))
        if (topicDetail != null && !TextUtils.isEmpty(topicDetail!!.description)) {
            end_tv_desc.visibility= View.VISIBLE
            end_tv_desc.initWidth(DensityUtils.getScreenWidth(context))
            end_tv_desc.setMaxLines(4)
            // When the summary tag is shown, two spaces are prepended and the first is replaced by
            // the icon span over 0..1. For example, "abc" becomes "  abc" with the icon at index
            // 0.
            val builder = SpannableString((if (SiteConfig.isSummaryTagHidden()) "" else "  ") + topicDetail!!.description)
            if (!SiteConfig.isSummaryTagHidden()) {
                val drawable = this.resources.getDrawable(R.mipmap.news_icon_summary_tag)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                builder.setSpan(DrawableSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            end_tv_desc.setCloseSuffix("")
            end_tv_desc.setOriginalText(builder)
        }else{
            end_tv_desc.visibility=View.GONE
        }


        // The carousel is shown only when contentResult holds at least one item.
        if (contentResult.list != null && contentResult.list!!.size > 0) {
            carouselView!!.visibility = View.VISIBLE
            bindCarousel()
        } else {
            carouselView!!.visibility = View.GONE
        }
    }


      /**
       * Load-more asks for pageNum + 1 and pull-to-refresh restarts at page 1. Both replies arrive
       * through the presenter callbacks below.
       */
      private fun initRecyclerView() {
        newsAdapter = NewsListAdapter(context)

        headerViewAdapter= HeaderViewAdapter(newsAdapter)
        itemDecoration = ListDividers.createThemeDivider(mActivity)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.setAdapter(headerViewAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setRefreshProgressStyle(23)
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error))
        recyclerView.setOnLoadMoreListener { loadMore() }
        recyclerView.setOnRefreshListener { onPullRefresh() }
        newsAdapter.setItemClickListener { position, item, view -> onItemPlayClick(position, item, view) }
        newsAdapter.setItemChildClickListener { adapter: MultiTypeBaseAdapter<*, *>, view: View, position: Int -> onItemChildClick(adapter, view, position) }
    }


    private fun loadMore() {
        loadNextPage()
    }

    private fun onPullRefresh() {
        onRefresh()
    }

    /**
     * The item is cast to NewsItemBean. The adapter's whole item list, the clicked news and an
     * AudioBean tagged with this topic are passed on to navigation.
     */
    private fun onItemPlayClick(position: Int, item: Any?, view: View?) {
        val news: NewsItemBean = item as NewsItemBean
        val audioBean = AudioBean()
        audioBean.topicId = topicId
        audioBean.fromType = 3
        // The current news id is set to the clicked item's id before navigation.
        AppGlobals.currentNewsId = news.id
        RouteNavigator.openNewsWithViewAndStrings(view, context, newsAdapter.items, news, audioBean, fromPage, fromPageId)
    }

    /**
     * The follow button needs a logged-in user and otherwise opens login. Praise and comment each
     * accept two view ids.
     */
    private fun onItemChildClick(adapter: MultiTypeBaseAdapter<*, *>, view: View, position: Int) {
        val item = newsAdapter.items[position] as NewsItemBean
        if (view.id == R.id.follow_btn) {
            if (UserManager.getInstance().isLogin()) {
                val mediaBean = item.mediaBean
                // The current isSubScribe value picks cancel or add. The adapter changes only when
                // the presenter's follow callback arrives.
                followSubscribe(mediaBean.mediaId, mediaBean.isSubScribe == 1)
                (if (mediaBean.isSubScribe == 1) PageInfoFactory.reportFollow(false, 1, mediaBean.mediaId) else PageInfoFactory.reportFollow(true, 1, mediaBean.mediaId))
            } else {
                RouteNavigator.openLogin(mActivity)
            }
        } else if (view.id == R.id.tv_praise || view.id == R.id.praiseLayout) {
            onClickPraiseBtn(position, item)
        } else if (view.id == R.id.tv_comment || view.id == R.id.commentLayout) {
            gotoCommentARouter(item)
        }
    }



    /**
     * pageNum itself changes only when a response reports its page. After a failed request, the
     * next load-more asks for the same page again.
     */
    private fun loadNextPage() {
        loadTopicDetail(false, pageNum + 1)
    }

    /**
     * Each carousel item's carouselImg is filled from carouselImgUrl before the view is given the
     * list.
     */
    private fun bindCarousel() {
        carouselTitles = NewsTitleExtractor.getCarouselImageUrls(contentResult)

        carouselImages = NewsTitleExtractor.getTitles(contentResult)

        val newsList = contentResult.list
        if (newsList != null) {
            for (carouselItem in newsList) {
                carouselItem.carouselImg = carouselItem.carouselImgUrl
            }
        }
        if (newsList != null && !newsList.isEmpty()) {
            val color: Int
            // Theme type 0 gets the blue accent and every other type gets red.
            color = if (AppThemeInstance.getInstance().getThemeType() == 0) {
                resources.getColor(R.color.color_theme_blue)
            } else {
                resources.getColor(R.color.color_theme_red)
            }
            carouselView.setDataAndStyle(context, newsList, AppThemeInstance.getInstance().getCarouselType(), color)
        }

    }

    /**
     * Builds an array of quoted ids. For example, ids x and y give ["x","y"], and an empty page
     * gives [].
     */
    private fun exposeStatistic(item: List<NewsItemBean?>) {
        val builder = java.lang.StringBuilder()
        builder.append("[")

        for ((index, news) in item.withIndex()) {
            if (index != 0) {
                builder.append(",")
            }
            builder.append("\"")
            builder.append(news!!.id)
            builder.append("\"")
        }
        builder.append("]")
        StatisticsManager.getInstance().reportExposure(6, builder.toString())
    }


    /**
     * isSubscribed picks cancel or add. The result returns in handleAddFollowSubscribe or
     * handleCancelFollowSubscribe.
     */
    private fun followSubscribe(mediaId: String?, isSubscribed: Boolean) {
        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager.getInstance().getUserId()
        if (isSubscribed) {
            presenter!!.cancelFollowSubscribe(params)
        } else {
            presenter!!.addFollowSubscribe(params)
        }
    }

    /**
     * Used by pull-to-refresh and by a tap on the empty layout. It resets paging and re-enables
     * load-more before asking for page 1.
     */
    private fun onRefresh() {
        pageNum = 1
        recyclerView.setNoMore(false)
        loadTopicDetail(false, pageNum)
    }


    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setPresenter(presenter: TopicListDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicListDetailPresenter?
    }

    /**
     * pageNum is taken from the response. Only page 1 rebuilds the topic detail, the carousel and
     * the header; every page then goes to the list.
     */
    override fun handleTopicDetailJson(topicDetailJsonResponse: TopicDetailJsonResponse) {
        pageNum = topicDetailJsonResponse.pageNum
        if (pageNum == 1) {
            topicDetail = topicDetailJsonResponse.topicDetail
            contentResult = NewsContentResult()
            // The carousel is filled only when the response also carries a topic detail. Otherwise
            // contentResult stays empty and the carousel is hidden.
            if (topicDetail != null && topicDetailJsonResponse.carouseList != null) {
                contentResult.list = topicDetailJsonResponse.carouseList!!
            }
            showTopicDetail(topicDetailJsonResponse.topicDetail)
        }
        showNewsList(topicDetailJsonResponse.noMoreData(), topicDetailJsonResponse.contentList)
    }

    /**
     * res must be non-null. This path rebuilds the header only and leaves the list untouched.
     */
    override fun handleTopicDetail(res: NewsDetailResult?) {
        topicDetail = res!!.topicDetailResult
        contentResult = NewsContentResult()
        if (topicDetail != null && topicDetail!!.carouselList != null) {
            contentResult.list = topicDetail!!.carouselList
        }
        showTopicDetail(res.topicDetailResult)
    }

    /**
     * The header-count check keeps the reused headerView from being added twice when the topic
     * detail loads again.
     */
    fun showTopicDetail(result: TopicDetailResult?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        bindHeader()
        if (headerViewAdapter.getHeaderViewsCount() < 1) {

            headerViewAdapter.addHeaderView(headerView)
            headerViewAdapter.notifyDataSetChanged()

        }
    }

    /**
     * A page shorter than pageSize ends paging. For example, pageSize 20 with 12 items passes
     * true, so load-more stops.
     */
    override fun handleTopicList(newsResult: NewsContentResult) {
        pageNum = newsResult.pageNum
        showNewsList(pageSize > newsResult.list.size, newsResult.list)
    }

    /**
     * Each program is matched against every live item with a radioTelevisionBean by channel id and
     * item id. The adapter is notified once, after all names are set.
     */
    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse?) {
        val liveProgramList: List<NewsLiveProgramResponse?>? = response!!.list
        if (liveProgramList != null && liveProgramList.size > 0) {
            for (liveProgram in liveProgramList) {
                for (i in 0 until newsAdapter.items.size) {
                    if (liveProgram != null && TextUtils.equals(liveProgram.channelId, (newsAdapter.items[i] as NewsItemBean).id)
                            && ((newsAdapter.items[i] as NewsItemBean).contentType == 22
                                    || (newsAdapter.items[i] as NewsItemBean).contentType == 23)
                            && (newsAdapter.items[i] as NewsItemBean).radioTelevisionBean != null) {
                        (newsAdapter.items[i] as NewsItemBean).radioTelevisionBean!!.liveProgramName = liveProgram.liveProgramName
                    }
                }
            }
            newsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Praise results change the shown count by one through handleNewsPraise.
     */
    override fun handleAddPraise(newsPraiseBean: NewsPraiseBean?) {
        handleNewsPraise(newsPraiseBean!!.id, 1)
    }

    override fun handleCancelPraise(newsPraiseBean: NewsPraiseBean) {
        handleNewsPraise(newsPraiseBean.id, 0)
    }

    /**
     * Receives praise changes posted elsewhere and applies them on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeItemPraiseCount(event: StateEvent) {
        handleNewsPraise(event.id, event.praiseState)
    }

    /**
     * State 1 adds one and any other value subtracts one, never going below zero. For example, a
     * count of 0 with state 0 goes to -1 and is clamped to 0.
     */
    fun handleNewsPraise(newsId: String?, praiseState: Int) {
        // Events can arrive before initData has created the adapter. Without this check,
        // reading newsAdapter would throw.
        if (::newsAdapter.isInitialized) {
            val properties: NewsPropertiesBean = newsAdapter.getPropertiesById(newsId)
            var praiseCount = properties.praiseCount
            if (praiseState == 1) {
                praiseCount += 1
            } else {
                praiseCount -= 1
                if (praiseCount < 0) {
                    praiseCount = 0
                }
            }
            properties.praiseCount = praiseCount
            newsAdapter.updateProperties(properties)
        }
    }

    /**
     * Every error, whatever its flag or code, shows the no-data layout and stops the spinner.
     * pageNum stays unchanged.
     */
    override fun handleError(isRefresh: Boolean, msg: String?, detailCode: Int, totalCount: String?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setErrorType(EmptyLayout.NODATA)
        recyclerView.refreshComplete(pageSize)
    }

    /**
     * The media id and the new followed state are handed to NewsSubscribeRefresher with the
     * adapter, which does the update.
     */
    override fun handleAddFollowSubscribe(res: CommonResponse, params: FollowMediaParams) {
        NewsSubscribeRefresher.updateSubscribeState(params.mediaId, true, newsAdapter)
    }

    override fun handleCancelFollowSubscribe(res: CommonResponse, params: FollowMediaParams) {
        NewsSubscribeRefresher.updateSubscribeState(params.mediaId, false, newsAdapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_detail_without_channel
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
        bindViews(rootView)
        emptyLayout.setBackgroundColor(Color.WHITE)
        emptyLayout.setOnLayoutClickListener { onRefresh() }
        initRecyclerView()

        //data
        if (topicDetailJson != null) {
            topicDetail = topicDetailJson!!.topicDetail
            // The injected JSON must carry a topicDetail, because the force-unwrap throws
            // otherwise. Its carousel list is moved onto that detail.
            topicDetail!!.carouselList = topicDetailJson!!.carouseList
        }
        if (topicDetail != null) {
            topicId = topicDetail!!.id
            detailJsonPath = topicDetail!!.detailJsonPath
            // A missing version of 0 is replaced with the current time in milliseconds, so every
            // page request carries a nonzero version.
            if (topicDetail!!.version == 0L) {
                topicDetail!!.version = System.currentTimeMillis()
            }
            contentResult = NewsContentResult()
            if (topicDetail != null && topicDetail!!.carouselList != null) {
                contentResult.list = topicDetail!!.carouselList
            }
            bindHeader()
            if (headerViewAdapter.getHeaderViewsCount() < 1) {
                headerViewAdapter.addHeaderView(headerView)
                headerViewAdapter.notifyDataSetChanged()
            }
        }
        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }
        // Set before showNewsList so setItems treats the injected content as the first page.
        pageNum = 1
        if (topicDetailJson != null) {
            // The injected page is shown directly. It ends paging when it holds fewer than
            // pageSize items.
            showNewsList(pageSize > topicDetailJson!!.contentList.size, topicDetailJson!!.contentList)
        } else {
            recyclerView.setNoMore(false)
            loadTopicDetail(false, pageNum)
        }

    }

    override fun isEventBus(): Boolean {
        return true
    }

    fun gotoCommentARouter(item: NewsItemBean?) {
        RouteNavigator.openNewsItem(mContext, item)
    }

    /**
     * On a first praise this posts count and integral events, reports statistics, stores a
     * ReadRecord and tracks the item. The request type depends on the item kind. Counts change
     * only when the presenter or a StateEvent reports back.
     */
    fun onClickPraiseBtn(position: Int, item: NewsItemBean) {
        clickedPosition = position
        val properties: NewsPropertiesBean = newsAdapter.getProperties(item)
        if (!properties.isPraise) {
            EventBus.getDefault().post(AddCountEvent(item.id, 0, 2))

            //添加积分
            EventBus.getDefault().post(AddIntegralEvent(item.id, 0, 2))
            StatisticsReporter.getInstance().reportPraise(item.id, item.title, item.url, item.channelId, item.channelName)
            WstReporter.getInstance().reportName(item.url)
            val readRecord = ReadRecord()
            readRecord.setId(item.id)
            readRecord.setTitle(item.title)
            readRecord.setUrl(item.url)
            readRecord.setPublishTime(item.publishTime)
            readRecord.setChannelId(item.channelId)
            readRecord.setCoverImg(item.mCoverImg_s)
            RecordManager.getInstance().addRecord(readRecord)
            val statisticsParams = HashMap<String, String>()
            statisticsParams["id"] = item.id
            statisticsParams["title"] = item.title
            statisticsParams["url"] = item.url
            statisticsParams["channel_name"] = item.channelName
            ContentEventTracker.getInstance().track(statisticsParams)
        }
        if (item.isArticle) {
            val params = NewsAddPraiseParams()
            params.id = item.id
            if (properties.isPraise) {
                presenter!!.cancelPraise(params)
            } else {
                presenter!!.addPraise(params)
            }
        } else if (item.isSubscribe) {
            // Subscribe items are praised through their media bean's id. If the item has no media
            // bean, nothing is sent.
            if (item.mediaBean != null) {
                val params = AddPraiseParams()
                params.contentId = item.mediaBean!!.id
                params.userId = UserManager.getInstance().getUserId()
                if (properties.isPraise) {
                    presenter!!.mediaDelPraise(params)
                } else {
                    presenter!!.mediaAddPraise(params)
                }
            }
        }
    }

    /**
     * The presenter is destroyed and cleared. A later loadTopicDetail would create a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    /**
     * Applies only in the dark theme and after the adapter exists. The adapter is updated only
     * when the read count actually changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(event: ReadCountEvent) {
        if (::newsAdapter.isInitialized && AppVariantConfig.isThemeDark()) {
            val properties: NewsPropertiesBean = newsAdapter.getProperties(event.itemBean)
            if (properties.readCount != event.itemBean.visitCount) {
                properties.readCount = event.itemBean.visitCount
                newsAdapter.updateProperties(properties)
            }
        }
    }

    /**
     * The callback may arrive at any time, so it checks that the adapter exists before applying
     * the properties.
     */
    fun requestNewsProperties(newsList: List<NewsItemBean?>) {
        NewsPropertiesHelper.loadProperties(newsList, object : (NewsPropertiesResult) -> Unit {
            override fun invoke(newsPropertiesResult: NewsPropertiesResult) {
                if (::newsAdapter.isInitialized) {
                    newsAdapter.setNewsProperties(newsPropertiesResult)
                }
            }
        })
    }

    /**
     * Null items are ignored. Otherwise the current news id is set before opening the item with no
     * channel.
     */
    override fun onItemClick(item: NewsItemBean?, position: Int) {
        if (item != null) {
            AppGlobals.currentNewsId = item?.id
            RouteNavigator.openNewsItemWithChannel(context, item, null, fromPage, fromPageId)
        }
    }
}
