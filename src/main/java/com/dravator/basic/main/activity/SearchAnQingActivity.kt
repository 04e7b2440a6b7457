/*
 * Hosts a full-screen search page that takes its preset query and search scope from route
 * arguments. The user can type a query, pick a saved entry or speak one, and every path ends in
 * doSearch. doSearch derives the key from the edit box, stores it in a per-toolType history in
 * shared preferences, and hands it to startSearch, which puts a results fragment in the body
 * container. Focusing the edit box returns the page to its idle state: results are removed, stored
 * history is reloaded with at most five entries shown, and the hot-search web fragment is rebuilt.
 * The search button's label doubles as state, because a click either finishes the activity or
 * searches depending on which text it holds.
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
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.events.RemoveFeedbackToastEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlFragment

import adapter.HistoryAdapter
import app.common.StatisticsReporter
import app.common.ScreenUtils2
import statistics.StatisticsManager as SearchRecorder
import app.common.StringUtils2
import app.common.ToastUtils2
import kotlin.Unit
import app.address.PageInfoFactory
import app.address.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.math.min

@Route(path = "/main/SearchAnQingActivity")
class SearchAnQingActivity : BaseActivity<BasePresenter>() {

    /**
     * Route argument "type", passed unchanged to the channel search fragment factory together with
     * isHomeNews, toolType and channelId.
     */
    @JvmField
    @Autowired(name = "type")
    var searchType = 0

    @JvmField
    @Autowired(name = "is_home_news")
    var isHomeNews = false

    /**
     * Created in initHistoryList. loadSearchHistory and the history-clear click both use it, so
     * initHistoryList must run before the edit box can gain focus.
     */
    lateinit var historyAdapter: HistoryAdapter

    /**
     * Route argument; when it is non-empty at startup the page searches it at once. After that,
     * each doSearch overwrites it with the edit box text.
     */
    @JvmField
    @Autowired(name = "search_key")
    var searchKey: String? = null
    /**
     * Declared as View but cast to ImageView in initView2, so the layout's iv_history_clear must
     * be an ImageView.
     */
    lateinit var historyClearView: View
    lateinit var hotSearchContainer: FrameLayout
    lateinit var searchEdit: EditText
    lateinit var clearIcon: ImageView
    lateinit var searchButton: TextView
    lateinit var recordsList: RecyclerView
    lateinit var bodyContainer: FrameLayout
    lateinit var emptyLayout: EmptyLayout
    lateinit var historyLayout: RelativeLayout
    lateinit var speechIcon: ImageView

    /**
     * Forms the preference key "HISTOTY_" + toolType, so each tool type keeps its own history;
     * through Kotlin string templating a null value gives the suffix "null".
     */
    @JvmField
    @Autowired(name = "toolType")
    var toolType: String? = null
    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null
    @JvmField
    @Autowired(name = "pageType")
    var pageType = 0

    /**
     * Replaced wholesale with the stored list on each loadSearchHistory call; saveSearchHistory
     * and the history-clear click change it and then write it back.
     */
    var historyList: MutableList<String> = mutableListOf()


    override fun isFullscreen() = true

    override fun getLayoutId2(): Int {
        return R.layout.activity_search_hot_aq
    }

    override fun initView2() {
        bindViews(floatView)
        StatusBarUtils.setDarkStatusIcons(this)
        StatusBarUtils.addStatusBarPadding(context, findViewById(R.id.rl_title))
        ARouter.getInstance().inject(this)
        // The button starts as "取消", which the click handler treats as finishing the activity.
        // Entering text switches it to "搜索", and startSearch sets it back.
        searchButton.text = "取消"
        (historyClearView as ImageView).setImageResource(R.mipmap.icon_search_history_clear_aq)

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only the non-empty branch changes the label, so erasing the text leaves "搜索" on
                // the button until the next search resets it.
                if (TextUtils.isEmpty(s)) {
                    clearIcon.visibility = View.GONE
                } else {
                    searchButton.text = "搜索"
                    clearIcon.visibility = View.VISIBLE

                }
            }
        })
        // The IME search action runs a search. If the box is empty and the hint differs from the
        // default placeholder string, the hint becomes the query. Returning false after searching
        // leaves the event unconsumed; returning true consumes every other action.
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
        // The hot-search container is emptied before showHotSearchView adds to it, so repeated
        // focus changes do not stack fragments.
        searchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (TextUtils.isEmpty(searchEdit.text.toString())) {
                    clearIcon.visibility = View.GONE
                } else {
                    clearIcon.visibility = View.VISIBLE
                }
                bodyContainer.removeAllViews()
                bodyContainer.visibility = View.GONE
                loadSearchHistory()
                hotSearchContainer.removeAllViews()
                showHotSearchView()
                // Posted on the default EventBus for any subscriber that removes a feedback toast.
                EventBus.getDefault().post(RemoveFeedbackToastEvent())
            } else {
                clearIcon.visibility = View.GONE
            }
        }
        // With a preset key, initHistoryList runs before doSearch. historyList then already holds
        // the stored entries, so the new key is prepended to them.
        if (!TextUtils.isEmpty(searchKey)) {
            searchEdit.setText(searchKey)
            initHistoryList()
            doSearch()
        } else {
            // The keyboard request is delayed 200 ms. By then initHistoryList has run, so the
            // focus listener's loadSearchHistory finds historyAdapter initialized.
            searchEdit.postDelayed({ showKeyboard() }, 200)
            initHistoryList()
        }
        // When the stored boolean under this key is true, the speech entry is hidden.
        if (SPUtils.getBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", false)) {
            speechIcon.visibility = View.GONE
        }
    }

    /**
     * All four click listeners forward to onViewClick, which dispatches on view id.
     */
    private fun bindViews(floatView: View) {
        searchEdit = floatView.findViewById(R.id.searchkey)
        clearIcon = floatView.findViewById(R.id.iv_clear)
        searchButton = floatView.findViewById(R.id.tv_search)
        recordsList = floatView.findViewById(R.id.rv_search_records)
        bodyContainer = floatView.findViewById(R.id.fl_body_search)
        emptyLayout = floatView.findViewById(R.id.empty_view)
        historyLayout = floatView.findViewById(R.id.rl_search_history)
        historyClearView = floatView.findViewById(R.id.iv_history_clear)
        hotSearchContainer = floatView.findViewById(R.id.fl_hot_search)
        speechIcon = floatView.findViewById(R.id.iv_speech)
        clearIcon.setOnClickListener { onViewClick(it) }
        searchButton.setOnClickListener { onViewClick(it) }
        historyClearView.setOnClickListener { onViewClick(it) }
        speechIcon.setOnClickListener { onViewClick(it) }
    }

    private fun showKeyboard() {
        searchEdit.requestFocus()
        KeyboardUtils.showSoftInput(searchEdit)
    }

    private fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_clear -> {
                searchEdit.setText("")
                bodyContainer.removeAllViews()
                bodyContainer.visibility = View.GONE
                loadSearchHistory()
            }
            // The label text decides the action, so the button follows whatever afterTextChanged
            // or startSearch last wrote to it.
            R.id.tv_search ->
                if (searchButton.text.toString() == "取消") {
                    finish()
                } else if (searchButton.text.toString() == "搜索") {
                    doSearch()
                }
            // Empties the in-memory list, the adapter and the stored list under the same toolType
            // key, then hides the section.
            R.id.iv_history_clear -> {
                historyList.clear()
                historyAdapter.setList(null)
                SPUtils.putList(context, "HISTOTY_$toolType", historyList)
                historyLayout.visibility = View.GONE
            }
            R.id.iv_speech -> {
                // The keyboard is hidden first and recognition starts 200 ms later.
                toggleKeyboard(false)
                speechIcon.postDelayed({ startSpeech() }, 200)
            }
        }
    }

    /**
     * The speech service is looked up through ARouter by interface. A null result means nothing
     * starts. Recognized text arrives in SpeechResultCallback.
     */
    private fun startSpeech() {
        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.startListening(
                context,
                SpeechResultCallback(this)
        )
    }

    /**
     * Moves or adds searchKey to the front and persists the list. Example: with ten entries and a
     * new key, index 9 is dropped and the key is inserted at 0, leaving ten. If the key is already
     * present, removing it leaves nine, so nothing is trimmed and the key is reinserted first.
     * Empty keys are not stored.
     */
    private fun saveSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            if (historyList.isEmpty()) {
                // The history section is made visible only when the list was empty before this
                // save.
                historyLayout.visibility = View.VISIBLE
            }
            if (historyList.contains(searchKey)) {
                historyList.remove(searchKey)
                historyList.remove(searchKey)
            }
            // newest entry first, at most 10 entries kept
            if (historyList.size == 10) {
                historyList.removeAt(9)
            }
            historyList.add(0, searchKey!!)
            SPUtils.putList(context, "HISTOTY_$toolType", historyList)
        }
    }

    /**
     * An empty stored list hides the section, while a non-empty one is shown but not made visible
     * here. With eight stored entries, subList(0, 5) goes to the adapter as a copy, and all eight
     * stay in historyList.
     */
    private fun loadSearchHistory() {
        historyList = SPUtils.getList(context, "HISTOTY_$toolType")
        if (historyList.isEmpty()) {
            historyLayout.visibility = View.GONE
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            // only the 5 most recent entries are shown
            historyAdapter.setList(historyList.subList(
                    0,
                    min(5, historyList.size)
            ).toMutableList())
        }
    }

    /**
     * Runs with the button disabled by doSearch, and every path re-enables it. When no network is
     * available, the empty layout shows its network error and no results fragment is placed.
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
            // The results fragment built from the key and the route arguments replaces the body
            // content. The key then goes to three reporting calls.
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
     * Takes the key from the edit box through StringUtils2.getText instead of using searchKey, so
     * callers only need to put text there. If the box had focus, clearing it runs the listener's
     * unfocused branch rather than the idle-state reset.
     */
    private fun doSearch() {
        searchButton.isEnabled = false
        searchKey = StringUtils2.getText(searchEdit)
        saveSearchHistory()
        startSearch()
        searchEdit.clearFocus()
        clearIcon.visibility = View.GONE
    }

    /**
     * Attaches the adapter with a flow layout and item clicks, then fills it from storage.
     */
    private fun initHistoryList() {
        historyAdapter = HistoryAdapter()
        recordsList.adapter = historyAdapter
        recordsList.layoutManager = FlowLayoutManager()
        historyAdapter.setOnItemClickListener { adapter, view, position -> onHistoryItemClick(adapter, view, position) }
        loadSearchHistory()
    }

    /**
     * The picked entry is written into the edit box because doSearch reads the key from there.
     */
    fun onHistoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        searchKey = adapter.getItem(position) as String?
        searchEdit.setText(searchKey)
        doSearch()
    }

    /**
     * Releases the speech service before the base class tears down.
     */
    override fun onDestroy() {
        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.release()
        super.onDestroy()
    }

    /**
     * Stops ongoing recognition whenever the page leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.stopListening()
    }

    /**
     * Receives recognized speech text. Empty results are ignored, and Unit is always returned. It
     * holds a strong reference to the activity.
     */
    class SpeechResultCallback constructor(private val activity: SearchAnQingActivity) :
        Function1<String?, Unit> {
        private fun hideKeyboard() {
            ScreenUtils2.hideSoftInput(activity, activity.searchEdit)
        }

        /**
         * The text is placed in the box with the cursor at its end. doSearch runs at once, while
         * hiding the keyboard is posted to run 200 ms later.
         */
        override fun invoke(param: String?): Unit {
            if (!TextUtils.isEmpty(param) && activity.searchEdit != null) {
                activity.searchEdit.setText(param)
                activity.searchEdit.setSelection(param!!.length)
                activity.searchEdit.postDelayed({
                    hideKeyboard()
                }, 200)
                activity.doSearch()
            }
            return Unit
        }
    }

    /**
     * Builds a WebBean with a fixed type and page key and adds a UrlFragment for it to the
     * hot-search container; the focus listener empties the container beforehand.
     */
    fun showHotSearchView() {
        val newsBean = WebBean()
        newsBean.type = 3
        newsBean.url = "MediaConvergenceXinhua-anqingSearch"
        val urlFragment = UrlFragment.newInstance(newsBean, false)
        addFragment(R.id.fl_hot_search, urlFragment)
    }
}
