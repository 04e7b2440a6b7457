/*
 * Two Retrofit e-card endpoints on absolute URLs, each sending the header filterSignature:true.
 * isBound sends appUserId as a query parameter and gets a Boolean in BaseResponse3.
 * getUserEcardInfo posts ECardParam as the request body and gets a string map.
 */
package app.ecard

import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.dao.model.params.hz.ECardParam
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

interface ECardApi {
    @Headers("filterSignature:true")
    @GET("https://ecard.customer.example/api/index/isBind.html")
    fun isBound(@Query("appUserId") id: String): Observable<BaseResponse3<Boolean>>

    @Headers("filterSignature:true")
    @POST("https://api.customer.example/Service_Operation/GetUserEcardInfo")
    fun getUserEcardInfo(@Body param: ECardParam): Observable<BaseResponse3<HashMap<String, String>>>
}
