package app.common;

import android.content.Context;

import java.io.File;

/**
 * App file locations.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Directory of downloaded start-screen ad pictures and videos (files/ad), created on demand. */
    public static File getAdDir() {
        Context context = AppUtils.getAppContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "ad");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Directory of downloaded documents (the app's external Download directory, else files/download), created on demand. */
    public static File getDownloadDir(Context context) {
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The extension of a file name or path without the dot ("" when it has none), e.g. "pdf". */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
