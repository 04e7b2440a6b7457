/*
 * A dialog that lists on-demand programs for programId, 50 per page. Pull-to-refresh reloads page
 * 1 and replaces the list, and load-more asks for the next page and appends it. The listeners set
 * pageNum and refreshing before calling loadPrograms, and the response callbacks read the same
 * fields to pick replace or append, stop the matching spinner and roll pageNum back on failure.
 * setProgramId should come before initWidget, because the first load starts there.
 */
package app.ondemand

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.VodApi
import app.integral.ConfigResponseTransformer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.dao.model.params.rft.VodProgramListParams
import com.dravator.basic.dao.model.response.rtf.VodProgramBean
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult
import com.dravator.basic.rft.R
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import app.adapter.ProgramAdapter
import io.reactivex.schedulers.Schedulers
import app.base.BaseDialogFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 点播对话框
 */
class OnDemandDialog : BaseDialogFragment() {
    private var programId: String? = null
    private var selectedId: String? = null
    /**
     * Re-read from the adapter on each access.
     */
    private val programs get() = adapter.data
    private var pageNum = 1
    /**
     * Starts true, so the first load replaces the data and finishes the refresh spinner.
     */
    private var refreshing = true
    /** 空列表提示 **/
    private lateinit var emptyLayout: EmptyLayout
    /** 刷新控件 **/
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Lazy, so a setSelectedId call before initWidget still has an adapter to store the id in.
     */
    private val adapter by lazy { ProgramAdapter() }
    private var onDemandListener: OnDemandListener? = null

    fun setOnDemandListener(onDemandListener: OnDemandListener) {
        this.onDemandListener = onDemandListener
    }

    fun setProgramId(programId: String) {
        this.programId = programId
    }

    override fun getLayoutId() = R.layout.rtf_dialog_layout_on_demand

    override fun getBackgroundColor() = R.color.login_register_bg

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        emptyLayout = findViewById(R.id.empty_view)
        // A retry keeps the current pageNum and refreshing values, so it repeats the last request
        // in the same mode.
        emptyLayout.setOnLayoutClickListener {
            loadPrograms()
        }
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            refreshing = true
            loadPrograms()
        }
        refreshLayout.setOnLoadMoreListener {
            pageNum += 1
            refreshing = false
            loadPrograms()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.addItemDecoration(ItemDividerFactory.Builder(context)
                .size(R.dimen.dimen6)
                .color(R.color.trans)
                .showFirst()
                .showLast()
                .build())
        // Reports the tapped program to the listener first, then moves the highlight to it.
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            val program = clickedAdapter.getItem(position) as VodProgramBean
            onDemandListener?.onProgramSelected(program)
            highlightProgram(program.id)
        }
        // Applies a selection set before the widgets existed.
        adapter.setSelectedId(selectedId)
        recyclerView.adapter = adapter
        // The click starts the first load through the listener above. The results are delivered
        // later on the main thread, so the loading state set on the next line shows until they
        // arrive.
        emptyLayout.performClick()
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }

    fun setSelectedId(id: String?) {
        selectedId = id
        highlightProgram(id)
    }

    /**
     * A null id returns early and leaves the current selection as it is. The id is stored even if
     * no loaded item matches yet, so the adapter holds it until that item arrives. Otherwise every
     * row is redrawn with the selection payload, once for each matching item, so both the old and
     * new rows update.
     */
    private fun highlightProgram(id: String?) {
        id ?: return
        adapter.setSelectedId(id)
        if (adapter.itemCount > 0) {
            programs.forEach {
                if (TextUtils.equals(id, it.id)) {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, ProgramAdapter.SELECTION_PAYLOAD)
                }
            }
        }
    }

    /**
     * 获取点播节目
     */
    private fun loadPrograms() {
        // Inside apply, the bare names refer to the params object, so this@OnDemandDialog is
        // needed to read the dialog's own fields.
        val params = VodProgramListParams().apply {
            pageNum = this@OnDemandDialog.pageNum
            pageSize = 50
            programId = this@OnDemandDialog.programId
        }
        RetrofitManager.getInstance().create(VodApi::class.java).fetchPrograms(params.mapNotNull).apply {
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ConfigResponseTransformer.transform(context))
                    .doFinally {
                        if (refreshing) {
                            refreshLayout.finishRefresh()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                    .subscribe(object : Observer<VodProgramListResult> {
                        override fun onSubscribe(d: Disposable) {}

                        // The empty layout is hidden first and shown again below only if the list
                        // ends up empty.
                        override fun onNext(t: VodProgramListResult) {
                            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                            if (t.isSuccess) {
                                val list = t.list
                                if (refreshing) {
                                    adapter.replaceAll(list)
                                } else {
                                    adapter.addData(list)
                                }
                            } else if (!refreshing) {
                                pageNum -= 1
                            }
                            if (adapter.itemCount == 0) {
                                emptyLayout.setErrorType(EmptyLayout.NO_CONTENT)
                            }
                        }

                        // Rolls the page back just as onNext does, and picks one error type when
                        // the list is empty and another when items remain.
                        override fun onError(e: Throwable) {
                            if (!refreshing) {
                                pageNum -= 1
                            }
                            emptyLayout.setErrorType(if (adapter.itemCount == 0) 9 else 4)
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * Receives the program the user tapped.
     */
    interface OnDemandListener {
        fun onProgramSelected(program: VodProgramBean)
    }
}
