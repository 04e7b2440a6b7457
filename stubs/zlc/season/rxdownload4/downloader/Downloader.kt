// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// writes a response body to a task's file, emitting the progress.
package zlc.season.rxdownload4.downloader

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.task.Task

interface Downloader {
    fun download(task: Task, response: Response<ResponseBody>): Flowable<Progress>
}
