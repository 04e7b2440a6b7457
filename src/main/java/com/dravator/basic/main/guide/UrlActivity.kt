/*
 * Hosts a web page in a UrlFragment and reports reading, exposure and task statistics around it.
 * initView2 injects routed extras and falls back to the web_bean intent extra. It may set
 * FLAG_SECURE, attaches the fragment once, posts count and integral events for the pageInfo id,
 * and registers a data-run listener for one fixed page. That listener sends action codes through
 * handleActionCode to uploadTaskRate, which posts a RefreshEvent when the response succeeds.
 * onResume and onPause report visibility, start and end reading records, and report column
 * exposure and clicks with the same fields, while onDestroy reports duration and unregisters the
 * listener.
 */
package com.dravator.basic.main.guide

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.WindowManager
import app.address.PageInfoFactory
import app.common.StatusBarHelper
import app.api.ConfigApi
import app.common.WstReporter
import app.integral.ConfigResponseTransformer
import app.integral.IntegralHelper
import app.integral.SiteConfig
import app.record.ReadRecord
import app.report.DataRunListener
import app.common.StatisticsReporter
import statistics.StatisticsManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.UploadTaskRateParam
import com.dravator.basic.dao.presenter.user.AutoLoginUrlPresenter
import com.dravator.basic.dao.wrapper.user.AutoLoginUrlWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.module_uar.bean.param.PageInfoBean
import java.util.HashMap
import io.reactivex.Observer
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable

@Route(path = "/main/url")
class UrlActivity : BaseActivity<AutoLoginUrlPresenter>(), AutoLoginUrlWrapper.View {
    @JvmField
    @Autowired
    var webBean: WebBean? = null

    @JvmField
    @Autowired(name = "web_url")
    var webUrl: String? = null

    @JvmField
    @Autowired
    var pageName: String? = null

    @JvmField
    @Autowired
    var showTitleBar = false

    @JvmField
    @Autowired(name = "page_info")
    var pageInfo: PageInfoBean? = null

    private var urlFragment: UrlFragment? = null
    private var dataRunListener: DataRunListener? = null
    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * The action type and content id go to the task rate endpoint on the io scheduler, and the
     * result is handled on the main thread. Errors are only printed, and a successful response
     * posts RefreshEvent so subscribers reload.
     */
    private fun uploadTaskRate(actionType: Int, contentId: String?) {
        var param = UploadTaskRateParam()
        param.actionType = actionType
        param.contentId = contentId
        RetrofitManager.getInstance().create(ConfigApi::class.java)
            .uploadTaskRate(param)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(ConfigResponseTransformer.create(context))
            .subscribe(object : Observer<BaseResponse> {
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(response: BaseResponse) {
                    if (response.isSuccess) {
                        EventBus.getDefault().post(RefreshEvent())
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }
            })

    }

    override fun isFullscreen(): Boolean {
        return true
    }


    override fun getLayoutId2(): Int {
        return R.layout.activity_url
    }

    override fun getStatusBarColor(): String? {
        return null
    }


    override fun initView2() {
        ARouter.getInstance().inject(this)
        StatusBarHelper.setDarkStatusIcons(this)
        // Injection fills webBean only when the route carried it. startAction puts the bean under
        // web_bean, so the intent extra is read as a fallback. The next check dereferences webBean
        // with !!, so one of the two must supply it.
        if (webBean == null) {
            webBean = intent.getParcelableExtra("web_bean")
        }
        // The window is marked secure, which blocks screenshots and screen capture, only when the
        // site setting is on and the URL contains isNotScreenshot=1.
        if (SiteConfig.isScreenshotProtectionEnabled() &&
            webBean!!.url.contains("isNotScreenshot=1")
        ) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // A fragment already in contentFrame is reused, and it is added only when not yet added,
        // so a second UrlFragment is never stacked on the first.
        urlFragment =
            supportFragmentManager.findFragmentById(R.id.contentFrame) as UrlFragment?
        if (null == urlFragment) {
            urlFragment = UrlFragment.newInstance(webBean, showTitleBar)
        }
        if (!urlFragment!!.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.contentFrame, urlFragment!!)
                .commit()
        }
        // Count and integral events are posted only for a non-empty id, using the page's own
        // contentType.
        pageInfo?.apply {
            if (!TextUtils.isEmpty(id)) {
                addIntegral(id, contentType)
                addCount(id, contentType)
                if (isLiveUrl()) {
                    // Removing every # lets a hash-routed URL be parsed for its query. For
                    // example, a/#/p?liveId=7 becomes a//p?liveId=7, so getQueryParameter returns
                    // 7 instead of the query being hidden in the fragment. A second count is then
                    // posted for that liveId with type 53.
                    var uri: Uri = Uri.parse(url.replace("#", ""))
                    addCount(uri.getQueryParameter("liveId"), 53)
                }
            }
        }
        webBean?.apply {
            if (TextUtils.equals(
                    url,
                    "https://www.media.example/h5/data-run/index.html#/"
                )
            ) {
                // The listener is created only for that exact URL. It is kept in a field so
                // onDestroy can remove the same instance from StatisticsReporter.
                dataRunListener = object : DataRunListener {
                    override fun handleActionCode(
                        actionCode: String?,
                        actionValue: String?
                    ) {
                        this@UrlActivity.handleActionCode(actionCode, actionValue)

                    }
                }
                StatisticsReporter.getInstance().addDataRunListener(dataRunListener)
            }

        }

    }

