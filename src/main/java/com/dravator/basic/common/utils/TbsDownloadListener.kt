/*
 * Logs the X5 core's download and install progress; when installation reports code 200 it stores
 * status 1, runs X5 initialisation again and deletes the core file it was given.
 */
package com.dravator.basic.common.utils

import android.content.Context
import app.common.AppLogger
import com.blankj.utilcode.util.FileUtils
import com.tencent.smtt.sdk.TbsListener

class TbsDownloadListener constructor(
    private val context: Context, private val coreFile: String?
) : TbsListener {
    override fun onDownloadFinish(code: Int) {
        AppLogger.debug("x5onDownloadFinish: $code")
    }

    override fun onInstallFinish(code: Int) {
        AppLogger.debug("x5onInstallFinish: $code")
        if (code == 200) {
            X5Initializer.saveInitStatus(context, 1)
            X5Initializer.initX5(context)
            // coreFile is null when the listener comes from downloadIfWifi.
            FileUtils.delete(coreFile)
        }
    }

    override fun onDownloadProgress(progress: Int) {
        AppLogger.debug("x5onDownloadProgress: $progress")
    }
}
