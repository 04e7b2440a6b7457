/*
 * The contract for raw and mini-program requests, which doubles as an rxdownload4 Request. Its get
 * method sends downloads through fetchWithHeaders. FallbackRemoteApi and RetrofitRemoteApi both
 * implement it by delegating to a Retrofit service.
 */
package app.remote

import okhttp3.ResponseBody
import retrofit2.Response
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramResponse
import io.reactivex.Flowable
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap
import zlc.season.rxdownload4.request.Request

interface RemoteApi : Request {
    fun fetchWithHeaders(url: String, headers: MutableMap<String, String>): Flowable<Response<ResponseBody>>

    /** The mini program of the given versionId (with the common params). */
    @GET("miniapp/api/miniProgram/getVersion")
    fun getMiniProgramVersion(@QueryMap params: Map<String, String>): Observable<MiniProgramResponse>

    /**
     * toMutableMap copies the read-only headers into a new map, because fetchWithHeaders takes a
     * MutableMap.
     */
    override fun get(url: String, headers: Map<String, String>) = fetchWithHeaders(url, headers.toMutableMap())
}
