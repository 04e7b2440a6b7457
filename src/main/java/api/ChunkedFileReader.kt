package api

import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Reads a file in chunks of chunkSize bytes on a pool of threads and hands each chunk, with its
 * index and byte offset, to onChunk. The last chunk holds the rest of the file.
 */
class ChunkedFileReader(
    private val file: File,
    private val threads: Int,
    private val chunkSize: Int,
    private val onChunk: (chunk: Int, offset: Long, data: ByteArray?) -> Unit
) {

    /** Starts reading; onDone (may be null) runs once every chunk has been handed on. */
    fun start(onDone: (() -> Unit)?) {
        val length = file.length()
        val count = ((length + chunkSize - 1) / chunkSize).toInt()
        val pool = Executors.newFixedThreadPool(threads.coerceAtLeast(1))
        for (chunk in 0 until count) {
            pool.execute {
                val offset = chunk.toLong() * chunkSize
                val size = minOf(chunkSize.toLong(), length - offset).toInt()
                val data = ByteArray(size)
                RandomAccessFile(file, "r").use { input ->
                    input.seek(offset)
                    input.readFully(data)
                }
                onChunk(chunk, offset, data)
            }
        }
        pool.shutdown()
        if (onDone != null) {
            Thread {
                pool.awaitTermination(1, TimeUnit.HOURS)
                onDone()
            }.start()
        }
    }
}
