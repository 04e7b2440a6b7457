package app.common;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache as the settings page shows and clears it: the files under the app's cache
 * directories (internal and external).
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** The size of the cache, formatted for display (e.g. "1.2 MB"). */
    public static String getCacheSize(Context context) {
        return Formatter.formatFileSize(context, sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    /** Deletes everything under the cache directories (the directories themselves stay). */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
