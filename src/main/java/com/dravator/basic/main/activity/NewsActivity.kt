/*
 * Shows a single news channel inside one host activity. It resolves the channel from the routed
 * extras: either it uses a passed ChannelBean directly, or it fetches the channel by code (a JSON
 * file first, then a channel-list query) or by id (a channel-info query). Each fetch shows a
 * loading state when it subscribes. It then either hands a link channel to DeviceInfo.handleLink
 * and finishes, shows a fragment built by ChannelFragmentFactory, or shows the deleted-or-offline
 * error. Once a fragment that is not a UrlFragment is shown, the channel's visibility is saved as
 * true on resume and false on pause.
 */
package com.dravator.basic.main.activity

import substation.SubstationDetailFragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import device.DeviceInfo

import app.address.ChannelFragmentFactory
import app.address.AddressStore
import app.address.StatusBarUtils

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment

import app.api.ReportApi

import app.integral.SiteConfig
import app.integral.ConfigResponseTransformer

import io.reactivex.Observer

import io.reactivex.disposables.Disposable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import statistics.ChannelTab
import statistics.StatisticsManager

/**
 * 新闻栏目页面
 */
@Route(path = "/main/NewsActivity")
class NewsActivity : BaseActivity<BasePresenter>() {
    /**
     * Written only in the block posted from showChannelFragment. It stays false until a
     * non-UrlFragment channel has been shown, so onResume and onPause save nothing before that.
     */
    var isNotUrlFragment: Boolean = false

    /**
     * Bound by initViews from floatView at the start of initView2; every later use depends on that
     * call running first.
     */
    lateinit var container: LinearLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var leftButton: ImageButton
    lateinit var rightButton:ImageButton
    lateinit var titleView: TextView
    lateinit var emptyLayout: EmptyLayout

    @JvmField
    @Autowired(name = "channel")
    var channel: ChannelBean? = null

    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null

    @JvmField
    @Autowired(name = "channelCode")
    var channelCode: String? = null

    @JvmField
    @Autowired(name = "channelName")
    var channelName: String? =null

    override fun getLayoutId2(): Int = R.layout.activity_news

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun initView2() {
        initViews(floatView)
        ARouter.getInstance().inject(this)

        StatusBarUtils.setDarkStatusIcons(this)
        StatusBarUtils.addStatusBarPadding(this, container)

        leftButton.visibility = View.VISIBLE
        leftButton.setImageResource(R.drawable.ic_left_back_black)
        leftButton.setOnClickListener { view -> onBackClick(view) }

        titleView.visibility = View.VISIBLE
        // For example, an "inner" channel with alias "" and channelCode "abc" is re-resolved by
        // code, while the same channel with alias "x" is shown directly under its own name.
        if (channel == null || channel?.isVirtual == true || ((TextUtils.isEmpty(channel?.alias) && TextUtils.equals(channel?.sourceType, "inner")))) {
            // Shows the routed name as a placeholder; the fetch paths later replace it with the
            // fetched bean's name.
            titleView.text = channelName
            // Lookup priority is code, then id, then the passed channel, and otherwise the error;
            // the code path falls back internally to a query by code.
            if (!TextUtils.isEmpty(channelCode)) {
                loadChannelFromJson(this, channelCode!!)
            } else if (!TextUtils.isEmpty(channelId)) {
                loadChannelById(this, channelId!!)
            }  else if (channel != null) {
                setTitleBar()
                showChannelFragment(channel!!)
            } else {
                emptyLayout.showError(1, "该频道已被删除或下线")
            }
        } else {
            setTitleBar()
            showChannelFragment(channel!!)
        }
    }

