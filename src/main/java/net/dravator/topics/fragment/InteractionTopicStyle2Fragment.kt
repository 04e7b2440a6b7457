/*
 * Shows a topic home page: a header with enabled plate channels and hot topics, above a paged list
 * of posts inherited from PostListFragment. loadData branches on isRefresh: a refresh goes through
 * refreshHome, which reads one combined response from sideViewModel.loadTopicHome and fills the
 * header and the first page of posts. Later pages go through loadPosts, which asks fetchPostList
 * for pageNum and appends. The header view is inflated when the adapter has no header yet, and
 * setupHotTopics reads views from it, so it depends on addHeadView having run first. Channel
 * visibility is reported on lazy resume, resume and pause.
 */
package net.dravator.topics.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import user.UserManager
import app.news.adapter.ChannelHeaderAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.basic.dao.model.response.community.InteractionTopicHomeBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import emptyload.EmptyLoader
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.SideViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import app.address.RouteNavigator
import app.common.ScreenUtils2
import app.common.StatisticsReporter
import app.post.list.LjTopicAdapter

/**
 * 互动-话题分页列表
 */
@Route(path = "/topics/InteractionTopicStyle2Fragment")
class InteractionTopicStyle2Fragment : PostListFragment() {

    private val sideViewModel: SideViewModel by viewModels()

    /**
     * Filled from the "channel" parcelable in initBundle and may stay null. A contentType of 1
     * turns off pull-to-refresh, and its name is sent with the visibility reports.
     */
    var channel: ChannelBean? = null
    /**
     * Assigned only in addHeadView; refreshHome and setupHotTopics read it after the header-count
     * check, so it must already be inflated when they do.
     */
    private lateinit var headView: View
    /**
     * Created the first time setupHotTopics runs, then kept and given a new list on each later
     * refresh.
     */
    var hotTopicAdapter:LjTopicAdapter?=null
    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        bundle?.apply {
            channel = getParcelable("channel")
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // refreshState ends the refresh indicator for both refresh and paging requests.
        sideViewModel.refreshState().observe(this, Observer {
            finishRefreshLayout()
        })
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        viewBinding.apply {
            // Only pull-to-refresh is turned off here; paging through loadData is untouched.
            if (channel != null && channel!!.contentType == 1) {
                refreshLayout.setEnableRefresh(false)
            }
            ivPublish.setOnClickListener {
                // Logged-in users go to the release screen; everyone else is sent to login first.
                if (UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/topics/ReleaseActivity")
                        .navigation()
                } else {
                    RouteNavigator.openLogin(activity)
                }
            }
        }
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        trackChannelEnter()
        // The loading view stays up until a success branch calls showSuccess or refreshHome shows
        // the empty state.
        emptyLoad.showLoading()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        // Paired with trackChannelEnter so each visible period is reported as a true/false pair
        // for the same channel name.
        trackChannelExit()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        trackChannelEnter()
    }

    override fun loadData() {
        // isRefresh comes from the base class and selects between rebuilding the whole home and
        // fetching the next page of posts.
        if (isRefresh) {
            refreshHome()
        } else {
            loadPosts()
        }
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        // Position 0 is the header row, so it gets a zero-size divider and no margins. Every other
        // row gets a 0.5dp line inset 12dp on each side, with the pixel value truncated by toInt.
        return ItemDividerFactory.Builder(context)
            .sizeProvider { position: Int, view: RecyclerView ->
                if (position != 0) ScreenUtils2.dp2px(
                    view.context,
                    0.5f
                ).toInt() else 0
            }
            .marginProvider(object : FlexibleDividerDecoration.MarginProvider {
                override fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int {
                    return if (position == 0) 0 else ScreenUtils2.dp2px(
                        context,
                        12f
                    ).toInt()
                }

                override fun dividerRightMargin(position: Int, parent: RecyclerView?): Int {
                    return if (position == 0) 0 else ScreenUtils2.dp2px(
                        context,
                        12f
                    ).toInt()
                }
            })
            .color(ContextCompat.getColor(context!!, R.color.black_p6))
            .build()
    }

    /**
     * Reload goes straight to refreshHome, so a retry rebuilds the header and the first page
     * whatever isRefresh holds.
     */
    override fun getEmptyLoadX(): EmptyLoader {
        return EmptyLoader.newBuilder()
            .target(viewBinding.emptyViewContent)
            .setOnReloadListener { refreshHome() }
            .build()
    }

    private fun trackChannelEnter() {
        channel?.apply {
            StatisticsReporter.getInstance().reportChannelVisible(true, name)
        }
    }

    private fun trackChannelExit() {
        channel?.apply {
            StatisticsReporter.getInstance().reportChannelVisible(false, name)
        }
    }

