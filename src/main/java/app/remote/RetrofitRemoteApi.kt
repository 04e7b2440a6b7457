/*
 * Implements RemoteApi by delegating each call to a Retrofit service built on
 * HttpClientHolder.client. It declares the same endpoints and Retrofit setup as FallbackRemoteApi,
 * but its client has 120 s read and write timeouts and does not pin HTTP/1.1. Calls from
 * rxdownload4 arrive through RemoteApi.get and end in fetchWithHeaders here.
 */
package app.remote

import io.reactivex.schedulers.Schedulers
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
import io.reactivex.Observable
import retrofit2.http.QueryMap
import io.reactivex.Flowable

object RetrofitRemoteApi : RemoteApi {
    interface UrlService {
        @Streaming
        @GET
        fun fetchWithHeaders(@Url url: String,
                             @HeaderMap headers: MutableMap<String, String>): Flowable<Response<ResponseBody>>

        @GET("miniapp/api/miniProgram/getVersion")
        fun getMiniProgramVersion(@QueryMap params: Map<String, String>): Observable<MiniProgramResponse>
    }

    /**
     * The call adapter makes every returned stream subscribe on Schedulers.io(), and Gson parses
     * the mini-program response.
     */
    private val service: UrlService = Retrofit.Builder()
            .baseUrl("http://www.example.com")
            .client(HttpClientHolder.client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(UrlService::class.java)

    override fun getMiniProgramVersion(params: Map<String, String>): Observable<MiniProgramResponse> {
        return service.getMiniProgramVersion(params)
    }

    override fun fetchWithHeaders(url: String, headers: MutableMap<String, String>): Flowable<Response<ResponseBody>> {
        return service.fetchWithHeaders(url, headers)
    }
}