    private fun showChannelFragment(bean: ChannelBean) {
        // Overwrites the bean's index on every call; in the fetch paths this bean is also the
        // stored channel.
        bean.index = -1
        val fragment = ChannelFragmentFactory.create(this, bean)
        switchFragment(R.id.fl_content, fragment)
        if (fragment is UrlChannelFragment|| fragment is UrlChannelOrdosBroadcastFragment) {
            appBarLayout.visibility = View.GONE
            StatusBarUtils.removeStatusBarPadding(this, container)
            // Merges into any existing arguments so keys already set on the fragment are kept; the
            // WebBean carries type 4, the channel name and its linkUrl.
            fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                putBoolean("getHtmlTitle", true)
                putBoolean("SHOW_LEFT_BACK", false)
                putParcelable("channel", bean)
                putParcelable("web_bean", WebBean(4, bean.name, bean.linkUrl))
            }
        } else if (fragment is SubstationDetailFragment) {
            // A substation detail gets the theme color on both the status bar and the toolbar,
            // with a white title and a white back icon to contrast with it.
            val color = AppThemeInstance.getInstance().themeColorResId
            StatusBarUtils.setStatusBarColorAlpha(this, color)
            StatusBarUtils.setLightStatusIcons(this)
            appBarLayout.findViewById<View>(R.id.toolbar)!!.setBackgroundColor(color)
            titleView.setTextColor(ContextCompat.getColor(this,com.dravator.basic.core.R.color.white))
            leftButton.setImageResource(R.drawable.ic_back_white)
        } else {
            // Compares the routed channelCode, not a field of the bean, so these two codes hide
            // the app bar only when they arrived as extras.
            if (TextUtils.equals("xinhua_gyqmp", channelCode) || TextUtils.equals("gyrmwz", channelCode)) {
                appBarLayout.visibility = View.GONE
            }
        }

        // The tab is registered and the page show is reported under the same fragment hashCode, so
        // the two statistics entries match.
        StatisticsManager.getInstance().putChannelTab(fragment.hashCode(), ChannelTab(null, bean.name, bean.id))
        StatisticsManager.getInstance().onPageShow(fragment.hashCode())

