/*
 * Shows news cards that carry live broadcasts and lets a logged-in user book or cancel a broadcast
 * from a card's operate button. News results go to the presenter, which looks up live-room states;
 * ListViewCallback then passes the result to the parent's handleNewsResult, remembers the returned
 * position, and onLiveResultLoaded installs the click handler. A click records the live id in
 * liveId and pendingIds and asks the presenter to book or cancel; onAdvanceResult then updates the
 * local bookings in LocalDataManager and refreshes the item. The presenter is built lazily on
 * first use and destroyed in onDestroy.
 */
package app.news

import android.os.Bundle
import android.view.View
import app.news.adapter.NewsLiveAdapter
import app.address.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.dravator.basic.dao.model.events.LiveStateEvent
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.presenter.main.STNewsListFragmentPresenter
import com.dravator.basic.dao.wrapper.news.STNewsListFragmentWrapper
import com.dravator.basic.news.R
import app.data.LocalDataManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import x9.e_2

@Route(path = "/news/fragment/STNewsListFragment")
open class NewsListFragment2 : NewsListFragment() {//STNewsListFragment

    private var presenter4: STNewsListFragmentWrapper.Presenter? = null
    private var position = 0
    private var reserveManager: LocalDataManager? = null
    private var liveId = ""
    private val pendingIds = HashMap<Int, String>()
    /**
     * Creates the presenter on first access with ListViewCallback as its view, so later reads of
     * presenter4 see the same instance until onDestroy clears it.
     */
    private val presenter: STNewsListFragmentWrapper.Presenter
        private get() {
            if (presenter4 == null) {
                presenter4 = STNewsListFragmentPresenter(context, ListViewCallback(), this)
            }
            return presenter4 as STNewsListFragmentWrapper.Presenter
        }

    override fun getRecyclerAdapter(): e_2<*, *>{
        return NewsLiveAdapter(context)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        reserveManager = LocalDataManager(context)
    }

    /**
     * Errors reported at the fragment level are swallowed here; errors arriving through
     * ListViewCallback go to the parent's handling instead.
     */
    override fun handleError(
        isRefresh: Boolean,
        message: String?,
        jumpCode: Int,
        authParams: String?
    ) {
    }

    /**
     * Does not show the result yet: the list is filled only when the presenter answers through
     * handleLiveResult.
     */
    override fun handleNewsResult(newsContentResult: NewsContentResult?) {
        //解析直播间状态
        presenter.requestLiveListByState(newsContentResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter4 != null) {
            presenter4!!.destroy()
            presenter4 = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveStateChangedEvent(event: LiveStateEvent?) {
        // Any event with a non-null mainId refreshes the item at the last position saved by
        // handleLiveResult; the event's id is not compared with that item.
        if (event != null && event.mainId != null) {
            adapter.notifyItemChanged(position + adapter.T(), 666)
        }
    }

    private inner class ListViewCallback : STNewsListFragmentWrapper.View {

        override fun setPresenter(presenter: STNewsListFragmentWrapper.Presenter?) {
        }

        override fun handleLiveResult(result: NewsContentResult?, position: Int) {
            onLiveResultLoaded(result)
            // The position is stored after the list is filled, and later events refresh that item.
            this@NewsListFragment2.position = position
        }

        override fun handleError(isRefresh: Boolean, message: String?, jumpCode: Int, from: String?) {
            // Calls the parent fragment's handleError, skipping this class's empty override.
            super@NewsListFragment2.handleError(isRefresh, message, jumpCode, from)
        }

        override fun handleDoAdvance(position: Int, state: Int) {
            onAdvanceResult(position, state)
        }
    }

    /**
     * State 1 means booked, and any other state is treated as cancelled. The id saved is the one
     * that was clicked at this position when the request was sent.
     */
    open fun onAdvanceResult(position: Int, state: Int) {
        // Takes the id recorded for this position at click time and falls back to the last clicked
        // id. Example: clicking position 3 with id "a" and then position 5 with id "b" still saves
        // "a" when the result for position 3 arrives.
        val id = pendingIds.remove(position) ?: liveId
        adapter.notifyItemChanged(position + adapter.T(), 666)
        if (state == 1) {
            reserveManager?.saveAppointment(id)
            ToastUtils.s("预约成功")
        } else {
            reserveManager?.removeAppointment(id)
            ToastUtils.s("已取消预约")
        }
    }

    open fun onLiveResultLoaded(result: NewsContentResult?) {
        super.handleNewsResult(result)
        //预约
        if (adapter != null) {
            // The handler is set again on every loaded result, replacing any earlier one.
            adapter!!.C0 { adapter, view, position -> onOperateClick(adapter, view, position) }
        }
    }

    private fun onOperateClick(adapter: e_2<*, *>, view: View, position: Int) {
        // Clicks from a user who is not logged in are ignored.
        if (RouteNavigator.isNotLoggedIn()) {
            return
        }
        if (view.id == R.id.group_iv_operate_first) {
            val `object` = adapter.X(position)
            val styleCardBean: StyleCardBean? = (`object` as NewsItemBean).getStyleCardBean()
            if (styleCardBean != null) {
                val styleBeans: List<NewsItemBean?>? = styleCardBean.contentList
                if (styleBeans != null) {
                    // Only the first entry of the card's contentList decides which broadcast is
                    // booked, so that list must be non-empty.
                    val styleBean: NewsItemBean? = styleBeans[0]
                    if (styleBean != null) {
                        val newLiveBean: LiveNewBean? = styleBean.newLiveBean
                        if (newLiveBean != null) {
                            liveId = newLiveBean.id
                            pendingIds[position] = liveId
                            // The choice rests on local booking records, not on server state: a
                            // booked id sends action 2 to cancel and any other sends action 1 to
                            // book.
                            val appointed = reserveManager != null && reserveManager!!.isAppointed(liveId)
                            if (appointed) {
                                // presenter4 is read directly rather than through the getter, so a
                                // request goes out only after handleNewsResult has created the
                                // presenter.
                                if (presenter4 != null) {
                                    //取消预约
                                    presenter4!!.doAdvance(liveId, position, 2)
                                }
                            } else {
                                if (presenter4 != null) {
                                    presenter4!!.doAdvance(liveId, position, 1)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
