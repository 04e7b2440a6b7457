/*
 * Implements RemoteApi with its own OkHttp client and Retrofit service, and passes each call
 * straight through to that service. Every request goes through the client below, so it gets the
 * RetrofitManager server interceptor, a 15 s connect timeout, 600 s read and write timeouts and
 * HTTP/1.1 only. Through RemoteApi.get the object can also be handed to rxdownload4 as its
 * download Request.
 */
package app.common

import app.remote.RemoteApi
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramResponse
import io.reactivex.Flowable
import io.reactivex.Observable
import retrofit2.http.QueryMap
import java.util.Collections
import java.util.concurrent.TimeUnit

object FallbackRemoteApi : RemoteApi {
    /**
     * With 600 s read and write timeouts, a streamed body may stall for up to ten minutes between
     * reads before the call fails.
     */
    val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .addInterceptor(com.dravator.basic.common.http.RetrofitManager.serverInterceptor())
            .build()

    private interface FallbackService {
        // @Streaming returns the body without buffering it, so the caller reads it from the open
        // connection and must close it; @Url makes the passed absolute URL replace the base URL.
        @Streaming
        @GET
        fun fetchWithHeaders(@Url url: String,
                             @HeaderMap headers: MutableMap<String, String>): Flowable<Response<ResponseBody>>

        @GET("miniapp/api/miniProgram/getVersion")
        fun getMiniProgramVersion(@QueryMap params: Map<String, String>): Observable<MiniProgramResponse>
    }

    /**
     * The io call adapter makes each returned Observable or Flowable subscribe on Schedulers.io();
     * the relative getVersion path resolves against the base URL given here.
     */
    private val service: FallbackService = Retrofit.Builder()
            .baseUrl("http://www.example.com")
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FallbackService::class.java)

    override fun getMiniProgramVersion(params: Map<String, String>): Observable<MiniProgramResponse> {
        return service.getMiniProgramVersion(params)
    }

    override fun fetchWithHeaders(url: String, headers: MutableMap<String, String>): Flowable<Response<ResponseBody>> {
        return service.fetchWithHeaders(url, headers)
    }
}