    /**
     * This is true only for contentType 1 with a non-empty URL that contains either of the two
     * live markers.
     */
    fun isLiveUrl(): Boolean {
        return pageInfo?.contentType == 1
                && !TextUtils.isEmpty(pageInfo!!.url)
                && (pageInfo!!.url.contains("demo-live-h5") || pageInfo!!.url
            .contains("MediaConvergenceDemo-LIVE"))
    }

    /**
     * Types 1, 6 and 11 are the ones that get reading records in onResume and onPause.
     */
    fun isNewsType(pageInfo: PageInfoBean): Boolean {
        return pageInfo.contentType == 1 || pageInfo.contentType == 6 || pageInfo.contentType == 11
    }

    companion object {
        //启动 Activity 界面
        @JvmStatic
        fun startAction(activity: Activity?, webBean: WebBean?) {
            // Routes by path with the bean under web_bean, the key that initView2 and onNewIntent
            // read.
            ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", webBean).navigation()
        }
    }


    /**
     * Maps data-run action codes to task types: A0021 to 2, A0022 to 4, A0023 to 3 and 20002 to 1.
     * Any other code, null included, is ignored.
     */
    fun handleActionCode(actionCode: String?, actionValue: String?) {
        when (actionCode) {
            "A0021" -> uploadTaskRate(2, actionValue)
            "A0022" -> uploadTaskRate(4, actionValue)
            "A0023" -> uploadTaskRate(3, actionValue)
            "20002" -> uploadTaskRate(1, actionValue)
        }
    }

    fun addCount(id: String?, pageType: Int) {
        EventBus.getDefault().post(
            AddCountEvent(id, pageType, 0)
        )
    }

    /**
     * Besides posting the event, this credits reading integral for the id directly through
     * IntegralHelper.
     */
    fun addIntegral(id: String, pageType: Int) {
        EventBus.getDefault().post(
            AddIntegralEvent(id, pageType, 0)
        )
        IntegralHelper.addReadIntegral(this, id)
    }

    /**
     * A bean of type 20 gives the caller RESULT_OK. For any non-null bean, the close animation
     * replaces the default exit transition.
     */
    override fun finish() {
        if (null != webBean) {
            if (webBean!!.type == 20) {
                setResult(Activity.RESULT_OK)
            }
            overridePendingTransition(0, R.anim.activity_close)
        }
        super.finish()
    }

    fun getUrl(): String {
        return if (null != webBean) {
            webBean!!.url
        } else {
            ""
        }
    }

