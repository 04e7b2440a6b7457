// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// picks the downloader for a response (rxdownload4 picks a ranged one when the server allows ranges).
package zlc.season.rxdownload4.downloader

import okhttp3.ResponseBody
import retrofit2.Response

interface Dispatcher {
    fun dispatch(response: Response<ResponseBody>): Downloader
}

/** The default dispatcher: every response is read through in one piece. */
object DefaultDispatcher : Dispatcher {
    override fun dispatch(response: Response<ResponseBody>): Downloader = NormalDownloader()
}
