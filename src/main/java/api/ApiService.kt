/*
 * Declares the Retrofit endpoints, in which every call takes its full address from the caller
 * through @Url and returns an RxJava 3 Observable of the raw Response<ResponseBody>. Callers parse
 * the body themselves and pick the encoding: query string, form fields, multipart parts or a
 * serialized body.
 */
package api

import retrofit2.Response
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

interface ApiService {
    
    /**
     * GET 请求
     */
    @GET
    fun getContent(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody>>?

    /**
     * 表单提交
     */
    @FormUrlEncoded
    @POST
    fun postForm(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody>>?

    /**
     * Multipart 提交
     */
    @Multipart
    @POST
    open fun postMultipart(
        @Url url: String?,
        @PartMap params: Map<String?, String?>?,
        @Part files: List<MultipartBody.Part?>?
    ): Observable<Response<ResponseBody>>?


    @POST
    open fun postData(@Url url: String?, @Body params: Map<String, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody>>?

    /**
     * 文件上传（Multipart），请求头由页面指定
     */
    @Multipart
    @POST
    fun uploadFiles(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part files: List<MultipartBody.Part>
    ): Observable<Response<ResponseBody>>

}
