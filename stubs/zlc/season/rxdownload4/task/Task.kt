// Small working replacement of RxDownload4 (zlc.season:rxdownload4), which no registry serves:
// one download: the URL, and the file it is saved to (savePath/saveName).
package zlc.season.rxdownload4.task

import java.io.File

open class Task(
    var url: String,
    var taskName: String = url.substringBefore('?').substringAfterLast('/'),
    var saveName: String = "",
    var savePath: String = DEFAULT_SAVE_PATH,
    var extraInfo: String = ""
) {
    /** The file name: saveName, or else the last segment of the URL. */
    fun realSaveName(): String = if (saveName.isNotEmpty()) saveName else taskName

    /** The file this task is saved to. */
    fun file(): File = File(savePath, realSaveName())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Task && url == other.url && file() == other.file()
    }

    override fun hashCode(): Int = url.hashCode() * 31 + file().hashCode()

    override fun toString(): String = "Task(url=$url, file=${file()})"

    companion object {
        /** Where tasks without a savePath are saved. */
        @JvmField
        var DEFAULT_SAVE_PATH: String = System.getProperty("java.io.tmpdir") ?: "."
    }
}
