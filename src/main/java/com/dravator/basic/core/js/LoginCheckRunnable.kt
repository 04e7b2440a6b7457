/*
 * Runs after a login step and routes the pending request by login state. For a logged-in user, a
 * "CITIZEN" entry in the list sends the request to authorization. Any other list goes to the
 * mini-app permission flow. Without a login, the page gets a callback instead.
 */
package com.dravator.basic.core.js

import com.dravator.basic.core.widget.web.miniprogram.AppBean
import user.UserManager
import net.dravator.jssdk.JsCallback2
import org.json.JSONObject

class LoginCheckRunnable(
    private val list: ArrayList<String>,
    private val callback: XhJsCallback2,
    private val jsCallback: JsCallback2,
    private val authorized: Boolean,
    private val appId: String,
    private val bean: AppBean
) :
    Runnable {
    override fun run() {
        if (UserManager.getInstance().isLogin) {
            // Only an exact match of the string "CITIZEN" selects the authorization path.
            if (list.contains("CITIZEN")) {
                callback.forwardAuthorization(jsCallback, authorized, appId, bean, list)
            } else {
                callback.forwardMiniAppPermission(jsCallback, authorized, appId, bean, list)
            }
        } else {
            // 未登录
            callback.fragment
                .evaluateJavascript(jsCallback.getCallbackJsAction(JSONObject().apply {
                    put("data", null)
                }))
        }
    }
}