    /**
     * Each call observes a new LiveData with this fragment as owner, and the Success branch
     * rebuilds the header adapter and layout manager every time.
     */
    private fun refreshHome() {
        sideViewModel.loadTopicHome()
            .observe(this, Observer {
                when (it) {
                    is RequestResult.Success<*> -> {
                        emptyLoad.showSuccess()
                        val data = (it.data as InteractionTopicHomeBean?)
                        var headPage=  data?.plateResponse
                        val topicPage = data?.topicConvListResponse
                        val postPage = data?.postListResponse
                        // The header and posts are shown only when the plate list has entries.
                        // With no plates, the page shows the empty state even if topics or posts
                        // came back.
                        if (headPage != null&&headPage.list!=null&&headPage.list.size>0) {
                            if (adapter.getHeaderCount()==0){
                                addHeadView()
                            }
                            // Only channels with isEnable above 0 reach the header; with none
                            // enabled, the header still shows but the plate list is empty.
                            val  headBean= mutableListOf<CommunityChannelBean>()
                            headPage.list.forEach { bean: CommunityChannelBean ->
                                if(bean.isEnable>0){
                                    headBean.add(bean)
                                }
                            }
                            val rl_plate = headView.findViewById<RecyclerView>(R.id.rl_plate)
                            val headerAdapter = ChannelHeaderAdapter(rl_plate.context)
                            val foodie = ChannelHeaderData(20017, headBean)
                            headerAdapter.setHeaderData(foodie)
                            rl_plate.adapter = headerAdapter
                            val linearLayoutManager = LinearLayoutManager(rl_plate.context)
                            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            rl_plate.layoutManager = linearLayoutManager

                            // With no hot topics, setupHotTopics is skipped and ll_hot_topic keeps
                            // whatever visibility it already had.
                            if (topicPage?.list != null && topicPage.list!!.isNotEmpty()) {
                                setupHotTopics(topicPage.list!!)
                            }

                            // An empty or missing post list clears the posts from any earlier
                            // refresh rather than leaving them on screen.
                            if (postPage != null && postPage.list != null && postPage.list!!.isNotEmpty()) {
                                postListAdapter.setList(postPage.list)
                            } else {
                                postListAdapter.setList(mutableListOf())
                            }
                        } else {
                            showEmptyState(R.drawable.ic_no_data)
                            postListAdapter.setList(mutableListOf())
                        }
                    }
                    is RequestResult.Loading -> Unit
                    else -> {
                        showEmptyState(R.drawable.ic_no_data)
                        postListAdapter.setList(mutableListOf())
                    }
                }
            })
    }

    private fun loadPosts() {
        sideViewModel.fetchPostList(pageNum, "")
            .observe(this, Observer {
                when (it) {
                    is RequestResult.Success<*> -> {
                        emptyLoad.showSuccess()
                        // A null response or a null list both become an empty list, so the checks
                        // below see only data or empty.
                        val data = (it.data as PostListResponse?)?.list ?: mutableListOf()
                        // An empty first page clears the list, while an empty later page marks the
                        // end of paging instead.
                        if (data.isEmpty()) {
                            if (isRefresh) {
                                postListAdapter.setList(mutableListOf())
                            } else {
                                noMoreData(true)
                            }
                        } else if (isRefresh) {
                            postListAdapter.setList(data)
                        } else {
                            // Later pages are appended after the posts already shown.
                            postListAdapter.addData(data)
                        }
                    }
                    else -> Unit
                }
            })
    }
    /**
     * Inflated with no parent, so the root layout's own layout params are not applied. The view
     * becomes a header of the inherited adapter, which counts as position 0 for the divider.
     */
    @SuppressLint("InflateParams")
    private fun  addHeadView(){

        headView = LayoutInflater.from(context)
                .inflate(R.layout.topic_style_2_home_head, null)

        headView.findViewById<TextView>(R.id.tv_more_topic).setOnClickListener {
            RouteNavigator.openPath( "/topics/MoreTopicActivity")
        }
        adapter.addHeaderView(headView)
    }
    /**
     * The horizontal layout manager and item click listener are set again on every call, replacing
     * the previous ones on the same adapter.
     */
    private fun setupHotTopics(list: List<TopicData>) {
            if(hotTopicAdapter==null){
                hotTopicAdapter= LjTopicAdapter()
            }
            hotTopicAdapter!!.setList(list);
        val recyclerView = headView.findViewById<RecyclerView>(R.id.recyclerView)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
         hotTopicAdapter?.apply {
             // The item is looked up by the clicked position and cast to a nullable TopicData, so
             // a null item opens nothing.
             setOnItemClickListener{ adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                 (hotTopicAdapter?.getItem(position) as TopicData?)?.let { openTopicDetail(it) }
             }
        }
        recyclerView.adapter = hotTopicAdapter
        headView.findViewById<View>(R.id.ll_hot_topic).visibility = View.VISIBLE
    }
    /**
     * Packs the topic's cover, id, title and content under fixed keys, with KEY_TYPE always set to
     * 1, and hands them to the topic detail route.
     */
    private fun openTopicDetail(topicData: TopicData){
        var bundle = Bundle();
        bundle.putString("KEY_IMG", topicData.coverImg);
        bundle.putString("KEY_ID", topicData.id);
        bundle.putString("KEY_TITLE", topicData.title);
        bundle.putString("KEY_CONTENT", topicData.content);
        bundle.putInt("KEY_TYPE", 1);
        RouteNavigator.openPathWithBundle("/topics/TopicSecondActivity", bundle);
    }

}
