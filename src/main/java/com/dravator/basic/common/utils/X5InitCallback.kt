/*
 * Receives the X5 environment result: an X5 load stores status 2, while a failed load falls back
 * to the Wi-Fi-only download, but only when built with download set.
 */
package com.dravator.basic.common.utils

import android.content.Context
import app.common.AppLogger
import com.tencent.smtt.sdk.QbSdk

class X5InitCallback(private val context: Context,private val download:Boolean) : QbSdk.PreInitCallback {
    override fun onViewInitFinished(isX5: Boolean) {
        AppLogger.debug("isX5:$isX5")
        if (isX5) {
            X5Initializer.saveInitStatus(context, 2)
        } else if(download){//X5内核加载失败再使用Download初始化一次
            X5Initializer.downloadIfWifi(context)
        }
    }

    override fun onCoreInitFinished() {
        AppLogger.debug("x5 init finished")
    }
}
