/*
 * Copies an asset's stream into memory in 8 KB chunks and decodes the whole as UTF-8; a null
 * context or path, or any failure while opening or reading, yields null, and the stream is closed
 * in every case.
 */
package app.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a text asset whole; null when the asset is missing or unreadable.
 */
public final class AssetReader {

    private AssetReader() {
    }

    public static String readAsset(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character that is split across two
            // chunks intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
