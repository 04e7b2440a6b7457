/*
 * Hosts a FlyCardFragment in the container and hands it the launch extras unchanged. The screen
 * also reports its visibility to AddressStore, setting true on resume and false on pause. The key
 * is the name of the "channel" extra read in onCreate, or defaultName when that name is null or
 * empty.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.TextUtils
import app.address.AddressStore
import app.address.StatusBarUtils
import card.FlyCardFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding

@Route(path = "/main/FlyCardActivity")
class FlyCardActivity : BaseViewBindingActivity<XinhuaActivityFragmentContainerBinding>() {
    /**
     * Used as the visibility key when the launch channel has no name.
     */
    val defaultName = "飞卡阅读"

    override fun isImmersive(): Boolean = true

    private var channel: ChannelBean? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing extras bundle and a missing "channel" entry leave channel null, which the
        // visibility checks handle.
        channel = intent?.extras?.getParcelable<ChannelBean>("channel");
    }

    override fun initContent() {
        super.initContent()
        StatusBarUtils.setDarkStatusIcons(this)
        // The fragment gets the same extras bundle, so it also sees the "channel" entry.
        addFragment(R.id.fl_content, FlyCardFragment().apply {
            arguments = intent.extras
        })
    }

    override fun onResume() {
        super.onResume()
        // TextUtils.isEmpty covers both a null channel or name and an empty name.
        if (TextUtils.isEmpty(channel?.name)) {
            AddressStore.getInstance().setPageVisible(defaultName, true)
        } else {
            AddressStore.getInstance().setPageVisible(channel?.name, true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (TextUtils.isEmpty(channel?.name)) {
            AddressStore.getInstance().setPageVisible(defaultName, false)
        } else {
            AddressStore.getInstance().setPageVisible(channel?.name, false)
        }
    }
}
