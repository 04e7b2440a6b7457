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
}
