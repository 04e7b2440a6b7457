package com.org.opensky.weipin.android.util;

import android.os.Environment;

import java.io.File;

/** Files of the app's download folders on the external storage. */
public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils instance() {
        return INSTANCE;
    }

    /** The bytes under a file or folder, 0 when it is not there. */
    public long getFileSize(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) size += getFileSize(c);
        return size;
    }

    /** Deletes everything inside the folder at path (the folder stays). */
    public void delAllFile(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) return;
        for (File c : children) {
            if (c.isDirectory()) delAllFile(c.getPath());
            c.delete();
        }
    }

    /** Makes (if needed) and returns a folder under the external storage. */
    public File createSDDir(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        return dir;
    }
}
