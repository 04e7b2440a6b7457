/*
 * Runs a search screen: a query comes from the edit field, a tapped history chip, the speech
 * service or the "search_key" extra, and doSearch shows a result fragment picked by toolType in
 * the fl_body_search container. Recent queries are stored through SPUtils under "HISTOTY_" +
 * toolType, newest first and capped at ten, and are shown in a flow-laid-out list. Focus drives
 * the two modes: giving the edit field focus hides the result fragment and reloads history, while
 * searchFromInput clears focus again. initView2 must bind views, inject extras and create the
 * adapter before anything reads them.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.address.PageInfoFactory

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.main.R
import com.dravator.basic.main.search.fragment.SearchMainFragment

import adapter.HistoryAdapter as SearchHistoryAdapter
import app.integral.AppVariantConfig
import popup.SearchTypePopup
import search.SearchFragments

import app.common.ScreenUtils2
import app.common.StringUtils2
import app.common.ToastUtils2

@Route(path = "/main/searchActivity")
class SearchActivity : BaseActivity<BasePresenter>() {
    /**
     * Injected by ARouter. It selects the result fragment and also suffixes the history key, so
     * each tool type keeps its own history.
     */
    @Autowired(name = "toolType")
    @JvmField
    var toolType: String? = null
    /**
     * Passed on only to the news, paipai and community/bbs result fragments.
     */
    @Autowired(name = "channelId")
    @JvmField
    var channelId: String? = null

    /**
     * Forwarded as "type" only to the rft and politic result fragments.
     */
    @Autowired(name = "type")
    @JvmField
    var searchType: Int = 0

    /**
     * Only the news result fragment receives this flag.
     */
    @Autowired(name = "is_home_news")
    @JvmField
    var isHomeNews: Boolean = false

    /**
     * Starts as the injected initial query, then is overwritten with whatever query was last run.
     * doSearch and saveSearchHistory read this field, not the edit text.
     */
    @Autowired(name = "search_key")
    @JvmField
    var searchKey: String? = null

    /**
     * Created lazily on the first tap on the search-type label, then reused.
     */
    var typePopup: SearchTypePopup? = null
    lateinit var historyAdapter: SearchHistoryAdapter

    /** 历史列表 */
    var historyList: MutableList<String?> = ArrayList()
    /**
     * The pairs of TextView/ImageView fields and the plain View fields below are bound to the same
     * view ids in bindViews. The plain ones only carry click listeners.
     */
    lateinit var searchTypeText: TextView
    lateinit var searchEdit: EditText
    lateinit var clearIcon: ImageView
    lateinit var speechIcon: ImageView
    lateinit var historyClearIcon: ImageView
    lateinit var searchButton: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var bodyLayout: FrameLayout
    lateinit var emptyLayout: EmptyLayout
    lateinit var historyLayout: RelativeLayout
    lateinit var searchTypeView: View
    lateinit var clearView: View
    lateinit var searchView: View
    lateinit var historyClearView: View
    lateinit var searchKeyView: View
    lateinit var speechView: View

    override fun getLayoutId2(): Int = R.layout.activity_search

    /**
     * Order matters: the views must be bound before any lateinit field is touched. Extras must be
     * injected before toolType or searchKey are read. The adapter must exist before
     * loadSearchHistory calls setData on it.
     */
    override fun initView2() {
        bindViews(floatView)

        ARouter.getInstance().inject(this)
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        // The button starts as "取消", so a tap finishes the activity. onViewClick only searches
        // when the label reads "搜索".
        searchButton.text = "取消"
        // The type label is hidden for that theme variant. Otherwise it shows the title-only or
        // full-text mode stored under KEY_IS_TITLE_SEARCH.
        if (AppVariantConfig.isSpecialThemeA()) {
            searchTypeText.visibility = View.GONE
        } else {
            searchTypeText.visibility = View.VISIBLE
            searchTypeText.text = getString(
                    if (SPUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH"))
                        R.string.str_title
                    else
                        R.string.full_text
            )
        }
        setupHistoryList()

        loadSearchHistory()
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The clear icon is shown only while the field holds text.
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable)) {
                    clearIcon.visibility = View.GONE
                } else {
                    clearIcon.visibility = View.VISIBLE
                }
            }
        })
        // Returns true for any non-search action, so the listener consumes it. For
        // IME_ACTION_SEARCH it runs the search and returns false.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFromInput()
                return@setOnEditorActionListener false
            }
            true
        }
        searchEdit.isFocusable = true
        searchEdit.isFocusableInTouchMode = true
        searchEdit.requestFocus()
        // Gaining focus switches back to history mode: results are hidden, the current fragment is
        // detached from view and forgotten, and history is reloaded so entries saved by the last
        // search appear. Losing focus only hides the clear icon.
        searchEdit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!TextUtils.isEmpty(searchEdit.text.toString())) {
                    clearIcon.visibility = View.VISIBLE
                } else {
                    clearIcon.visibility = View.GONE
                }
                bodyLayout.visibility = View.GONE
                hideFragment(currentFragment)
                currentFragment = null
                loadSearchHistory()
            } else {
                clearIcon.visibility = View.GONE
            }
        }
        // With no initial key the keyboard opens after 200 ms, letting the view settle. With a key
        // the field is filled and the search runs at once, which also saves it to history.
        if (TextUtils.isEmpty(searchKey)) {
            searchEdit.postDelayed({ showSoftKeyboard() }, 200)
        } else {
            searchEdit.setText(searchKey)
            searchFromInput()
        }

        // Safe mode hides the speech entry. The click listener stays bound but cannot be reached.
        if (SPUtils.getBooleanOrDefault(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", false)) {
            speechIcon.visibility = View.GONE
        }
    }

    /**
     * Clicking a chip runs doSearch directly without saveSearchHistory, so a reused entry keeps
     * its place in the list. Clearing focus afterwards keeps the results visible, because only
     * gaining focus hides them.
     */
    fun setupHistoryList() {
        historyAdapter = SearchHistoryAdapter().also {
            recyclerView.adapter = it
        }
        recyclerView.layoutManager = FlowLayoutManager()
        historyAdapter.setOnItemClickListener { adapter, _, position ->
            searchKey = adapter.getItem(position) as String?
            searchEdit.setText(searchKey)
            doSearch()
            searchEdit.clearFocus()
            clearIcon.visibility = View.GONE
        }
    }

    /**
     * Replaces historyList with the stored list rather than merging into it. This branch never
     * makes historyLayout visible; saveSearchHistory does that when the list goes from empty to
     * non-empty.
     */
    private fun loadSearchHistory() {
        historyList = SPUtils.getStringList(context, "HISTOTY_" + toolType)
        if (historyList.isEmpty()) {
            historyLayout.visibility = View.GONE
            emptyLayout.setErrorType(EmptyLayout.NO_SEARCH_HISTORY)
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            historyAdapter.setData(historyList)
        }
    }

    /**
     * Every path leaves the search button enabled again, undoing the disable done by its callers.
     * An empty key only shows a toast. Offline, the error state is shown and no fragment is
     * switched in.
     */
    private fun doSearch() {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.show("搜索内容不能为空")
        } else {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                searchButton.isEnabled = true
                return
            }
            toggleKeyboard(false)
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            searchButton.text = "取消"
            // May return null for tool types without a result fragment; the result is passed to
            // switchFragment unchanged.
            val fragment = getChannelSearchFragment(searchKey, toolType, channelId, searchType, isHomeNews)
            switchFragment(R.id.fl_body_search, fragment)
            bodyLayout.visibility = View.VISIBLE

            // The same key is reported to the page-info, statistics and user-id reporters after
            // the fragment is shown.
            PageInfoFactory.reportPage(searchKey)

            app.common.StatisticsReporter.getInstance().reportSearch(searchKey)
            statistics.StatisticsManager.getInstance().record("INDEX", searchKey)
            app.common.StatisticsReporter.getInstance().reportUserId(searchKey)
        }
        searchButton.isEnabled = true
    }

    /**
     * Keeps at most ten entries, newest first. Example with a full list a..j: searching "k" drops
     * j and puts k in front (still ten). Searching "c" removes c (nine), skips the trim, then
     * prepends it, so c moves to the front.
     */
    private fun saveSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            // An empty list means the history block was hidden, so it is shown again before the
            // first entry is added.
            if (historyList.isEmpty()) {
                historyLayout.visibility = View.VISIBLE
            }
            if (historyList.contains(searchKey)) {
                // The two remove calls drop at most two copies of the key.
                historyList.remove(searchKey)
                historyList.remove(searchKey)
            }
            if (historyList.size == 10) {
                historyList.removeAt(9)
            }
            historyList.add(0, searchKey)
            SPUtils.putStringList(context, "HISTOTY_" + toolType, historyList)
        }
    }

    /**
     * All click listeners route to onViewClick, which dispatches on the view id. The searchkey id
     * has no branch there, so taps on the field itself do nothing extra.
     */
    private fun bindViews(floatView: View) {
        searchTypeText = floatView.findViewById(R.id.tv_search_type)
        searchEdit = floatView.findViewById(R.id.searchkey)
        clearIcon = floatView.findViewById<View>(R.id.iv_clear) as ImageView
        historyClearIcon = floatView.findViewById(R.id.iv_history_clear)
        searchButton = floatView.findViewById(R.id.tv_search)
        recyclerView = floatView.findViewById(R.id.recyclerview)
        bodyLayout = floatView.findViewById(R.id.fl_body_search)
        emptyLayout = floatView.findViewById(R.id.empty_view)
        historyLayout = floatView.findViewById(R.id.rl_serarch_history)
        speechIcon = floatView.findViewById(R.id.iv_speech)
        searchTypeView = floatView.findViewById(R.id.tv_search_type)
        clearView = floatView.findViewById(R.id.iv_clear)
        searchView = floatView.findViewById(R.id.tv_search)
        historyClearView = floatView.findViewById(R.id.iv_history_clear)
        searchKeyView = floatView.findViewById(R.id.searchkey)
        speechView = floatView.findViewById(R.id.iv_speech)
        searchTypeView.setOnClickListener { v: View? -> onViewClick(v!!) }
        clearView.setOnClickListener { v: View? -> onViewClick(v!!) }
        searchView.setOnClickListener { v: View? -> onViewClick(v!!) }
        historyClearView.setOnClickListener { v: View? -> onViewClick(v!!) }
        searchKeyView.setOnClickListener { v: View? -> onViewClick(v!!) }
        speechView.setOnClickListener { v: View? -> onViewClick(v!!) }
    }

    /**
     * 从输入框中搜索
     */
    private fun searchFromInput() {
        // Disabled here; doSearch re-enables it on every path.
        searchButton.isEnabled = false

        searchKey = StringUtils2.getText(searchEdit)
        // Saving before the search runs means a failed or offline search still records the query.
        saveSearchHistory()
        doSearch()
        // Dropping focus leaves the history mode that the focus listener set up, so the results
        // stay visible.
        searchEdit.clearFocus()
        clearIcon.visibility = View.GONE
    }

    private fun onViewClick(v: View) {
        when (v.id) {
            R.id.tv_search_type -> {
                // The selection listener acts only when the chosen mode differs from the stored
                // one. It then updates the label, stores the mode and repeats the current search
                // if the field is non-empty. It dismisses the popup in every case.
                if (typePopup == null) {
                    typePopup = SearchTypePopup(context).apply {
                        setOnTypeSelectedListener { isTitleType ->
                            if (isTitleType != SPUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")) {
                                searchTypeText.text = if (isTitleType)
                                    resources.getString(R.string.str_title)
                                else
                                    resources.getString(R.string.full_text)
                                SPUtils.putBoolean(context, "KEY_IS_TITLE_SEARCH", isTitleType)

                                if (!TextUtils.isEmpty(searchEdit.text)) {
                                    doSearch()
                                }
                            }
                            typePopup!!.dismiss()
                        }
                        setOnDismissListener { resetTypeArrow() }
                    }
                }
                // The collapsed arrow is shown while the popup is open; the dismiss listener
                // restores the expand arrow through resetTypeArrow.
                val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_full_text_collapsed)
                searchTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

                typePopup!!.showAsDropDown(searchTypeText)
            }
            R.id.iv_clear -> {
                // Hides the result container and goes back to the history list, but the current
                // fragment reference is kept.
                searchEdit.setText("")
                bodyLayout.visibility = View.GONE
                loadSearchHistory()
            }
            R.id.tv_search -> {
                // The action depends on the button label, so text set elsewhere decides whether a
                // tap closes the screen or searches.
                if (searchButton.text.toString() == "取消") {
                    finish()
                } else if (searchButton.text.toString() == "搜索") {
                    searchButton.isEnabled = false
                    searchKey = searchEdit.text.toString()
                    saveSearchHistory()
                    doSearch()
                }
            }
            R.id.iv_history_clear -> {
                // Clears the in-memory list, the adapter and the stored copy, so the empty state
                // survives a reload.
                historyList.clear()
                historyAdapter.setData(null)
                SPUtils.putStringList(context, "HISTOTY_" + toolType, historyList)
                historyLayout.visibility = View.GONE
                emptyLayout.setErrorType(EmptyLayout.NO_SEARCH_HISTORY)
            }
            R.id.iv_speech -> {
                // 关闭键盘
                toggleKeyboard(false)
                // Speech recognition starts 200 ms after the keyboard-hide request.
                speechIcon.postDelayed({
                    startSpeech()
                }, 200)
            }
        }
    }

    private fun resetTypeArrow() {
        val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_full_text_expand)
        searchTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * 显示输入法
     */
    private fun showSoftKeyboard() {
        ScreenUtils2.showSoftInput(this, searchEdit)
    }

    /**
     * Function object handed to the speech service; it holds the activity strongly until the
     * service drops it. A non-empty result fills the field, places the cursor at its end and runs
     * the same path as a typed search. The keyboard is hidden 200 ms later.
     */
    class SpeechResultCallback(
            private val activity: SearchActivity
    ) : (String?) -> Unit {

        override fun invoke(p1: String?) {
            if (!TextUtils.isEmpty(p1) && activity.searchEdit != null) {
                activity.searchEdit.setText(p1)
                activity.searchEdit.setSelection(p1!!.length)
                activity.searchEdit.postDelayed({ hideKeyboard() }, 200)
                activity.searchFromInput()
            }
        }

        private fun hideKeyboard() {
            ScreenUtils2.hideSoftInput(activity, activity.searchEdit)
        }

    }

    /**
     * If no SttService is registered with ARouter, navigation yields null and nothing starts.
     */
    fun startSpeech() {
        ARouter.getInstance().navigation(SttService::class.java)?.startListening(context,
                SpeechResultCallback(this@SearchActivity))
    }

    /**
     * Recognition is paused whenever the screen stops and released when it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        ARouter.getInstance().navigation(SttService::class.java)?.pause()
    }

    override fun onDestroy() {
        ARouter.getInstance().navigation(SttService::class.java)?.release()
        // defaultPosition lives on the class, not on an instance, so it is reset here; otherwise
        // the next search screen would inherit the last position.
        SearchMainFragment.defaultPosition = 0
        super.onDestroy()
    }

    companion object {
        const val TOOL_TYPE_HUI_ZHOU = "hui_zhou"
        const val TOOL_TYPE_LIVE_TRAIN = "live_train"
        const val TOOL_TYPE_LIVE_TASK = "live_task"

        /**
         * The three string tool types are checked first. Any other value must match an
         * AppTheme.ToolType name: null throws at the !!, and an unknown name makes valueOf throw
         * IllegalArgumentException. Enum values without a branch return null.
         */
        @JvmStatic
        fun getChannelSearchFragment(searchKey: String?, toolTypeStr: String?, channelId: String?, searchType: Int, isHomeNews: Boolean): Fragment? {
            var fragment: Fragment? = null
            if (TextUtils.equals(toolTypeStr, TOOL_TYPE_HUI_ZHOU)) {
                fragment = SearchFragments.newInstance(searchKey)
            } else if (TextUtils.equals(toolTypeStr, TOOL_TYPE_LIVE_TRAIN)) {
                // These live-tool fragments receive the query inside a Bundle under "bundle" with
                // key "keyword", not as a direct "searchKey" extra.
                val param = Bundle()
                param.putString("keyword", searchKey)
                fragment = ARouter.getInstance().build("/live_train/fragment/LiveListFragment").withBundle("bundle", param).navigation() as Fragment?
            } else if (TextUtils.equals(toolTypeStr, TOOL_TYPE_LIVE_TASK)) {
                val param = Bundle()
                param.putString("keyword", searchKey)
                fragment = ARouter.getInstance().build("/live_train/activity/LiveTaskFragment").withBundle("bundle", param).navigation() as Fragment?
            } else {
                when (AppTheme.ToolType.valueOf(toolTypeStr!!)) {
                    AppTheme.ToolType.news -> {
                        fragment = SearchMainFragment.newInstance(channelId, searchKey, isHomeNews, false)
                    }
                    AppTheme.ToolType.topic -> {
                        fragment = ARouter.getInstance().build("/news/topicFragment").withString("searchKey", searchKey).navigation() as BaseFragment<*>?
                    }
                    AppTheme.ToolType.scene -> {
                        fragment = ARouter.getInstance().build("/news/liveFragment").withString("searchKey", searchKey).navigation() as BaseFragment<*>?
                    }
                    AppTheme.ToolType.newScene -> fragment = ARouter.getInstance().build("/news/LiveNewSearchFragment").withString("searchKey", searchKey).navigation() as BaseFragment<*>?
                    AppTheme.ToolType.video -> {
                        fragment = ARouter.getInstance().build("/news/videoFragment").withString("searchKey", searchKey).navigation() as BaseFragment<*>?
                    }
                    AppTheme.ToolType.rft -> {
                        fragment = ARouter.getInstance().build("/rft/rftSerachFragment").withString("searchKey", searchKey).withInt("type", searchType).navigation() as BaseFragment<*>?
                    }
                    AppTheme.ToolType.wemedia -> {
                        fragment = ARouter.getInstance().build("/subscribe/subscribeSearchFragment").withString("searchKey", searchKey).navigation() as BaseFragment<*>?
                    }
                    AppTheme.ToolType.politic -> {
                        fragment = ARouter.getInstance().build("/politics/politicSearchFragment").withString("searchKey", searchKey)
                                .withInt("type", searchType).navigation() as BaseFragment<*>?
                    }
                    AppTheme.ToolType.paipai -> {
                        //派派
                        val param = Bundle()
                        param.putString("channelId", channelId)
                        param.putString("keyword", searchKey)
                        fragment = ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", param).navigation() as Fragment?
                    }
                    AppTheme.ToolType.lighthouse -> {
                        fragment = ARouter.getInstance().build("/me/videoListFragment").withString("keyword", searchKey).navigation() as Fragment?
                    }
                    // Both enum values share one community search fragment, which takes the
                    // channel and the query as "search_key".
                    AppTheme.ToolType.community, AppTheme.ToolType.bbs -> {
                        fragment = ARouter.getInstance().build("/community/fragment/CommunitySearchFragment").withString("channelId", channelId).withString("search_key", searchKey).navigation() as Fragment?
                    }
                    else -> {
                        fragment = null
                    }
                }
            }
            return fragment
        }
    }

}