        // Runs later on the main thread through the container's queue; an onResume or onPause that
        // comes before it still sees the previous flag value.
        container.post {
            isNotUrlFragment = fragment !is UrlFragment
            if (isNotUrlFragment) {
                saveChannelStatus(true)
            }
        }
    }

    private fun initViews(view: View) {
        container = view.findViewById(R.id.container)
        appBarLayout = view.findViewById(R.id.appbar_layout)
        leftButton = view.findViewById(R.id.left_btn)
        rightButton = view.findViewById(R.id.right_btn)
        titleView = view.findViewById(R.id.title_tv)
        emptyLayout = view.findViewById(R.id.empty_view)
    }

    /**
     * Queries channel info by id on the io thread and delivers the result on the main thread after
     * ConfigResponseTransformer; success here is judged by bean.isSuccess.
     */
    private fun loadChannelById(context: Context ,id: String) {
        val params = ChannelInfoParams()
        params.id = id
        RetrofitManager.getInstance()
            .create(ReportApi::class.java)
            .getChannelInfo(params.map)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { d -> handleByIdError(d) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ConfigResponseTransformer.create(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bean: ChannelBean) {
                    if (bean.isSuccess) {
                        channel = bean
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                        titleView.text = bean.name
                        // A "link" channel accepted by handleLink closes this activity; a non-link
                        // channel, or one whose link handleLink rejects, is shown as a fragment.
                        if (TextUtils.equals(bean.sourceType, "link") && DeviceInfo.handleLink(context, bean.linkUrl)) {
                            finish()
                        } else {
                            showChannelFragment(bean)
                        }
                    } else {
                        emptyLayout.showError(1, "该频道已被删除或下线")
                    }
                }

                // Network and transformer failures show the same message as a channel that was not
                // found.
                override fun onError(e: Throwable) {
                    emptyLayout.showError(1, "该频道已被删除或下线")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Fallback query by code; here success is judged by a non-empty bean id rather than isSuccess.
     */
    private fun loadChannelByCode(context: Context, code: String) {
        val params = ChannelListParams()
        params.code = code
        RetrofitManager.getInstance()
            .create(ReportApi::class.java)
            .getChannelList(params.mapNotNull)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { d -> handleByCodeError(d) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ConfigResponseTransformer.create(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bean: ChannelBean) {
                    if (!TextUtils.isEmpty(bean.id)) {
                        channel = bean
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                        titleView.text = bean.name
                        if (TextUtils.equals(bean.sourceType, "link") && DeviceInfo.handleLink(context, bean.linkUrl)) {
                            finish()
                        } else {
                            showChannelFragment(bean)
                        }
                    } else {
                        emptyLayout.showError(1, "该频道已被删除或下线")
                    }
                }

                override fun onError(e: Throwable) {
                    emptyLayout.showError(1, "该频道已被删除或下线")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Primary lookup by code, using a static JSON URL built around the code. An empty id or any
     * error falls back to loadChannelByCode with the same code, so the error shows only after both
     * requests fail.
     */
    private fun loadChannelFromJson(context: Context, code: String) {
        RetrofitManager.getInstance()
            .create(ReportApi::class.java)
            .getChannelJson(String.format("https://app-new.channel.example/json/channel/%s.channeljson", code))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { d -> handleByJsonError(d) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ConfigResponseTransformer.create(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bean: ChannelBean) {
                    if (!TextUtils.isEmpty(bean.id)) {
                        channel = bean
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                        titleView.text = bean.name
                        if (TextUtils.equals(bean.sourceType, "link") && DeviceInfo.handleLink(context, bean.linkUrl)) {
                            finish()
                        } else {
                            showChannelFragment(bean)
                        }
                    } else {
                        // The fallback's own doOnSubscribe shows the loading state again before
                        // its request.
                        loadChannelByCode(context, code)
                    }
                }

                override fun onError(e: Throwable) {
                    loadChannelByCode(context, code)
                }

                override fun onComplete() {
                }

            })
    }


    /**
     * All three subscribe hooks only switch emptyLayout to network loading; the disposable goes
     * unused.
     */
    private fun handleByIdError(d: Disposable) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }

    private fun handleByCodeError(d: Disposable) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }

    private fun handleByJsonError(d: Disposable) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }

    /**
     * A UrlChannelFragment gets the first chance to consume back, and the activity finishes only
     * when its onBackPressed returns false; every other fragment finishes at once.
     */
    private fun onBackClick(view: View) {
        if (currentFragment is UrlChannelFragment) {
            if (!(currentFragment as UrlChannelFragment).onBackPressed()) {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * The status is keyed by the channel's name when it is non-empty, otherwise by the routed
     * channelName; when both are empty nothing is saved.
     */
    private fun saveChannelStatus(isVisible: Boolean) {
        if (channel != null && !TextUtils.isEmpty(channel?.name)) {
            AddressStore.getInstance().saveStatus(channel!!.name, isVisible)
        } else if (!TextUtils.isEmpty(channelName)) {
            AddressStore.getInstance().saveStatus(channelName!!, isVisible)
        }
    }

    private fun setTitleBar() {
        titleView.text = channel?.name
        // The search button appears only on the primary or secondary site for the alias
        // "jx_wenzhengbaike"; otherwise the right button is left untouched.
        if ((SiteConfig.isPrimarySite() || SiteConfig.isSecondarySite()) && TextUtils.equals(channel?.alias, "jx_wenzhengbaike")) {
            rightButton.visibility = View.VISIBLE
            rightButton.setImageResource(R.drawable.gyqmp_ic_search)
            rightButton.setOnClickListener(View.OnClickListener { v -> onSearchClick(v) })
        }
    }


    /**
     * Opens search for the news tool type, scoped to the current channel's id, which is null while
     * no channel is resolved.
     */
    fun onSearchClick(view: View) {
        ARouter.getInstance().build("/main/searchActivity")
            .withString("toolType", AppTheme.ToolType.news.name)
            .withString("channelId", channel?.id)
            .navigation()
    }

    /**
     * Pairs with onResume, so the saved visibility follows whether this screen is in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        if (isNotUrlFragment) {
            saveChannelStatus(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNotUrlFragment) {
            saveChannelStatus(true)
        }
    }
}
