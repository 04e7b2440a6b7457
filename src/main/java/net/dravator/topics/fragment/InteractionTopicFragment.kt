/*
 * Shows one community plate as a paged post list under a header of up to five topics. When the
 * lazy-load resume fires, the plates for the root code are fetched and one is chosen: the bundle's
 * plate code, else the locally saved code, else the first plate. Choosing a plate sets pageStyle
 * and calls onRefresh, which requests the topic list and the post list separately. Each loader
 * sets its own loaded flag, and the empty state appears only when both have loaded and neither
 * topics nor posts have rows. Picking a plate in the change-plate screen saves the new code and
 * refreshes the list.
 */
package net.dravator.topics.fragment

import user.UserManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dravator.basic.core.base.ActivityResultHelper
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.basic.dao.model.response.strait.PostListResponse
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import emptyload.EmptyLoader
import net.dravator.topics.R
import net.dravator.topics.activity.CommunityChangePlateActivity
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.TopicFragmentPostlistBinding
import net.dravator.topics.viewmodel.SideViewModel
import org.jetbrains.anko.support.v4.intentFor
import app.address.RouteNavigator
import app.common.StatisticsReporter
import app.data.LocalDataManager
import app.post.list.LjTopicAdapter
import app.post.list.VerticalTopicAdapter
import app.common.ScreenUtils2

@Route(path = "/topics/InteractionTopicFragment")
class InteractionTopicFragment : PostListFragment() {
    /**
     * Obtained with viewModels(), so the view model is scoped to this fragment.
     */
    private val sideViewModel: SideViewModel by viewModels()
    private var channel: ChannelBean? = null
    private var plateName: String? = null
    /**
     * A value of 1 lays out the header topics vertically; any other value lays them out
     * horizontally. It is overwritten from the chosen plate's pageStyle.
     */
    var pageStyle = 0
    /**
     * An empty value means no plate was given in the bundle, so onChannelsLoaded falls back to the
     * saved or first plate.
     */
    var plateCode: String = ""
    private val rootCode = "root"
    /**
     * Assigned only by inflateHeadView; the topic callbacks read it only after headerLayoutCount
     * shows a header was added.
     */
    private lateinit var headView: View
    private var horizontalAdapter: LjTopicAdapter? = null
    private var verticalAdapter: VerticalTopicAdapter? = null

