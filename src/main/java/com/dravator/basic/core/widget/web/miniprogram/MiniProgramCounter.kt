package com.dravator.basic.core.widget.web.miniprogram

import android.content.Context
import app.common.AppLogger
import prefs.AppPreferences

/**
 * Counts the opens of each mini program and how long its page stayed open.
 */
object MiniProgramCounter {

    private val openedAt = HashMap<String, Long>()

    /** Records one more open of the mini program and when its page at url opened. */
    fun recordOpen(context: Context, appBean: AppBean, url: String?) {
        val key = "mini_program_opens_" + appBean.code
        val prefs = AppPreferences()
        prefs.setInt(key, prefs.getInt(key, 0) + 1)
        if (url != null) openedAt[url] = System.currentTimeMillis()
    }

    /** Logs how long the page at url stayed open, once its web view goes. */
    fun onWebViewDestroy(context: Context, url: String?) {
        val start = openedAt.remove(url ?: return) ?: return
        AppLogger.log("mini program $url open ${System.currentTimeMillis() - start} ms")
    }
}
