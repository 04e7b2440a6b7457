/*
 * Fetches a URL into a directory on a two-thread pool and reports the result through a Callback
 * posted to the main thread. download first derives the file name, answers at once when the
 * finished file already exists, and refuses a second download of the same target while one is
 * running. The running set is shared between the calling thread and the workers. The body is
 * streamed into a ".tmp" sibling, reporting progress to a DownloadCallback on the way. The temp
 * file is then renamed to the target, and the target is removed from the running set whether the
 * download succeeded or not.
 */
package app.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files (start-screen ad pictures and videos) into a directory for later use. A file is
 * written under a temporary name and renamed when complete, so {@link #isFileReady} never sees a
 * half-written file. The file name is the last path segment of the URL.
 */
public final class FileDownloader {

    /** Told on the main thread how a download ended. */
    public interface Callback {
        void onSuccess(File file);

        void onFailure(Throwable error);
    }

    /**
     * A {@link Callback} that is also told when the download starts (main thread) and how far it
     * got, in percent (download thread); the finished file comes to {@link #onDownloaded}.
     */
    public interface DownloadCallback extends Callback {
        void onStart();

        void onProgress(int progress);

        void onDownloaded(File file);

        @Override
        default void onSuccess(File file) {
            // By default a successful download goes to onDownloaded, so implementers only override
            // that.
            onDownloaded(file);
        }

        /**
         * By default failures are dropped.
         */
        @Override
        default void onFailure(Throwable error) {
        }
    }

    private static final FileDownloader INSTANCE = new FileDownloader();

    /**
     * At most two downloads transfer at the same time; later ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Holds the absolute paths of targets being downloaded. It is shared by callers and workers,
     * so it is a synchronized set.
     */
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built lazily on first use by client() under the instance lock.
     */
    private OkHttpClient client;

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    private FileDownloader() {
    }

    /** Last path segment of the URL without query ("" for an empty URL). */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = null;
        try {
            name = Uri.parse(url).getLastPathSegment();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            // Used when parsing yields nothing. It drops everything after the first '?' and keeps
            // what follows the last '/'.
            String clean = url.split("\\?")[0];
            name = clean.substring(clean.lastIndexOf('/') + 1);
        }
        return name;
    }

    /** Whether the file of that URL is completely downloaded in {@code dir}. */
    public static boolean isFileReady(String url, File dir) {
        String name = getFileName(url);
        if (TextUtils.isEmpty(name) || dir == null) {
            return false;
        }
        File file = new File(dir, name);
        // A zero-length file does not count as ready.
        return file.isFile() && file.length() > 0;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(com.dravator.basic.common.http.RetrofitManager.serverInterceptor()).build();
        }
        return client;
    }

    /** Starts the download in the background unless the file is there or already downloading. */
    public void download(final String url, final File dir, final Callback callback) {
        final String name = getFileName(url);
        if (TextUtils.isEmpty(name) || dir == null) {
            notifyFailure(callback, new IllegalArgumentException("no file name in url: " + url));
            return;
        }
        final File target = new File(dir, name);
        if (isFileReady(url, dir)) {
            notifySuccess(callback, target);
            return;
        }
        // add returns false when the same target is already downloading. In that case this
        // caller's callback is not called.
        if (!running.add(target.getAbsolutePath())) {
            return;
        }
        if (callback instanceof DownloadCallback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((DownloadCallback) callback).onStart();
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The temp file sits in the same directory, so the rename at the end stays within
                // it.
                File temp = new File(dir, name + ".tmp");
                try {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Response response = client().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            throw new java.io.IOException("HTTP " + response.code() + " for " + url);
                        }
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(temp);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            // contentLength is -1 when the server sends no length; with total at 0
                            // or below, no progress is reported.
                            long total = body.contentLength();
                            long done = 0;
                            int lastProgress = -1;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (callback instanceof DownloadCallback && total > 0) {
                                    // Example: 512 of 2048 bytes gives 25. Progress is only
                                    // reported when the percentage changes, so there are at most
                                    // 101 calls.
                                    int progress = (int) (done * 100 / total);
                                    if (progress != lastProgress) {
                                        lastProgress = progress;
                                        ((DownloadCallback) callback).onProgress(progress);
                                    }
                                }
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        response.close();
                    }
                    // The renamed file appears complete in one step, which is what isFileReady
                    // relies on.
                    if (!temp.renameTo(target)) {
                        throw new java.io.IOException("cannot rename " + temp);
                    }
                    notifySuccess(callback, target);
                } catch (Exception e) {
                    // Any failure removes the partial temp file before reporting the error.
                    temp.delete();
                    notifyFailure(callback, e);
                } finally {
                    // Removing the target here, even after a failure, lets a later call start the
                    // download again.
                    running.remove(target.getAbsolutePath());
                }
            }
        });
    }

    private void notifySuccess(final Callback callback, final File file) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file);
                }
            });
        }
    }

    private void notifyFailure(final Callback callback, final Throwable error) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }
}
