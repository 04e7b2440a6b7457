/*
 * Reads a whole local file into memory and returns it as a string of the form
 * data:<type>;base64,<encoded bytes>. It returns null when the path is empty or when opening or
 * reading the file fails.
 */
package api

import android.text.TextUtils
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException

object Base64Encoder {

    fun toDataUri(path: String, type: String): String? {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        var inputStream: FileInputStream? = null;
        return try {
            inputStream = FileInputStream(path);
            // The buffer is sized from available() on the newly opened stream and is filled with a
            // single read.
            val bytes = ByteArray(inputStream.available());
            inputStream.read(bytes);
            val format = String.format("data:%s;base64,%s", type, Base64.encodeToString(bytes, Base64.NO_CLOSE));
            format
        } catch (e: Exception) {
            e.printStackTrace();
            null
        } finally {
            try {
                inputStream?.close();
            } catch (e: IOException) {
                e.printStackTrace();
            }
        }
    }
}
