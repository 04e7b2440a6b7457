// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.tools.PictureScanFileUtil (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): media-store
// scanning and a file's MIME type.
package com.dravator.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public final class PictureScanFileUtil {

    /** What getMimeType answers when nothing tells the type (always "type/subtype"). */
    private static final String UNKNOWN = "application/octet-stream";

    private PictureScanFileUtil() {
    }

    /** Adds a file (a saved photo or video) to the media store, so galleries show it. */
    public static void scanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * The MIME type of a file, "type/subtype" (callers split it at '/'): from its extension, else
     * from the image header, else "application/octet-stream".
     */
    public static String getMimeType(File file) {
        if (file == null) {
            return UNKNOWN;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (TextUtils.isEmpty(mime)) {
                mime = URLConnection.guessContentTypeFromName(name);
            }
            if (!TextUtils.isEmpty(mime)) {
                return mime;
            }
        }
        if (file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (!TextUtils.isEmpty(options.outMimeType)) {
                return options.outMimeType;
            }
        }
        return UNKNOWN;
    }
}
