/*
 * Holds one shared OkHttp client with a 15 s connect timeout, 120 s read and write timeouts and
 * the RetrofitManager server interceptor. RetrofitRemoteApi builds its Retrofit service on it.
 */
package app.remote

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientHolder {
    val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(com.dravator.basic.common.http.RetrofitManager.serverInterceptor())
            .build()
}
