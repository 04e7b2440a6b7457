/*
 * Shows a closable dialog listing community channels loaded from SideViewModel under the "root"
 * key, and reports the one the user taps. initWidget wires the views and triggers the first load
 * by clicking the empty view, whose listener also serves as retry. Each load result sets the
 * adapter list and the empty-view state, then reapplies any id given through setSelectedId.
 * Tapping an item notifies the listener, highlights it and dismisses the dialog after a short
 * delay.
 */
package net.dravator.topics.widget.dialog

import app.post.list.ChooseCommunityAdapter
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseDialogFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import net.dravator.topics.R
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.SideViewModel

class ChoosePlateDialog : BaseDialogFragment() {
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var emptyLayout: EmptyLayout
    /**
     * Created on first use and shared by the item-click handler and the load observer.
     */
    val adapter by lazy { ChooseCommunityAdapter() }
    val viewModel by viewModels<SideViewModel>()
    private var listener: OnPlateSelectedListener? = null
    /**
     * Only stored here; the adapter receives it on each successful load, so it should be set
     * before the result arrives.
     */
    private var selectedId: String? = null

    fun setOnPlateSelectedListener(listener: OnPlateSelectedListener) {
        this.listener = listener
    }

    fun setSelectedId(id: String) {
        selectedId = id
    }

    override fun getBgColorRes(): Int {
        return R.color.login_register_bg
    }

    override fun getLayoutRes(): Int {
        return R.layout.topic_dialog_layout_choose_topic
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.choose_bbs)
        emptyLayout = findViewById(R.id.empty_view)
        // Each tap on the empty view, whether error or no-data, requests the channel list again.
        emptyLayout.setOnLayoutClickListener {
            observeCommunities()
        }
        refreshLayout = findViewById(R.id.refresh_layout)
        // Pull-to-refresh and load-more are both off, so the empty view is the only way to reload.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismissDialog() }
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.addItemDecoration(
            ItemDividerFactory.Builder(mContext)
                .sizeRes(R.dimen.dimen6)
                .colorRes(R.color.trans)
                .showLastDivider().showFirstDivider().build()
        )
        // The listener hears of the choice first, then the adapter marks it, and dismissal is
        // posted on the RecyclerView 100 ms later instead of running at once.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as CommunityChannelBean
            listener?.onPlateSelected(item)
            val id = item.id
            this.adapter.setSelectedId(id)
            recyclerView.postDelayed({
                dismissDialog()
            }, 100)
        }
        recyclerView.setAdapter(adapter)
        // This click runs the empty view's listener, which starts the first load; NETWORK_LOADING is
        // set after it and stays until the result comes.
        emptyLayout.performClick()
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }

    // Loads the root channel list and shows it once data arrives
    private fun observeCommunities() {
        viewModel.getChannels("root")
            .observe(this) {
                // Results that are neither Success nor Error are ignored, so the loading state
                // stays shown.
                if (it is RequestResult.Success<*>) {
                    val communityChannelBean = it.data as CommunityChannelBean?
                    val list = communityChannelBean?.list ?: arrayListOf()
                    // An empty or null result leaves the current items and offers a retry.
                    if (list.isNotEmpty()) {
                        adapter.setList(list)
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NODATA)
                    }
                    // Reapplied after every successful result, even one with no items.
                    selectedId?.let {
                        adapter.setSelectedId(it)
                    }
                } else if (it is RequestResult.Error) {
                    it.showError()
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                }
            }
    }

    interface OnPlateSelectedListener {
        fun onPlateSelected(plate: CommunityChannelBean)
    }
}
