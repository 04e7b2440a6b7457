/*
 * Provides the app's service URLs and the encrypted user token. Most backend URLs are built by
 * appending a path to a base URL that ends in a slash. The integral backend base is switched by
 * SiteConfig.isFlagV(), so the finish-task and user-score URLs follow that flag.
 */
package app.ecard

import com.google.gson.Gson
import com.dravator.basic.dao.model.others.jsbridge.XhJsUserTokenParam
import app.integral.SiteConfig
import user.UserManager
import app.crypto.EncryptUtils
import app.config.BaseConfig

object UrlConfig : BaseConfig() {
    const val STEP_TAG = "step"

    const val JLPAY_BASE_URL = "https://mf.jlpay.com"
    const val UNION_QR_BASE_URL = "https://qr.95516.com"

    /**
     * Serializes the current user's us value and the current time in milliseconds to JSON, then
     * encrypts it with encryptHJWithoutIV. Because the timestamp changes, calls in different
     * milliseconds encrypt different plaintext.
     */
    fun getEncryptedUserToken(): String {
        return EncryptUtils.encryptHJWithoutIV(Gson().toJson(
                XhJsUserTokenParam(UserManager.getInstance().user.us, System.currentTimeMillis())))
    }

    fun getSourceId() = "example-source-id"

    fun getJlpayBaseUrl(): String = JLPAY_BASE_URL

    fun getUnionQrBaseUrl(): String = UNION_QR_BASE_URL

    /**
     * 任务完成接口
     */
    fun getFinishTaskUrl(): String {
        return "${getIntegralBackendUrl()}integral_system/task/finishTaskForPartner"
    }

    fun getSmartH5MainUrl(): String {
        return "http://smart.customer.example/fans-festival-H5/#/main"
    }

    fun getIntegralH5Url(): String {
        return "https://smart.customer.example/multi-H5/integral.html"
    }

    /**
     * Both bases must keep their trailing slash, because callers join paths with no separator.
     */
    fun getIntegralBackendUrl(): String {
        return if (SiteConfig.isFlagV()) {
            "https://integral-system-backend.media.example/"
        } else "http://backend-test.media.example/"
    }

    fun getFinishTaskServeUrl(): String {
        return "${getServeBaseUrl()}serve/finishTask"
    }

    fun getKingKongClicksUrl(): String {
        return "${getServeBaseUrl()}serve/addKingKongClicks"
    }

    /**
     * The trailing slash matters here too, since the finish-task and King Kong click URLs append
     * their path to this value directly.
     */
    fun getServeBaseUrl(): String {
        return "https://backend-api.media.example/"
    }

    /**
     * 获取用户积分
     */
    fun getUserScoreUrl(): String {
        return "${getIntegralBackendUrl()}integral_system/task/getUserScore"
    }
}
