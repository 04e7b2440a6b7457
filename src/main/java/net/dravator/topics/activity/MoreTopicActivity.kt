/*
 * Shows a refreshable, paged list of topics for a plate code taken from the launching intent, and
 * opens a topic's detail page when a row is tapped. initData shows the loading state, requests the
 * first page and also observes the view model's refresh state. Both streams feed handleTopicState.
 * Pull-to-refresh and load-more each call requestTopicList again with the inherited pageNum and
 * observe the result. The inherited isRefresh flag decides whether a successful page replaces or
 * extends the adapter's rows.
 */
package net.dravator.topics.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import app.address.RouteNavigator
import net.dravator.topics.R
import app.post.list.MoreTopicAdapter
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.SideViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

@Route(path = "/topics/MoreTopicActivity")
class MoreTopicActivity : BaseRecyclerViewActivity<FragmentBaseRecyclerViewBinding>() {
    @get:JvmName("lazyPlateCode") // the JVM getter of this property would clash with getPlateCode()
    private val plateCode: String by lazy { readPlateCode() }
    private val sideViewModel by viewModels<SideViewModel>()
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Rows are separated by a 24dp rounded white drawable, and a divider is also drawn after
        // the last row.
        return ItemDividerFactory.Builder(context).setDrawable(R.drawable.topic_shape_corner_16_white_bg)
            .setSize(SizeUtils.dp2px(24f)).showLastDivider().build()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return MoreTopicAdapter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Loading is shown before the first request; both Success and Error switch back to the
        // content view.
        getEmptyLayout().showLoading()
        observeTopics()
        // Refresh-state updates go through the same handler as list results, so Loading here also
        // reaches handleLoading.
        sideViewModel.refreshState().observe(this) { handleTopicState(it) }
    }

    private fun observeTopics() {
        sideViewModel.requestTopicList(pageNum, getPlateCode()).observe(this) {
            handleTopicState(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        titleBar.visibility = View.VISIBLE
        titleBar.setTitle(getString(R.string.lj_hot_topic))
        titleBar.setLeftButton(0, R.drawable.ic_back_black, this::onBackClick)
    }

    fun getPlateCode(): String = plateCode

    private fun readPlateCode(): String {
        // A missing intent or missing PLATE_CODE extra both yield an empty string, which is then
        // sent with every request.
        return intent?.getStringExtra("PLATE_CODE")?:""
    }

    private fun handleTopicState(it: RequestResult<TopicConvListResponse>) {
        when (it) {
            is RequestResult.Success -> {
                getEmptyLayout().showContent()
                // More data is treated as available unless data is present and its flag is true; a
                // null data counts as false.
                noMoreData(it.data?.isNoMoreData == true)
                val list: List<TopicData> = (it.data?.list ?: mutableListOf())
                // A null or empty list leaves the adapter untouched, even on a refresh, so the
                // rows already shown stay.
                if (list.isNotEmpty()) {
                    // isRefresh decides between setList for a refresh and addData for a later page.
                    if (isRefresh) {
                        adapter.setList(list)
                    } else {
                        (adapter as MoreTopicAdapter).addData(list)
                    }
                }
            }

            is RequestResult.Error -> {
                getEmptyLayout().showContent()
                // A failed request still shows the content view and passes false to noMoreData,
                // just like a success without the flag.
                noMoreData(false)
            }

            // Loading is matched as a single object; states other than Success, Error and Loading
            // are ignored.
            RequestResult.Loading -> {
                handleLoading()
            }

            else -> {}
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        observeTopics()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        observeTopics()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // The bundle keys must match those read by the detail route; KEY_TYPE is always 1 from
        // this screen.
        val topic: TopicData = (adapter as MoreTopicAdapter).getItem(position)
        val bundle = Bundle()
        bundle.putString("KEY_IMG", topic.coverImg)
        bundle.putString("KEY_ID", topic.id)
        bundle.putString("KEY_TITLE", topic.title)
        bundle.putString("KEY_CONTENT", topic.content)
        bundle.putInt("KEY_TYPE", 1)
        RouteNavigator.openPathWithBundle("/topics/TopicSecondActivity", bundle)
    }

    private fun onBackClick(view: View){
        finish()
    }
}
