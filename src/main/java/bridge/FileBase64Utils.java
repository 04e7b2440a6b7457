package bridge;

import api.Base64Encoder;

/**
 * Turns a local file into a data URI ("data:&lt;type&gt;;base64,...") for a web page. The work is done
 * by {@link Base64Encoder}; this Java face gives the bridge's Kotlin callers a platform-typed result
 * (null when the file can't be read), as they expect.
 */
public final class FileBase64Utils {

    private FileBase64Utils() {
    }

    public static String toDataUri(String path, String mimeType) {
        return Base64Encoder.INSTANCE.toDataUri(path, mimeType);
    }
}
