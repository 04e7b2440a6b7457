/*
 * Serves versioned CSS and JavaScript requests for a Tencent SDK WebView from an on-disk cache,
 * and fetches them in the background when they are missing or stale. At construction the cache
 * directory is scanned once into cachedFiles. shouldInterceptRequest matches each request carrying
 * a "?vcache..." query against that list, and either streams the cached file back or calls
 * downloadResource, which builds a temp file name and hands off to downloadFile. downloadFile
 * fetches with OkHttp off the calling thread, writes to the temp directory, copies the result into
 * the cache directory under the same relative folder, and removes the temp copy. Cached file names
 * carry the version after an '@', and later requests split on that mark to compare versions.
 */
package com.dravator.basic.core.base;

import android.text.TextUtils;

import app.address.WebCachePaths;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class CachingWebViewClient extends WebViewClient {

    /**
     * Absolute paths of the files found under the cache directory. Only collectCachedFiles adds to
     * this list, and shouldInterceptRequest searches it by substring match.
     */
    public List<String> cachedFiles = new ArrayList<>();

    public CachingWebViewClient() {
        // After this scan, lookups never list the disk again. A missing cache directory is created
        // instead of scanned.
        collectCachedFiles(WebCachePaths.getWebStyleCacheDir());
    }

    /**
     * Runs asynchronously: enqueue returns at once and the callbacks run on an OkHttp worker
     * thread. fileName is the name inside tempDirPath, and resDir is the folder under the cache
     * directory that receives the final copy. An empty url does nothing.
     */
    public final void downloadFile(String url, final String fileName, final String tempDirPath, final String resDir) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // getName keeps only the last path segment of fileName. The canonical-path check then
        // refuses any destination that resolves outside the cache directory, for example a resDir
        // containing '..' segments.
        String targetName = new File(tempDirPath + File.separator + fileName).getName();
        File targetFile = new File(WebCachePaths.getWebStyleCacheDir() + File.separator + resDir + File.separator + targetName);
        if (!isWithinDir(WebCachePaths.getWebStyleCacheDir(), targetFile)) {
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Any file already at the temp path, such as one left by an earlier attempt, is
                // removed.
                File file = new File(tempDirPath + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Non-2xx responses are closed and dropped, and no file is written.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                BufferedSink sink = null;
                try {
                    // Both branches end with an empty file at the temp path and its parent folders
                    // present.
                    File file = new File(tempDirPath + File.separator + fileName);
                    if (!file.exists()) {
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    } else {
                        file.delete();
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    }

                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());//目标文件的拷贝
                    sink.close();

                    if (file.exists()) {
                        FileInputStream fis = new FileInputStream(file);
                        // The destination keeps the temp file's name, including the '@' version
                        // suffix that shouldInterceptRequest later parses.
                        File destFile = new File(WebCachePaths.getWebStyleCacheDir() + File.separator + resDir + File.separator + file.getName());
                        if (!destFile.exists()) {
                            File parentFile = destFile.getParentFile();
                            if (!parentFile.exists()) {
                                parentFile.mkdirs();
                            }
                            destFile.createNewFile();
                        }
                        // FileOutputStream truncates an existing destination, so a re-download
                        // replaces the old cached copy.
                        FileOutputStream fos = new FileOutputStream(destFile);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // read returns -1 at end of stream. From each 1024-byte chunk, only the
                        // len bytes actually read are written.
                        while ((len = fis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                        fis.close();
                        file.delete();//删除临时文件
                    }
                } catch (Exception e) {
                    //文件下载出错，删除临时文件
                    e.printStackTrace();
                    File errFile = new File(tempDirPath + File.separator + fileName);
                    if (errFile.exists()) {
                        errFile.delete();
                    }
                } finally {
                    // On success the sink was already closed; this close covers the path where
                    // writeAll threw.
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }


    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the prefix
     * test. The added trailing separator stops sibling folders from matching: with base
     * /data/cache, the target /data/cache2/a.css fails, because it does not start with
     * /data/cache/. An IOException while resolving counts as outside.
     */
    private static boolean isWithinDir(String baseDir, File target) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = target.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return path.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Walks destFilePath depth first and appends each regular file's absolute path; folders
     * themselves are not recorded. A path that is a plain file is added directly, and an empty or
     * unlistable directory adds nothing. A missing path is created as a directory and also adds
     * nothing.
     */
    public void collectCachedFiles(String destFilePath) {
        File file = new File(destFilePath);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null == files || files.length <= 0) {
                    return;
                } else {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            collectCachedFiles(files[i].getPath());
                        } else {
                            cachedFiles.add(files[i].getAbsolutePath());
                        }
                    }
                }
            } else {
                cachedFiles.add(file.getAbsolutePath());
            }
        } else {
            file.mkdirs();
        }

    }


    /**
     * resDir is the URL path, and relativePath is the URL without its scheme but with its query.
     * Trace: resDir /css/app.css gives resDirTemp /css, and relativePath h/css/app.css?vcache12
     * gives tmpFileName app.css@vcache12. The temp file is then the temp directory string followed
     * by /css/app.css@vcache12, and the cached copy lands at cacheDir/css/app.css@vcache12.
     */
    public final void downloadResource(String interceptUrl, String resDir, String relativePath) {

        String resDirTemp = "";
        if (!TextUtils.isEmpty(resDir)) {
            resDirTemp = resDir;
            if (resDir.contains("/")) {
                resDirTemp = resDir.substring(0, resDir.lastIndexOf("/"));
            }
        }

        String tmpFileName = relativePath.substring(relativePath.lastIndexOf("/") + 1);
        // Replacing '?' with '@' keeps the version in the file name without the query mark.
        // Version comparison later splits on that '@'.
        if (!TextUtils.isEmpty(tmpFileName) && tmpFileName.contains("?")) {
            tmpFileName = tmpFileName.replace("?", "@");
        }
        File tempFile = new File(WebCachePaths.getWebStyleTempDir() + resDirTemp + File.separator + tmpFileName);
        // A request whose temp path would resolve outside the temp directory is skipped without
        // downloading.
        if (!isWithinDir(WebCachePaths.getWebStyleTempDir(), tempFile)) {
            return;
        }
        downloadFile(interceptUrl, tmpFileName, WebCachePaths.getWebStyleTempDir() + resDirTemp, resDirTemp);
    }


    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Changes the mixed-content mode on the failing view's settings before the default
        // handling runs, so the change stays on that view's settings for later loads.
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setMixedContentMode(0);
        super.onReceivedError(webView, webResourceRequest, webResourceError);

    }


    /**
     * Returns a cached response only when a cached copy matches and its version is not older than
     * the requested one. Every other path returns the default handling, so the page still loads
     * from the network while any download runs in the background. Only URLs whose query starts
     * with vcache and that contain a '/' after the scheme are considered.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String interceptUrl) {

        if (TextUtils.isEmpty(interceptUrl) || !interceptUrl.contains("?")) {
            return super.shouldInterceptRequest(webView, interceptUrl);
        }

        // This value is the requested version. A longer version orders after a shorter one, so
        // "vcache10" orders after "vcache9".
        String suffixTime = interceptUrl.substring(interceptUrl.lastIndexOf("?") + 1);

        if (TextUtils.isEmpty(suffixTime) || !suffixTime.startsWith("vcache")) {
            return super.shouldInterceptRequest(webView, interceptUrl);
        }

        String relativePath = interceptUrl;
        // Both prefixes are removed, leaving host, path and query.
        if (interceptUrl.contains("http://") || interceptUrl.contains("https://")) {
            relativePath = interceptUrl.replace("http://", "");
            relativePath = relativePath.replace("https://", "");
        }

        if (!relativePath.contains("/")) {
            return super.shouldInterceptRequest(webView, interceptUrl);
        }

        // 去掉协议后的完整地址，用于生成缓存文件名
        String strippedUrl = relativePath;
        // Keeps the text from the first '/' up to the last '?', so h/css/app.css?vcache12 becomes
        // /css/app.css. That path is then searched for as a substring of the cached absolute
        // paths.
        relativePath = strippedUrl.substring(strippedUrl.indexOf("/"), strippedUrl.lastIndexOf("?"));

        boolean needDownload = true;

        for (int position = 0; position < cachedFiles.size(); position++) {
            // The first cached path containing this URL path wins, and the loop stops there
            // whatever the outcome. Any match sets needDownload to false, so a matching file
            // without an '@' is neither served nor downloaded and the request falls through to the
            // default handling.
            if (cachedFiles.get(position).contains(relativePath)) {
                needDownload = false;
                String localPath = cachedFiles.get(position);
                if (localPath.contains("@")) {
                    String fileSuffixTime = localPath.substring(localPath.lastIndexOf("@") + 1);
                    if (!TextUtils.isEmpty(fileSuffixTime) && !TextUtils.isEmpty(suffixTime)) {
                        // Equal lengths compare lexically. A requested vcache12 against a cached
                        // vcache11 counts as newer, so the stale file is deleted and refetched,
                        // and this request still goes to the network. Equal versions take the else
                        // branch and are served from disk.
                        if (suffixTime.length() > fileSuffixTime.length()
                                || (suffixTime.length() == fileSuffixTime.length() && suffixTime.compareTo(fileSuffixTime) > 0)) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            downloadResource(interceptUrl, relativePath, strippedUrl);
                        } else {
                            try {
                                String mimeTypeTmp = "text/css";
                                // Any path ending in js is served as JavaScript; everything else,
                                // whatever its extension, is labelled text/css.
                                if (relativePath.endsWith("js")) {
                                    mimeTypeTmp = "application/x-javascript";
                                }

                                File cachedFile = new File(localPath);
                                if (cachedFile.exists()) {
                                    FileInputStream fis = new FileInputStream(cachedFile);
                                    // The open stream is handed to the WebView to read. If the
                                    // file no longer exists, control falls through to the default
                                    // handling.
                                    return new WebResourceResponse(mimeTypeTmp, "UTF-8", fis);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
        }
        // No cached path contained this URL path, so the file is fetched for later loads.
        if (needDownload) {
            downloadResource(interceptUrl, relativePath, strippedUrl);
        }
        return super.shouldInterceptRequest(webView, interceptUrl);
    }

    /**
     * Legacy error callback that only delegates to the base class.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }
}