    override fun handleError(isPost: Boolean, msg: String, code: Int, requestTag: String) {}
    /**
     * The page itself lives in UrlFragment, so title bar and share changes are forwarded to it
     * when it exists.
     */
    override fun hideTitleBar(isHide: Boolean) {
        super.hideTitleBar(isHide)
        if (null != urlFragment) {
            urlFragment!!.hideTitleBar(isHide)
        }
    }

    /**
     * For a type 2 bean, CLEAR_TOP with SINGLE_TOP brings an existing /main/main activity forward
     * and clears what is above it, then this activity finishes. Every other case uses the default
     * back behavior.
     */
    override fun onBackPressed() {
        if (null != webBean && webBean!!.type == 2) {
            ARouter.getInstance().build("/main/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Duration goes to PageInfoFactory only for a non-empty id, but the timed WstReporter
        // report runs for any non-null pageInfo. Both use the inherited enterTime.
        if (null != pageInfo && !TextUtils.isEmpty(pageInfo!!.id)) {
            PageInfoFactory.reportDuration(pageInfo, 1.0, enterTime)
        }
        if (null != dataRunListener) {
            StatisticsReporter.getInstance().removeDataRunListener(dataRunListener)
        }

        if (null != pageInfo) {
            WstReporter.getInstance()
                .reportTimed(pageInfo!!.url, enterTime)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent. A new web_bean then refreshes the
        // existing fragment in place rather than recreating the activity.
        setIntent(intent)
        val data = getIntent().getParcelableExtra<WebBean>("web_bean")
        data?.apply {
            urlFragment!!.onRefresh(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // This mirrors onResume with the same id check and fields. It reports visibility false,
        // ends the reading record started there, and reports a column click instead of an
        // exposure, so each startRead is paired with an endRead.
        pageInfo?.apply {
            if (!TextUtils.isEmpty(id)) {
                StatisticsReporter.getInstance().reportPageVisibility(
                    false, id, title,
                    url, channelId, null
                )

                if (isNewsType(this)) {
                    var readRecord = ReadRecord()
                    readRecord.setId(id)
                    readRecord.setTitle(title)
                    readRecord.setUrl(url)
                    readRecord.setPublishTime(publishTime)
                    readRecord.setChannelId(channelId)
                    readRecord.setSource(source)
                    StatisticsManager.getInstance().endRead(readRecord)
                }
                var params = HashMap<String, String>()
                params.put("id", id)
                params.put("title", title)
                params.put("url", url)
                params.put("channel_name", channelName)
                app.common.StatisticsReporter.getInstance().reportColumnClick(params)
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Each resume with a non-empty id reports the page as visible. For news types it also sets
        // the current page name before starting a reading record, and it always reports a column
        // exposure.
        pageInfo?.apply {
            if (!TextUtils.isEmpty(id)) {
                StatisticsReporter.getInstance().reportPageVisibility(
                    true, id, title,
                    url, channelId, null
                )
                if (isNewsType(this)) {
                    StatisticsManager.getInstance().setCurrentPage("NewsView")
                    var readRecord = ReadRecord()
                    readRecord.setId(id)
                    readRecord.setTitle(title)
                    readRecord.setUrl(url)
                    readRecord.setPublishTime(publishTime)
                    readRecord.setChannelId(channelId)
                    readRecord.setSource(source)
                    StatisticsManager.getInstance().startRead(readRecord)
                }

                var params = HashMap<String, String>()
                params.put("id", id)
                params.put("title", title)
                params.put("url", url)
                params.put("channel_name", channelName)
                app.common.StatisticsReporter.getInstance().reportColumnExpose(params)
            }
        }
    }

    override fun updateShareData(info: ShareInfo?) {
        super.updateShareData(info)
        if (null != urlFragment) {
            urlFragment!!.updateShareData(info)
        }
    }

    override fun setPresenter(presenter: AutoLoginUrlWrapper.Presenter?) {
        // The cast narrows the contract presenter to AutoLoginUrlPresenter, so a non-null
        // presenter of another type throws ClassCastException.
        this.presenter = presenter as AutoLoginUrlPresenter?
    }
}
