/*
 * Lets a web view serve files from local storage. A URL whose host matches MediaConvergenceXinhua,
 * ignoring case, is turned into a file path and answered with a response that streams that file;
 * any other URL, or any failure, gets the given response back unchanged.
 */
package api

import android.net.Uri
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection
import java.util.Locale

class LocalResourceInterceptor {

    companion object {
        /**
         * 拦截本地资源，转换为文件流的形式
         */
        fun interceptLocalFile(response: WebResourceResponse?, url: String?): WebResourceResponse? {
            if (url.isNullOrEmpty()) {
                return response
            }

            if (url.contains("MediaConvergenceXinhua") || url.contains("MediaConvergenceXinhua".lowercase(
                    Locale.getDefault()
                ))
            ) {
                try {
                    val parse = Uri.parse(url)
                    if (!"MediaConvergenceXinhua".equals(parse?.host, true)) {
                        return response
                    }
                    // 去掉固定长度（30 个字符）的前缀，得到文件的本地路径
                    val path: String = url.substring(30)
                    val mimeType: String? = getMimeTypeForPath(path)
                    // A missing file throws here and falls through to the catch, so the original
                    // response is returned. Otherwise the opened stream is handed to the new
                    // response rather than closed.
                    val fileInputStream = FileInputStream(path)
                    return WebResourceResponse(mimeType, "utf-8", fileInputStream)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return response
        }

        fun getMimeType(file: File): String? {
            return URLConnection.getFileNameMap().getContentTypeFor(file.name)
        }

        /**
         * The MIME type is looked up from the file name through URLConnection's file name map. It
         * is null for an empty path, a file that does not exist, or an unrecognised name.
         */
        fun getMimeTypeForPath(path: String?): String? {
            if (path.isNullOrEmpty()) {
                return null
            }
            val file = File(path)
            if (file.exists()) {
                return getMimeType(file)
            }
            return null
        }

    }
}