    /**
     * This flag and postListLoaded gate showEmptyIfNoData. Success and Error set them to true;
     * Idle sets them to false.
     */
    var topicLoaded = false
    var postListLoaded = false
    /**
     * The first item gets zero height and zero margins. Every later divider is 0.5dp high with
     * 12dp left and right margins.
     */
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDividerFactory.Builder(context)
            .sizeProvider { index: Int, view: RecyclerView ->
                getDividerHeight(
                    index,
                    view
                )
            }
            .marginProvider(object : FlexibleDividerDecoration.MarginProvider {
                override fun dividerLeftMargin(index: Int, parent: RecyclerView): Int {
                    return if (index == 0) 0 else ScreenUtils2.dpToPx(
                        context,
                        12f
                    ).toInt()
                }

                override fun dividerRightMargin(index: Int, parent: RecyclerView): Int {
                    return if (index == 0) 0 else ScreenUtils2.dpToPx(
                        context,
                        12f
                    ).toInt()
                }
            })
            .color(ContextCompat.getColor(context, R.color.black_p6))
            .build()
    }

    private fun getDividerHeight(index: Int, parent: RecyclerView): Int {
        return if (index != 0) ScreenUtils2.dpToPx(parent.context, 0.5f)
            .toInt() else 0
    }

    /**
     * Retry reloads the plates rather than only refreshing, because the plate must be chosen again
     * before topics or posts can load.
     */
    override fun getEmptyLoadX(): EmptyLoader {
        return EmptyLoader.newBuilder()
            .target(viewBinding.emptyViewContent)
            .setOnReloadListener { view: View -> this.onEmptyRetryClick(view) }
            .build()
    }

    private fun onEmptyRetryClick(view: View) {
        loadChannels()
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        bundle?.let {
            channel = it.getParcelable("channel")
            val code = it.getString("PLATE_CODE")
            plateName = it.getString("PLATE_NAME")
            pageStyle = it.getInt("PAGE_STYLE")
            // An empty or missing code keeps the empty default, which selects the fallback path in
            // onChannelsLoaded.
            if (!code.isNullOrEmpty()) {
                plateCode = code
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Any emission from the refresh state only stops the refresh animation; the value itself
        // is not read.
        sideViewModel.refreshState().observe(this, Observer(::onRefreshFinished))
    }

    private fun onRefreshFinished(requestResult: RequestResult.Loading) {
        finishRefreshLayout()
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        val binding = viewBinding as TopicFragmentPostlistBinding
        // Pull-to-refresh is disabled for channels whose contentType is 1.
        if (channel != null && channel!!.contentType == 1) {
            binding.refreshLayout.setEnableRefresh(false)
        }

        binding.llSelect.setOnClickListener { view: View ->
            onChangePlateClick(binding, view)
        }
        binding.ivPublish.setOnClickListener { view: View ->
            onPublishClick(view)
        }
    }

    /**
     * Loading starts here rather than in loadData. Plates are fetched, the enter event is reported
     * and the loading view is shown.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadChannels()
        reportChannelEnter()
        emptyLoad.showLoading()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        reportChannelExit()
    }

    /**
     * Left empty because the chain loadChannels, then onRefresh, drives every load.
     */
    override fun loadData() {

    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        reportChannelEnter()
    }

    /**
     * Each call adds an observer, bound to this fragment's lifecycle, to whatever fetchChannels
     * returns for the root code.
     */
    fun loadChannels() {
        sideViewModel.fetchChannels(rootCode)
            .observe(this, Observer(::onChannelsLoaded))
    }

    /**
     * Success with a non-empty list picks a plate. Success with an empty list clears topics and
     * posts. Error shows the default empty state. Other results are ignored.
     */
    private fun onChannelsLoaded(requestResult: RequestResult<CommunityChannelBean>) {
        if (requestResult is RequestResult.Success) {
            val channelBean = requestResult.data
            if(!channelBean?.list.isNullOrEmpty()) {
                val list = channelBean!!.list
                // With a given code, for example plateCode "b" over plates [a, b], plate b is used
                // only if isEnable is 1; a missing or disabled plate shows the no-data state and
                // hides the publish button.
                if (!TextUtils.isEmpty(plateCode)) {
                    var bean = list!!.firstOrNull {
                        TextUtils.equals(it.code, plateCode)
                    }
                    if (bean != null && bean.isEnable == 1) {
                        pageStyle = bean.pageStyle
                        onRefresh(refreshLayout)
                        viewBinding.ivPublish.visibility =
                            View.VISIBLE
                    } else {
                        showEmptyState(R.drawable.ic_no_data)
                        viewBinding.ivPublish.visibility =
                            View.GONE
                    }
                } else {
                    // No plate given: use the locally saved plate, else the first one
                    val bean: CommunityChannelBean
                    // With saved code "b" over [a, b], plate b is used. With saved code "z", plate
                    // a is used but not saved. With no saved code, a's code is saved.
                    val localCode =
                        LocalDataManager(context).bbsCode
                    if (!localCode.isNullOrEmpty()) {
                        bean = list!!.firstOrNull {
                            TextUtils.equals(
                                it.code,
                                localCode
                            )
                        } ?: list[0]
                    } else {
                        LocalDataManager(context).saveBbsCode(list[0].code)
                        bean = list[0]
                    }

                    // The plate selector is shown only when there is more than one plate to choose
                    // from.
                    viewBinding.llSelect.visibility =
                        if (list.size > 1) View.VISIBLE else View.GONE
                    plateCode = bean.code
                    viewBinding.tvBbsName.text = bean.name
                    pageStyle = bean.pageStyle
                    onRefresh(refreshLayout)
                }
            }else{
                showEmptyState(R.drawable.ic_no_data)
                clearAdapters()
                postListAdapter.replaceData(ArrayList())
            }

        } else if (requestResult is RequestResult.Error) {
            showEmptyState()
        }
    }

    /**
     * The adapters are created only when topics are first shown, so null here means that layout
     * was never displayed.
     */
    fun clearAdapters() {
        if (horizontalAdapter != null) {
            horizontalAdapter!!.replaceData(ArrayList())
        }
        if (verticalAdapter != null) {
            verticalAdapter!!.replaceData(ArrayList())
        }
    }

    private fun onChangePlateClick(
        binding: TopicFragmentPostlistBinding,
        view: View
    ) {
        // The saved code is sent rather than plateCode, so a plate passed in the bundle is not
        // what the picker sees as current.
        val intent: Intent = intentFor<CommunityChangePlateActivity>(
            "BBS_CODE" to LocalDataManager(context).bbsCode,
            "BBS_NAME" to viewBinding.tvBbsName.text,
            "PAGE_STYLE" to pageStyle
        )
        ActivityResultHelper.launch(this, intent) { result: ActivityResult ->
            onChangePlateResult(
                binding, result
            )
        }
    }

    private fun onChangePlateResult(
        binding: TopicFragmentPostlistBinding,
        result: ActivityResult
    ) {
        // Results other than RESULT_OK with an intent are ignored. The returned plate's name is
        // shown even when its code matches the current plate.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (null != intent) {
                val bean =
                    intent.getParcelableExtra<CommunityChannelBean>("search_key")
                viewBinding.tvBbsName.text = bean?.name
                val code = bean?.code.toString()
                // Only a new, non-empty code is saved. The list is scrolled to the top and its
                // no-more-data state is cleared before refreshing, so paging starts again.
                if (code.isNotEmpty() && plateCode != code) {
                    plateCode = code
                    LocalDataManager(context).saveBbsCode(code)
                    pageStyle = bean?.pageStyle ?: 0
                    binding.recyclerView.scrollToPosition(0)
                    binding.refreshLayout.resetNoMoreData()
                    onRefresh(viewBinding.refreshLayout)
                }
            }
        }
    }

    /**
     * Logged-in users open the release screen with the current plate. The bundle's plate name wins
     * over the displayed name. Other users are sent to login.
     */
    private fun onPublishClick(view: View) {
        if (UserManager.getInstance().isLogin) {
            ARouter.getInstance().build("/topics/ReleaseActivity")
                .withString("PLATE_CODE", plateCode)
                .withString(
                    "TOPIC_BBS_NAME",
                    plateName ?: viewBinding.tvBbsName.text.toString()
                )
                .navigation()
        } else {
            RouteNavigator.openLogin(activity)
        }
    }

    /**
     * A refresh reloads both the header topics and the first page of posts.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadTopicList()
        loadPostList()
    }

    /**
     * Loading more pages only the posts; the header topics stay as they are.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadPostList()
    }

    /**
     * Passes pageNum and plateCode with false as the last argument.
     */
    private fun loadTopicList() {
        sideViewModel.fetchTopicList(
            pageNum,
            plateCode, false
        )
            .observe(this, Observer(::onTopicListLoaded))
    }

    /**
     * Success marks topics loaded and shows content. An empty list clears both topic adapters,
     * checks for the empty state and hides an existing header. A non-empty list adds the header
     * once, or shows it again.
     */
    private fun onTopicListLoaded(requestResult: RequestResult<TopicConvListResponse>) {
        if (requestResult is RequestResult.Success) {
            topicLoaded = true
            emptyLoad.showContent()
            val response = requestResult.data
            val top = response?.list
                ?: ArrayList()
            if (top.isEmpty()) {
                clearAdapters()
                showEmptyIfNoData()
                if (adapter.headerLayoutCount != 0) {
                    headView.visibility = View.GONE
                }
            } else {
                if (adapter.headerLayoutCount == 0) {
                    inflateHeadView()
                } else {
                    headView.visibility = View.VISIBLE
                }
                // The header shows at most five topics
                val topList = top.subList(0, Math.min(top.size, 5))
                if (pageStyle == 1) {
                    showVerticalTopics(topList)
                } else {
                    showHorizontalTopics(topList)
                }
            }
        } else if (requestResult is RequestResult.Error) {
            // Error still counts as loaded, so showEmptyIfNoData is not blocked while waiting for
            // topics.
            topicLoaded = true
        } else if (requestResult === RequestResult.Idle) {
            topicLoaded = false
        }
    }

    /**
     * The adapter is created once and reused, but the layout manager, child-click listener and
     * adapter are set on the header's RecyclerView on every call. The separator line is hidden in
     * this layout.
     */
    fun showHorizontalTopics(top: List<TopicData>) {
        if (horizontalAdapter == null) {
            horizontalAdapter = LjTopicAdapter()
        }
        horizontalAdapter!!.replaceData(top)
        val recyclerView =
            headView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        horizontalAdapter?.setOnItemChildClickListener { _, _, position: Int ->
            onHorizontalItemClick(
                position
            )
        }
        recyclerView.adapter = horizontalAdapter
        headView.findViewById<View>(R.id.view_line).visibility =
            View.GONE
    }

    /**
     * getItem may return null, in which case the click does nothing.
     */
    private fun onHorizontalItemClick(position: Int) {
        val data = horizontalAdapter?.getItem(position)
        data?.let { openTopicDetail(it) }
    }

    /**
     * Same reuse as showHorizontalTopics, but with a vertical layout and whole-item clicks, and
     * the separator line is shown.
     */
    fun showVerticalTopics(top: List<TopicData>) {
        if (verticalAdapter == null) {
            verticalAdapter = VerticalTopicAdapter()
        }
        verticalAdapter!!.replaceData(top)
        val recyclerView =
            headView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.VERTICAL, false
        )
        verticalAdapter?.setOnItemClickListener { _, _, position: Int ->
            onVerticalItemClick(
                position
            )
        }
        recyclerView.adapter = verticalAdapter
        headView.findViewById<View>(R.id.view_line).visibility =
            View.VISIBLE
    }

    private fun onVerticalItemClick(position: Int) {
        val data = verticalAdapter?.getItem(position)
        data?.let { openTopicDetail(it) }
    }

    /**
     * On refresh an empty page clears the posts and checks for the empty state. On load more an
     * empty page marks no more data. A non-empty page replaces the rows on refresh or is appended
     * otherwise.
     */
    private fun onPostListLoaded(requestResult: RequestResult<PostListResponse>) {
        if (requestResult is RequestResult.Success) {
            postListLoaded = true
            emptyLoad.showContent()
            val response = requestResult.data
            val top = response?.list
                ?: ArrayList()
            if (top.isEmpty()) {
                if (isRefresh) {
                    postListAdapter.replaceData(ArrayList())
                    showEmptyIfNoData()
                } else {
                    noMoreData(true)
                }
            } else {
                if (isRefresh) {
                    postListAdapter.replaceData(top)
                } else {
                    postListAdapter.addData(top)
                }
            }
        } else if (requestResult is RequestResult.Error) {
            postListLoaded = true
        } else if (requestResult === RequestResult.Idle) {
            postListLoaded = false
        }
    }

    /**
     * Shows the empty state only when both loads have finished and no posts exist. For example,
     * zero posts with three header topics leaves the topics visible.
     */
    fun showEmptyIfNoData() {
        if (postListLoaded && postListAdapter.getData().isEmpty() && topicLoaded) {
            if (horizontalAdapter != null && !horizontalAdapter!!.getData()
                    .isEmpty()
            ) {
                return
            }
            if (verticalAdapter != null && !verticalAdapter!!.getData()
                    .isEmpty()
            ) {
                return
            }
            showEmptyState()
        }
    }

    /**
     * Requests the page given by pageNum for the current plate; onRefresh and onLoadMore both
     * route here.
     */
    fun loadPostList() {
        sideViewModel.fetchPostList(
            pageNum,
            plateCode
        )
            .observe(this, Observer(::onPostListLoaded))
    }

    /**
     * Opens the full topic list for the current plate.
     */
    private fun onMoreTopicClick(view: View) {
        val bundle = Bundle()
        bundle.putString("PLATE_CODE", plateCode)
        RouteNavigator.openPathWithBundle("/topics/MoreTopicActivity", bundle)
    }

    /**
     * Inflated without a parent and added as the adapter header. onTopicListLoaded calls this only
     * when there is no header yet, so it is added once.
     */
    fun inflateHeadView() {
        val inflater = LayoutInflater.from(context)
        headView = inflater.inflate(R.layout.topic_news_item_topic_style_horizontal, null)
        headView.findViewById<TextView>(R.id.recommend_more)
            .setOnClickListener { view: View ->
                onMoreTopicClick(
                    view
                )
            }
        adapter.addHeaderView(headView)
    }

    /**
     * Reports a channel visibility event only when a channel came in the bundle; this method and
     * reportChannelExit send true and false respectively.
     */
    private fun reportChannelEnter() {
        if (channel != null) {
            StatisticsReporter.getInstance().reportChannelVisible(true, channel!!.name)
        }
    }

    private fun reportChannelExit() {
        if (channel != null) {
            StatisticsReporter.getInstance().reportChannelVisible(false, channel!!.name)
        }
    }

    /**
     * Passes the topic's cover, id, title and content to the detail screen, with KEY_TYPE always
     * set to 1.
     */
    fun openTopicDetail(data: TopicData) {
        val bundle = Bundle()
        bundle.putString("KEY_IMG", data.coverImg)
        bundle.putString("KEY_ID", data.id)
        bundle.putString("KEY_TITLE", data.title)
        bundle.putString("KEY_CONTENT", data.content)
        bundle.putInt("KEY_TYPE", 1)
        RouteNavigator.openPathWithBundle("/topics/TopicSecondActivity", bundle)
    }
}
