/*
 * Passes the HTTP response body to a callback as a string. The callback gets an empty string when
 * the body is null or the request fails.
 */
package api

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.Response

class ResponseBodyObserver(private val callback: (String) -> Unit) : Observer<Response<ResponseBody>>{
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(r: Response<ResponseBody>) {
        // Retrofit leaves body() null for unsuccessful statuses, so those responses also produce
        // an empty string.
        val string = r.body()?.string() ?: ""
        callback.invoke(string)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke("")
    }

    override fun onComplete() {

    }
}
