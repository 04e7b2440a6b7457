// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// reads the whole body into "<file>.download", then renames it to the task's file.
package zlc.season.rxdownload4.downloader

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.task.Task
import java.io.File
import java.io.IOException

class NormalDownloader : Downloader {

    override fun download(task: Task, response: Response<ResponseBody>): Flowable<Progress> {
        return Flowable.create({ emitter ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                response.errorBody()?.close()
                emitter.onError(IOException("download failed: HTTP ${response.code()} ${task.url}"))
                return@create
            }
            val file = task.file()
            val tmp = File(file.parentFile, file.name + ".download")
            try {
                file.parentFile?.mkdirs()
                val total = body.contentLength()
                val progress = Progress(0, total, total < 0)
                emitter.onNext(Progress(0, total, total < 0))
                body.byteStream().use { input ->
                    tmp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var lastEmit = 0L
                        while (!emitter.isCancelled) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            progress.downloadSize += read
                            val now = System.currentTimeMillis()
                            if (now - lastEmit >= 200) {
                                lastEmit = now
                                emitter.onNext(Progress(progress.downloadSize, total, total < 0))
                            }
                        }
                    }
                }
                if (emitter.isCancelled) {
                    tmp.delete()
                    return@create
                }
                // An existing file is always deleted and downloaded again, unlike rxdownload4,
                // which first checks it with the task's validator and, when it passes, emits its
                // size without reading the body.
                if (file.exists() && !file.delete()) {
                    throw IOException("cannot replace $file")
                }
                if (!tmp.renameTo(file)) {
                    throw IOException("cannot rename $tmp to $file")
                }
                val size = file.length()
                emitter.onNext(Progress(size, if (total < 0) size else total, false))
                emitter.onComplete()
            } catch (e: Exception) {
                tmp.delete()
                if (!emitter.isCancelled) emitter.onError(e)
            } finally {
                body.close()
            }
        }, BackpressureStrategy.LATEST)
    }
}
