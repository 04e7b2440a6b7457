/*
 * Shows an O2O web page in a client activity, with its route arguments injected by ARouter. It
 * adds a web fragment built from the URL and the judge flag. It forwards activity results to the
 * share SDK and the fragment. When page info is supplied, it reports counts, points and visibility
 * statistics across the lifecycle.
 */
package com.dravator.basic.core.o2o

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.dravator.client.ui.fragment.O2OWebFragment
import app.address.AddressStore
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.client.ui.activity.AbsClientActivity
import com.dravator.client.ui.listener.OnReceiveWebTitleListener
import com.dravator.module_uar.bean.param.PageInfoBean
import app.integral.IntegralHelper
import app.common.StatisticsReporter
import org.greenrobot.eventbus.EventBus

@Route(path = "/core/activity/O2OClientActivity")
class O2OClientActivity : AbsClientActivity(),
    OnReceiveWebTitleListener {
    @JvmField
    @Autowired(name = "KEY_O2O_URL")
    var url: String? = null

    @JvmField
    @Autowired(name = "page_info")
    var pageInfo: PageInfoBean? = null

    /**
     * Stays true when the route carries no "KEY_JUDGE" value.
     */
    @JvmField
    @Autowired(name = "KEY_JUDGE")
    var judgeFlag = true

    override fun addClientFragment() {
        add(O2OWebFragment.newInstance(url, judgeFlag))
    }

    override fun getUrl(): String? {
        return url
    }

    /**
     * The share SDK sees every result first. The fragment gets it only when it is an
     * O2OWebFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this)
            .onActivityResult(requestCode, resultCode, data)
        val fragment: Fragment? = fragment
        if (fragment is O2OWebFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so url, pageInfo and judgeFlag already hold their
        // route values during the base setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        val bean = pageInfo
        // The count event, the integral event and the read points are all skipped when pageInfo is
        // missing or its pageId is empty.
        if (bean != null && !TextUtils.isEmpty(bean.pageId)) {
            EventBus.getDefault().post(AddCountEvent(bean.pageId, bean.pageName, 0))
            EventBus.getDefault().post(AddIntegralEvent(bean.pageId, bean.pageName, 0))
            IntegralHelper.addReadIntegral(this, bean.pageId)
        }
    }

    /**
     * This mirrors onResume with false. The statistics report needs a pageId, but visibility for
     * the category is set whenever pageInfo exists.
     */
    override fun onPause() {
        super.onPause()
        val bean = pageInfo
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.pageId)) {
                StatisticsReporter.getInstance().report(
                    false,
                    bean.pageId, bean.categoryId, bean.contentType,
                    bean.source, null
                )
            }
            AddressStore.getInstance().setVisible(bean.categoryId, false)
        }
    }

    /**
     * Fires on every resume, including a return from another screen, so visibility reports can
     * repeat for one visit.
     */
    override fun onResume() {
        super.onResume()
        val bean = pageInfo
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.pageId)) {
                StatisticsReporter.getInstance().report(
                    true,
                    bean.pageId, bean.categoryId, bean.contentType,
                    bean.source, null
                )
            }
            AddressStore.getInstance().setVisible(bean.categoryId, true)
        }
    }

    override fun setTitleBar() {
        super.setTitleBar()
        ivBack?.let {
            it.setImageResource(R.drawable.ic_left_back_black)
            // With 5 dp as the unit, the back icon gets 10 dp on the left and 5 dp on the other
            // sides, in pixels.
            val padding = SizeUtils.dp2px(5f)
            it.setPadding(2 * padding, padding, padding, padding)
        }
    }
}
