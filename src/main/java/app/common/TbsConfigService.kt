/*
 * A Retrofit endpoint for the TBS config JSON; its absolute URL overrides any base URL.
 */
package app.common

import com.dravator.basic.common.utils.TbsConfig
import io.reactivex.Observable
import retrofit2.http.GET

interface TbsConfigService {
    @GET("https://media.maker.example/json/tbs.json")
    fun fetchTbsConfig(): Observable<TbsConfig>
}
