// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// how far a download has come.
package zlc.season.rxdownload4

import java.util.Locale

class Progress(
    var downloadSize: Long = 0,
    /** -1 while the server did not say the length (chunked). */
    var totalSize: Long = 0,
    var isChunked: Boolean = false
) {
    fun totalSizeStr(): String = formatSize(totalSize)

    fun downloadSizeStr(): String = formatSize(downloadSize)

    /** Percent done, 0.0 to 100.0 (0.0 while the total is unknown). */
    fun percent(): Double {
        if (isChunked || totalSize <= 0) return 0.0
        return downloadSize.toDouble() / totalSize * 100
    }

    fun percentStr(): String = String.format(Locale.US, "%.2f%%", percent())

    override fun toString(): String = "Progress(${downloadSizeStr()}/${totalSizeStr()}, ${percentStr()})"

    companion object {
        fun formatSize(size: Long): String {
            if (size < 0) return ""
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            var value = size.toDouble()
            var unit = 0
            while (value >= 1024 && unit < units.size - 1) {
                value /= 1024
                unit++
            }
            return String.format(Locale.US, "%.2f %s", value, units[unit])
        }
    }
}
