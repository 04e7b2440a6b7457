/*
 * Runs a full-screen search page whose preset query and search scope come from route arguments.
 * Typed, picked and preset queries all flow through doSearch. doSearch reads the edit box,
 * persists the key in a per-toolType history in shared preferences, and shows a results fragment
 * in the body container. The search button's label follows whether the box holds text, and it
 * decides whether a click finishes the page or searches. Focusing the box resets the page to its
 * idle state: up to five history entries are reloaded, and a hot-search web page chosen by site
 * configuration and carrying pageType is rebuilt.
 */
package com.dravator.basic.main.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlFragment

import adapter.HistoryAdapter
import app.common.StatisticsReporter
import com.chad.library.adapter.base.listener.OnItemClickListener
import statistics.StatisticsManager as SearchRecorder
import app.common.StringUtils2
import app.common.ToastUtils2
import app.integral.SiteConfig
import app.address.PageInfoFactory
import app.address.StatusBarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.math.min

@Route(path = "/main/SearchHuiZhouActivity")
class SearchHuiZhouActivity : BaseActivity<BasePresenter>() {
    /**
     * Created in initHistoryList, which runs in both startup branches before a search or focus
     * change can reach loadSearchHistory.
     */
    lateinit var historyAdapter: HistoryAdapter

    /**
     * Route argument "type", passed unchanged with isHomeNews, toolType and channelId to the
     * channel search fragment factory.
     */
    @JvmField
    @Autowired(name = "type")
    var searchType = 0

    @JvmField
    @Autowired(name = "is_home_news")
    var isHomeNews = false

    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null

    /**
     * Route argument; a non-empty value triggers an immediate search at startup, and later
     * doSearch calls overwrite it from the edit box.
     */
    @JvmField
    @Autowired(name = "search_key")
    var searchKey: String? = null

    /**
     * These View references point at the same ids as the typed fields below and are used only to
     * attach click listeners.
     */
    lateinit var searchEditView: View
    lateinit var clearIconView: View
    lateinit var searchButtonView: View
    lateinit var historyClearView: View
    lateinit var speechIconView: View

    lateinit var hotSearchContainer: FrameLayout
    lateinit var searchEdit: EditText
    lateinit var clearIcon: ImageView
    lateinit var searchButton: TextView
    lateinit var recordsList: RecyclerView
    lateinit var bodyContainer: FrameLayout
    lateinit var emptyLayout: EmptyLayout
    lateinit var historyLayout: RelativeLayout
    lateinit var speechIcon: ImageView
    lateinit var hotSearchTextView: TextView

    /**
     * Suffix of the preference key "HISTOTY_" + toolType, giving each tool type its own history; a
     * null value becomes the text "null" in the key.
     */
    @JvmField
    @Autowired(name = "toolType")
    var toolType: String? = null

    /**
     * Route argument appended to the hot-search page address as the pageType query value.
     */
    @JvmField
    @Autowired(name = "pageType")
    var pageType = 0


    /**
     * Nullable because it takes whatever SPUtils.getList returns. loadSearchHistory checks for
     * null, while the other uses assert non-null.
     */
    var historyList: MutableList<String>? = mutableListOf()


    override fun isFullscreen(): Boolean {
        return true
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_search_hot
    }

