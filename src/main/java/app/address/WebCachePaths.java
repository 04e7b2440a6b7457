/*
 * Holds directory paths for H5 template and detail caches. The constants sit under "webStyleFile"
 * at the external storage root and are fixed when the class initialises. The two getters build
 * per-app paths under the app's Android/data cache folder on each call. Those getters need
 * AppUtils.getAppContext to return a context.
 */
package app.address;

import android.os.Environment;

import app.common.AppUtils;

/**
 * H5缓存路径管理
 */
public class WebCachePaths {
    /**
     * 缓存模板文件夹
     */
    public static final String TEMPLATE_CACHE_DIR = Environment.getExternalStorageDirectory() + "/webStyleFile/webTemplateCache";
    /**
     * 临时模板文件夹
     */
    public static final String TEMPLATE_TEMP_DIR = Environment.getExternalStorageDirectory() + "/webStyleFile/webTemplateTemporary";
    /**
     * 缓存详情文件夹
     */
    public static final String HTML_CACHE_DIR = Environment.getExternalStorageDirectory() + "/webStyleFile/webHtmlCache";
    /**
     * 临时详情文件夹
     */
    public static final String HTML_TEMP_DIR = Environment.getExternalStorageDirectory() + "/webStyleFile/webHtmlTemporary";

    /**
     * 缓存路径统一
     */
    public static final String WEB_STYLE_DIR = Environment.getExternalStorageDirectory() + "/webStyleFile";

    /**
     * 新样式缓存文件夹
     */
    public static String getWebStyleCacheDir() {
        // Shares its prefix with getWebStyleTempDir; the two differ only in the last segment.
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtils.getAppContext().getPackageName() + "/cache/webStyleFile/webStyleCache";
        return path;
    }

    /**
     * 新样式临时文件夹
     */
    public static String getWebStyleTempDir() {
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtils.getAppContext().getPackageName() + "/cache/webStyleFile/webStyleTemporary";
        return path;
    }
}
