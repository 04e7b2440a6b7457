/*
 * Bundles what it needs into an action that runs when an activity result arrives. The returned
 * Intent is ignored. The action schedules a login check on the web view and then removes the
 * dialog fragment that carries the request.
 */
package com.dravator.basic.core.js

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import net.dravator.jssdk.JsCallback2
import ghost.GhostFragment

class ActivityResultAction(
    private val manager: FragmentManager,
    private val dialog: GhostFragment,
    private val callback: XhJsCallback2,
    private val list: ArrayList<String>,
    private val jsCallback: JsCallback2,
    private val flag: Boolean,
    private val appId: String,
    private val bean: AppBean
) : (Intent?) -> Unit {
    override fun invoke(data: Intent?) {
        // The check runs 500 ms later and not at once, and the dialog is removed right away,
        // before the check has run.
        callback.fragment.webView.postDelayed(
            LoginCheckRunnable(list, callback, jsCallback, flag, appId, bean),
            500
        )
        manager.beginTransaction()
            .remove(dialog)
            .commit()
    }
}
