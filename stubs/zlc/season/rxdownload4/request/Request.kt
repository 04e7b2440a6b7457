// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// the HTTP GET a download is made with.
package zlc.season.rxdownload4.request

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response

interface Request {
    fun get(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>>
}
