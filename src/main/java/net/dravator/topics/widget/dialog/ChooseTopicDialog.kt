/*
 * Shows a dialog that lists topics for one topicId, page by page, and reports the topic the user
 * taps. initWidget wires the views, then clicks the empty layout to start the first load.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page; both call loadTopics.
 * Each request's result goes to onTopicsLoaded, which replaces or appends rows according to
 * `refreshing`. The view model's loadingState stops the matching spinner. setTopicId must be
 * called before the widget is initialised, because loadTopics sends nothing while topicId is null.
 */
package net.dravator.topics.widget.dialog

import app.post.list.ChooseTopicAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseDialogFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.SideViewModel

class ChooseTopicDialog : BaseDialogFragment() {
    private val adapter: ChooseTopicAdapter by lazy { createAdapter() }
    private val sideViewModel: SideViewModel by viewModels()

    private lateinit var emptyLayout: EmptyLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * One-based page for the next request: onRefresh sets it to 1 and onLoadMore adds 1.
     */
    private var page: Int = 1
    private var topicId: String? = null

    fun setTopicId(id: String) {
        topicId = id
    }

    private var selectedId: String? = null
    /**
     * True means the next successful result replaces the list and ends a refresh; false means it
     * is appended and ends a load-more. It starts true so the first load fills the list.
     */
    private var refreshing = true

    private var listener: OnTopicSelectedListener? = null
    fun setOnTopicSelectedListener(listener: OnTopicSelectedListener) {
        this.listener = listener
    }

    fun setSelectedId(id: String) {
        this.selectedId = id
    }

    override fun getLayoutRes(): Int = R.layout.topic_dialog_layout_choose_topic

    override fun getBackgroundColor(): Int = R.color.login_register_bg

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.choose_topic)
        emptyLayout = findViewById(R.id.empty_view)
        emptyLayout.setOnLayoutClickListener(::onEmptyClick)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(::onRefresh).setOnLoadMoreListener(::onLoadMore)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(::onCloseClick)
        findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
            recyclerView.addItemDecoration(
                    ItemDividerFactory.Builder(mContext)
                            .sizeResId(R.dimen.dimen6)
                            .colorResId(R.color.trans)
                            .showFirstDivider()
                            .showLastDivider()
                            .build()
            )
            // Tapping a row notifies the listener, highlights that row and closes the dialog 100
            // ms later.
            adapter.setOnItemClickListener { listAdapter, _, position ->
                val data = listAdapter.getItem(position) as TopicData
                listener?.onTopicSelected(data)
                adapter.setSelectedId(data.id)
                recyclerView.postDelayed({ dismissAfterDelay() }, 100)
            }
            recyclerView.adapter = adapter
            // The empty layout's click listener starts the first load
            emptyLayout.performClick()
        }
        // Runs after the performClick above, so the loading state is shown while the first request
        // is pending.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)

        // The observer's own argument is ignored; the `refreshing` flag alone picks which spinner
        // is stopped.
        sideViewModel.loadingState.observe(this, Observer(::finishRefreshOrLoad))
    }

    private fun createAdapter(): ChooseTopicAdapter = ChooseTopicAdapter()

    private fun onEmptyClick(view: View) {
        loadTopics()
    }

    private fun onRefresh(it: RefreshLayout) {
        page = 1
        refreshing = true
        loadTopics()
    }

    private fun onLoadMore(it: RefreshLayout) {
        page++
        refreshing = false
        loadTopics()
    }

    private fun onCloseClick(view: View) {
        dismissAfterDelay()
    }

    private fun dismissAfterDelay() {
        dismissDialog()
    }

    private fun finishRefreshOrLoad(result: RequestResult.Loading) {
        if (refreshing) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    private fun loadTopics() {
        // Each call observes a new LiveData with this dialog as owner. With no topicId, no request
        // is sent and nothing is observed.
        topicId?.let { sideViewModel.requestTopicList(page, it).observe(this, Observer(::onTopicsLoaded)) }
    }

    private fun onTopicsLoaded(result: RequestResult<TopicConvListResponse>) {
        when (result) {
            is RequestResult.Success -> {
                // A null response or null list counts as empty.
                val list = result.data?.list ?: mutableListOf()
                // An empty refresh clears the rows and shows the no-content view. An empty
                // load-more leaves the existing rows as they are.
                if (list.isNullOrEmpty()) {
                    if (refreshing) {
                        adapter.setList(ArrayList())
                        emptyLayout.setErrorType(EmptyLayout.NO_CONTENT)
                    }
                } else {
                    if (refreshing) adapter.setList(list)
                    else adapter.addData(list)
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                }
                // Passes the id from setSelectedId to the adapter again after every successful
                // load, so a preset choice is marked even in rows that have just arrived.
                selectedId?.let { adapter.setSelectedId(it) }
            }
            is RequestResult.Error -> {
                // On error the current rows stay; only the error is shown.
                result.showError()
            }
            else -> {}
        }
    }

    interface OnTopicSelectedListener {
        fun onTopicSelected(data: TopicData)
    }
}
