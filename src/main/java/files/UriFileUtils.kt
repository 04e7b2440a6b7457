package files

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/** Copies what a content URI points at into the app's cache. */
object UriFileUtils {
    /** The copy's path (cache/[name]), or null when the URI cannot be read. */
    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri, name: String): String? {
        val file = File(context.cacheDir, name)
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } ?: return null
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
        return file.absolutePath
    }
}
