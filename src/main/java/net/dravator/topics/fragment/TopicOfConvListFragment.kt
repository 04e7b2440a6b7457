package net.dravator.topics.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import com.dravator.basic.core.base.launchForResult
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider
import net.dravator.topics.R
import net.dravator.topics.activity.TopicDetailActivity
import net.dravator.topics.adapter.TopicOfConvAdapter
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.ScFragmentFollowRecyclerViewBinding
import net.dravator.topics.viewmodel.AttentionViewModel
import og.f_2
import x9.e_2

class TopicOfConvListFragment : BaseRecyclerViewFragment<ScFragmentFollowRecyclerViewBinding>() {

    val viewModel: AttentionViewModel by viewModels()

    fun loadList() {
        viewModel.loadConvList(pageNum).observe(this) {
             handleListResult(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        emptyLoad.showLoading()
        loadList()
        viewModel.loadingState.observe(this) {
             handleListResult(it)
        }
    }

    private fun handleListResult(requestResult: RequestResult<TopicConvListResponse>) {
        when (requestResult) {
            is RequestResult.Success -> {
                emptyLoad.hideLoading()
                val data = requestResult.data
                noMoreData(data?.isNoMoreData == true)
                val list = data?.list
                if (list.isNullOrEmpty()) {
                    if (isRefresh) {
                        (adapter as TopicOfConvAdapter).z0(mutableListOf())
                        if (adapter.itemCount == 0) {
                            emptyLoad.showEmpty(R.drawable.sc_ic_empty, "暂无内容~")
                        }
                    }
                } else {
                    if (isRefresh) {
                        adapter.z0(list)
                    } else {
                        (adapter as TopicOfConvAdapter).q(list)
                    }
                }
            }
            is RequestResult.Error -> {
                if (adapter.itemCount == 0) {
                    emptyLoad.showError(R.drawable.sc_ic_empty, requestResult.errorMessage)
                } else {
                    requestResult.showError()
                }
            }
            RequestResult.Loading -> finishRefreshLayout()
        }
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration = ItemDivider.Builder(context)
        .sizeRes(R.dimen.dimen0_5)
        .colorRes(R.color.theme_small_bg_color)
        .marginRes(R.dimen.dimen12)
        .showLastDivider()
        .build()

    override fun getRecyclerAdapter(): e_2<TopicData, BaseViewHolderKt> = TopicOfConvAdapter()

    override fun onItemClick(adapter: e_2<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val data = adapter.Y(position) as TopicData

        launchForResult(
            au.a_2.a(requireActivity(), TopicDetailActivity::class.java, arrayOf("KEY_ID" to data.id))
        ) {
            if (it.resultCode == 100) {
                adapter.r0(position)
            }
        }
    }

    override fun onLoadMore(refreshlayout: f_2) {
        super.onLoadMore(refreshlayout)
        loadList()
    }

    override fun onRefresh(refreshlayout: f_2) {
        super.onRefresh(refreshlayout)
        loadList()
    }
}
