/*
 * Hosts a vote, entry or survey fragment chosen by the routed contentType, and rebuilds itself
 * after login. initView2 injects the extras and adds one fragment to contentFrame with the same
 * id, type and url bundle. onNewIntent removes the current fragment first, so the new one does not
 * stack over it. Activity results are forwarded to UMShareAPI, and a login event relaunches this
 * route with the same extras and finishes the current instance.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.news.R
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.VoteDetailFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 投票页
 */
@Route(path = "/news/voteDetail")
class VoteDetailActivity : BaseActivity<BasePresenter>() {

    @JvmField
    @Autowired(name = "contentId")
    var contentId: String? = null

    /**
     * Defaults to 0, which matches no branch, so without the extra no fragment is added.
     */
    @JvmField
    @Autowired(name = "contentType")
    var contentType: Int = 0

    @JvmField
    @Autowired(name = "webUrl")
    var contentUrl: String? = null

    var voteFragment: VoteDetailFragment? = null
    var entryFragment: EntryDetailFragment? = null
    var surveyFragment: SurveyDetailFragment? = null

    override fun getLayoutId2(): Int {
        return R.layout.activity_vote_deatil
    }

    override fun initView2() {
        ARouter.getInstance().inject(this)
        // contentType：1、8=投票；2、9=报名；3、10=调查问卷
        when (contentType) {
            8, 1 -> {
                val voteBundle = Bundle()
                voteBundle.putString("contentId", contentId)
                voteBundle.putInt("contentType", contentType)
                voteBundle.putString("contentUrl", contentUrl)
                // The routed fragment is kept in voteFragment; the !! on add throws if the route
                // returns null.
                voteFragment = ARouter.getInstance().build("/news/VoteDetailFragment").with(voteBundle).navigation() as VoteDetailFragment?
                supportFragmentManager.beginTransaction().add(R.id.contentFrame, voteFragment!!).commit()
            }
            9, 2 -> {
                val entryBundle = Bundle()
                entryBundle.putString("contentId", contentId)
                entryBundle.putInt("contentType", contentType)
                entryBundle.putString("contentUrl", contentUrl)
                entryFragment = ARouter.getInstance().build("/news/EntryDetailFragment").with(entryBundle).navigation() as EntryDetailFragment?
                supportFragmentManager.beginTransaction().add(R.id.contentFrame, entryFragment!!).commit()
            }
            10, 3 -> {
                val surveyBundle = Bundle()
                surveyBundle.putString("contentId", contentId)
                surveyBundle.putInt("contentType", contentType)
                surveyBundle.putString("contentUrl", contentUrl)
                surveyFragment = ARouter.getInstance().build("/news/SurveyDetailFragment").with(surveyBundle).navigation() as SurveyDetailFragment?
                supportFragmentManager.beginTransaction().add(R.id.contentFrame, surveyFragment!!).commit()
            }
            else -> {
            }
        }
    }

    /**
     * Returns true to the base class; onLoginSuccessEvent below is an EventBus subscriber and only
     * fires while this object is registered.
     */
    override fun isEventBus(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the Umeng share SDK after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * CLEAR_TOP without SINGLE_TOP finishes the existing instance and creates a fresh one with the
     * new extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // 刷新这个Activity
        ARouter.getInstance().build("/news/voteDetail")
                .withString("contentId", contentId)
                .withInt("contentType", contentType)
                .withInt("code_flag", contentType)
                .withString("webUrl", contentUrl)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation()
        // Finishes this instance once the relaunch request has been sent.
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Removes the fragment currently in contentFrame, if any, before initView2 adds one for
        // the new extras.
        supportFragmentManager.findFragmentById(R.id.contentFrame)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        initView2()
    }

    override fun onPause() {
        super.onPause()
    }
}
