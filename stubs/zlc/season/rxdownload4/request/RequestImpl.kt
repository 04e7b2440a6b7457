// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// the default request: a streamed GET through OkHttp.
package zlc.season.rxdownload4.request

import io.reactivex.Flowable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.util.concurrent.TimeUnit

object RequestImpl : Request {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()
    }

    override fun get(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>> {
        return Flowable.fromCallable {
            val builder = okhttp3.Request.Builder().url(url)
            headers.forEach { (name, value) -> builder.header(name, value) }
            val response = client.newCall(builder.build()).execute()
            if (response.isSuccessful) {
                Response.success(response.body, response)
            } else {
                Response.error(response.body ?: "".toResponseBody(null), response)
            }
        }
    }
}
