// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// the entry points: task.download(...) makes the request, lets the dispatcher pick a downloader,
// which writes savePath/saveName and emits the progress; task.file() is that file.
@file:JvmName("DownloadKt")

package zlc.season.rxdownload4

import io.reactivex.Flowable
import zlc.season.rxdownload4.downloader.DefaultDispatcher
import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.request.Request
import zlc.season.rxdownload4.request.RequestImpl
import zlc.season.rxdownload4.task.Task
import java.io.File

fun String.download(
    header: Map<String, String> = emptyMap(),
    dispatcher: Dispatcher = DefaultDispatcher,
    request: Request = RequestImpl
): Flowable<Progress> = Task(this).download(header, dispatcher, request)

fun Task.download(
    header: Map<String, String> = emptyMap(),
    dispatcher: Dispatcher = DefaultDispatcher,
    request: Request = RequestImpl
): Flowable<Progress> {
    val task = this
    return request.get(task.url, header)
        .flatMap { response -> dispatcher.dispatch(response).download(task, response) }
}

/** The file a download of this URL is saved to (tasks carry it as task.file()). */
fun String.file(): File = Task(this).file()

/** Removes the task's file (and an unfinished part of it). */
fun Task.delete() {
    val file = file()
    file.delete()
    File(file.parentFile, file.name + ".download").delete()
}
