/*
 * Makes every download dispatched through it use NormalDownloader, whatever the server response
 * contains.
 */
package app.micro

import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.downloader.Downloader
import zlc.season.rxdownload4.downloader.NormalDownloader

/*
 * 始终返回普通下载器
 */
object DownloadResponseTransformer : Dispatcher {
    override fun dispatch(response: Response<ResponseBody>): Downloader =
        NormalDownloader()
}
