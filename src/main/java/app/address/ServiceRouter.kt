/*
 * Opens order and service pages through the XuanChengService that ARouter resolves. If navigation
 * yields no service, the call does nothing.
 */
package app.address

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.XuanChengService
import user.UserManager
import org.json.JSONObject

object ServiceRouter {
    fun openOrderPage(context: Context, params: JSONObject?){
        // A missing key, or null params, becomes an empty string; orderNum below is handled the
        // same way.
        val codeType = if (params?.has("codeType") == true){
            params.optString("codeType")
        } else ""
        val userId = UserManager.getInstance().getUserId()
        val orderNum = if (params?.has("orderNum") == true){
            params.optString("orderNum")
        } else ""
        ARouter.getInstance()
            .navigation(XuanChengService::class.java)
            ?.openOrder(
                context,
                codeType, userId, orderNum
            )
    }

    fun openServicePage(context: Context, data: Any?){
        ARouter.getInstance()
            .navigation(XuanChengService::class.java)
            ?.openService(
                context,
                data
            )
    }
}
