package app.address

import android.content.Context
import app.integral.SiteConfig
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult

/**
 * Start-screen loading of the site info: asks the server through SiteConfig (which caches a good
 * answer and falls back to the cached one) and hands the result to the callback on the main
 * thread, once, whether the request worked or not.
 */
object SplashLoader {

    fun loadSiteInfo(context: Context, callback: Function1<RequestSiteInfoResult?, Void?>) {
        SiteConfig.loadSiteInfo(context) { result ->
            callback.invoke(result)
            Unit
        }
    }
}
