package files

import android.content.Context
import android.net.Uri
import java.io.File

/** Copies what a content URI points at into the app's cache. */
object UriFileUtils {
    /** The copy's path (cache/[name]), or null when the URI cannot be read. */
    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri, name: String): String? {
        val file = File(context.cacheDir, name)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
        return file.absolutePath
    }
}
