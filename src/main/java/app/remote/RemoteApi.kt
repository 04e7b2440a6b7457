package app.remote

import okhttp3.ResponseBody
import retrofit2.Response
import wp.c_2

interface RemoteApi {
    /**
     * Fetches the given absolute URL, sending the given headers.
     */
    fun fetchWithHeaders(url: String, headers: MutableMap<String, String>): c_2<Response<ResponseBody>>
}
