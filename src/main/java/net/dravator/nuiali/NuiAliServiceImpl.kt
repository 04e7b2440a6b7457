/*
 * Routed service that supplies speech token providers; each createTokenProvider call returns a new
 * NuiAliTokenProvider, ignores the given activity, and init does nothing.
 */
package net.dravator.nuiali

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.NuiAliService

import speech.TokenProvider

@Route(path = "/nuiali/NuiALiService")
class NuiAliServiceImpl : NuiAliService {
    override fun init(context: Context?) {}

    override fun createTokenProvider(activity: Activity): TokenProvider {
        return NuiAliTokenProvider()
    }
}
