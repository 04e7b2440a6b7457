package app.common

import io.reactivex.Flowable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.request.Request
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the X5 core download: a GET with the downloader's headers (Range and the
 * like) through its own OkHttp client, whose long read timeout suits the large core file.
 * It plays the part of the downloader's request implementation (rxdownload4's Request).
 */
object CoreDownloadClient : Request {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(com.dravator.basic.common.http.RetrofitManager.serverInterceptor())
            .build()
    }

    override fun get(url: String, headers: Map<String, String>): Flowable<Response<okhttp3.ResponseBody>> {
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
