package common

import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.downloader.Downloader
import zlc.season.rxdownload4.downloader.NormalDownloader

/**
 * The dispatcher of the mini program template downloads: a template zip is always fetched whole
 * (no resumed ranges), so a partial file of an older template is never continued; the downloader
 * writes it to "<file>.download" and renames it when complete.
 */
object DownloadDispatcher : Dispatcher {
    override fun dispatch(response: Response<ResponseBody>): Downloader = NormalDownloader()
}