    override fun initView2() {
        bindViews(floatView)
        StatusBarUtils.setDarkStatusIcons(this)
        StatusBarUtils.addStatusBarPadding(context, findViewById(R.id.rl_title))
        // Injection fills the @Autowired fields, and it must run before searchKey is checked
        // below.
        ARouter.getInstance().inject(this)
        searchButton.text = "取消"
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The label follows the text: empty shows "取消", which finishes the page when clicked,
            // and anything else shows "搜索".
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    searchButton.text = "取消"
                    clearIcon.visibility = View.GONE
                } else {
                    searchButton.text = "搜索"
                    clearIcon.visibility = View.VISIBLE
                }
            }
        })
        // On the IME search action, an empty box falls back to the hint text unless the hint
        // equals the default placeholder resource. Returning false after searching leaves the
        // event unconsumed; other actions return true.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchEdit.text) && !TextUtils.equals(
                        getString(R.string.main_write_search_key),
                        searchEdit.hint.toString().trim { it <= ' ' })
                ) {
                    searchKey = searchEdit.hint.toString().trim { it <= ' ' }
                    searchEdit.setText(searchKey)
                }
                doSearch()
                return@setOnEditorActionListener false
            }
            true
        }
        searchEdit.isFocusable = true
        searchEdit.isFocusableInTouchMode = true
        // Gaining focus sets the label and clear icon from the current text, drops the results,
        // reloads history and rebuilds the hot-search page.
        searchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (TextUtils.isEmpty(searchEdit.text.toString())) {
                    searchButton.text = "取消"

                    clearIcon.visibility = View.GONE
                } else {
                    searchButton.text = "搜索"

                    clearIcon.visibility = View.VISIBLE
                }
                bodyContainer.removeAllViews()
                bodyContainer.visibility = View.GONE
                loadSearchHistory()
                hotSearchContainer.removeAllViews()
                showHotSearchView()

            } else {
                clearIcon.visibility = View.GONE
            }
        }
        // initHistoryList comes before setText and doSearch, so historyList already holds the
        // stored entries when the new key is saved.
        if (!TextUtils.isEmpty(searchKey)) {
            initHistoryList()
            searchEdit.setText(searchKey)
            doSearch()
        } else {
            // Hot search is shown here right away, and again once the delayed focus request fires
            // the focus listener.
            searchEdit.postDelayed({ showKeyboard() }, 200)

            initHistoryList()
            showHotSearchView()
        }
    }

    private fun bindViews(floatView: View) {
        searchEdit = floatView.findViewById(R.id.searchkey)
        clearIcon = floatView.findViewById(R.id.iv_clear)
        searchButton = floatView.findViewById(R.id.tv_search)
        recordsList = floatView.findViewById(R.id.rv_search_records)
        bodyContainer = floatView.findViewById(R.id.fl_body_search)
        emptyLayout = floatView.findViewById(R.id.empty_view)
        historyLayout = floatView.findViewById(R.id.rl_search_history)
        speechIcon = floatView.findViewById(R.id.iv_speech)
        hotSearchTextView = floatView.findViewById(R.id.tv_hot_search)
        clearIconView = floatView.findViewById(R.id.iv_clear)
        searchButtonView = floatView.findViewById(R.id.tv_search)
        historyClearView = floatView.findViewById(R.id.iv_history_clear)
        searchEditView = floatView.findViewById(R.id.searchkey)
        speechIconView = floatView.findViewById(R.id.iv_speech)
        hotSearchContainer = floatView.findViewById(R.id.fl_hot_search)
        // The five wrappers all forward to handleViewClick, which dispatches on view id.
        clearIconView.setOnClickListener { onClearIconClick(it) }
        searchButtonView.setOnClickListener { onSearchButtonClick(it) }
        historyClearView.setOnClickListener { onHistoryClearClick(it) }
        searchEditView.setOnClickListener { onSearchEditClick(it) }
        speechIconView.setOnClickListener { onSpeechClick(it) }
    }

    private fun onClearIconClick(view: View) {
        handleViewClick(view)
    }

    private fun onSearchButtonClick(view: View) {
        handleViewClick(view)
    }

    private fun onHistoryClearClick(view: View) {
        handleViewClick(view)
    }

    private fun onSearchEditClick(view: View) {
        handleViewClick(view)
    }

    private fun onSpeechClick(view: View) {
        handleViewClick(view)
    }

    private fun showKeyboard() {
        searchEdit.requestFocus()
        KeyboardUtils.showSoftInput(searchEdit)
    }

    private fun handleViewClick(view: View) {
        when (view.id) {
            R.id.iv_clear -> {
                searchEdit.setText("")
                bodyContainer.removeAllViews()
                bodyContainer.visibility = View.GONE
                loadSearchHistory()
            }
            // The current label chooses between finishing the page and searching.
            R.id.tv_search ->
                if (searchButton.text.toString() == "取消") {
                    finish()
                } else if (searchButton.text.toString() == "搜索") {
                    doSearch()
                }
            // Empties the list, the adapter and the stored copy under the same key, then hides the
            // section.
            R.id.iv_history_clear -> {
                historyList!!.clear()
                historyAdapter.setList(null)
                SPUtils.putList(context, "HISTOTY_$toolType", historyList)
                historyLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Empty keys skip the whole save. An existing key is removed first, so the size drops below
     * ten and the key simply returns to the front. With ten entries and a new key, index 9 is
     * dropped before inserting at 0, which keeps the count at ten.
     */
    private fun saveSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            // The section becomes visible only when the first entry is added.
            if (historyList!!.isEmpty()) {
                historyLayout.visibility = View.VISIBLE
            }
            if (historyList!!.contains(searchKey)) {
                historyList!!.remove(searchKey)
                historyList!!.remove(searchKey)
            }
            // newest entry first, at most 10 entries kept
            if (historyList!!.size == 10) {
                historyList!!.removeAt(9)
            }
            historyList!!.add(0, searchKey!!)
            SPUtils.putList(context, "HISTOTY_$toolType", historyList)
        }
    }

    /**
     * A null or empty stored list hides the section. Otherwise at most the five newest are shown:
     * seven stored entries give subList(0, 5), copied with toMutableList for the adapter.
     */
    private fun loadSearchHistory() {
        historyList = SPUtils.getList(context, "HISTOTY_$toolType")
        val list = historyList
        if (list == null || list.isEmpty()) {
            historyLayout.visibility = View.GONE
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            // only the 5 most recent entries are shown
            historyAdapter.setList(list.subList(
                0,
                min(5, list.size)
            ).toMutableList())
        }
    }

    /**
     * Runs with the button disabled by doSearch, and every path re-enables it. With no network,
     * the empty layout shows its network error and no results fragment is placed.
     */
    private fun startSearch() {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.show("搜索内容不能为空")
        } else {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                searchButton.isEnabled = true
                return
            }
            KeyboardUtils.hideSoftInput(this)
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            bodyContainer.visibility = View.VISIBLE
            searchButton.text = "取消"
            // The results fragment built from the key and route arguments replaces the body
            // content, and the key then goes to three reporting calls.
            val fragment = SearchActivity.getChannelSearchFragment(
                searchKey,
                toolType,
                channelId,
                searchType,
                isHomeNews
            )
            switchFragment(R.id.fl_body_search, fragment)
            PageInfoFactory.reportPage(searchKey)
            StatisticsReporter.getInstance().reportSearch(searchKey)
            SearchRecorder.getInstance().recordSearch(searchKey)
        }
        searchButton.isEnabled = true
    }

    /**
     * The button stays disabled until startSearch finishes. The key is taken from the edit box
     * through StringUtils2.getText, so callers only need to set the text. If the box had focus,
     * clearing it runs the listener's unfocused branch.
     */
    private fun doSearch() {
        searchButton.isEnabled = false
        searchKey = StringUtils2.getText(searchEdit)
        saveSearchHistory()
        startSearch()
        searchEdit.clearFocus()
        clearIcon.visibility = View.GONE
    }

    private fun initHistoryList() {
        historyAdapter = HistoryAdapter()
        recordsList.adapter = historyAdapter
        recordsList.layoutManager = FlowLayoutManager()
        // The picked entry is written to the box because doSearch takes the key from the edit
        // text, not from searchKey.
        historyAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, holder: View?, position: Int) {
                searchKey = adapter.getItem(position) as String?
                searchEdit.setText(searchKey)
                doSearch()
            }
        })
        loadSearchHistory()
    }

    /**
     * SiteConfig picks one of two page names, and pageType is appended after "#/?". For example,
     * pageType 2 yields an address ending in "#/?pageType=2". switchFragment then places the page
     * in the hot-search container.
     */
    fun showHotSearchView() {
        val newsBean = WebBean()
        newsBean.type = 21
        val urlPath: String
        urlPath = if (SiteConfig.useSiteSearchPage()) {
            "MediaConvergenceXinhua-" + "HuiZhouSearch"
        } else {
            "MediaConvergenceXinhua-" + "qmtSearch"
        }
        newsBean.url = "$urlPath#/?pageType=$pageType"

        val urlFragment = UrlFragment.newInstance(newsBean, false)
        switchFragment(R.id.fl_hot_search, urlFragment)
    }
}
