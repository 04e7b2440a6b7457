/*
 * Turns the update check's requests into OkHttp calls. asyncGet puts the params in the query
 * string and asyncPost sends them as a form body; both go through enqueue, which reads the whole
 * reply as a string. download streams the body to path/fileName and reports progress as it goes.
 * All of them share one lazily built client that carries RetrofitManager's server interceptor, and
 * every result, error or progress step is posted through onMain. A bad URL is reported through
 * onError before any request is made.
 */
package com.dravator.basic.main.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dravator.basic.common.http.RetrofitManager;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP hook of the update check (UpdateAppManager): reads the version JSON with GET or POST and
 * downloads the new package, over OkHttp. Every answer is handed back on the main thread, where
 * the update dialog lives.
 */
public class UpdateAppUtil implements HttpManager {

    private static final long serialVersionUID = 1L;

    private static transient OkHttpClient client;

    /**
     * Synchronized so that two first calls from different threads build only one client; later
     * calls return the same instance, so all requests share its interceptor and connection pool.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(RetrofitManager.serverInterceptor()).build();
        }
        return client;
    }

    /**
     * A new Handler each time is enough because it only needs the main looper; posts run in the
     * order they were made, so a later error cannot overtake earlier progress.
     */
    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // HttpUrl.parse returns null instead of throwing for a malformed or non-http(s) URL, so
        // this check takes the place of the try/catch used in asyncPost.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            onMain(() -> callBack.onError("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // Null params are accepted despite the annotation; each entry becomes an encoded query
        // parameter, e.g. {v=3} on .../check gives .../check?v=3.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // FormBody.Builder.add rejects a null value, so a null value is sent as an empty
                // field.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an unparsable URL; catching
            // it here sends the error to the callback instead of to the caller.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            onMain(() -> callBack.onError("bad url: " + url));
            return;
        }
        enqueue(request, callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                String message = e.getMessage();
                onMain(() -> callBack.onError(message));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, which frees the connection; a
                // non-2xx status counts as an error even when a body is present.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        int code = response.code();
                        onMain(() -> callBack.onError("http " + code));
                        return;
                    }
                    // string() reads the whole body on this background thread, and only the
                    // finished text is posted.
                    String result = body.string();
                    onMain(() -> callBack.onResponse(result));
                } catch (IOException e) {
                    String message = e.getMessage();
                    onMain(() -> callBack.onError(message));
                }
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // Posted first, so on the main thread onBefore runs before any error or progress of this
        // download.
        onMain(callback::onBefore);
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            onMain(() -> callback.onError("bad url: " + url));
            return;
        }
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                String message = e.getMessage();
                onMain(() -> callback.onError(message));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        int code = response.code();
                        onMain(() -> callback.onError("http " + code));
                        return;
                    }
                    File dir = new File(path);
                    // When the folder is missing and mkdirs fails, the error is reported and
                    // nothing is written.
                    if (!dir.exists() && !dir.mkdirs()) {
                        onMain(() -> callback.onError("cannot create " + path));
                        return;
                    }
                    File file = new File(dir, fileName);
                    // contentLength is -1 when the server sends no length; then no progress is
                    // reported during the copy, only the final 1f.
                    long total = body.contentLength();
                    long read = 0;
                    long lastReport = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            long now = System.currentTimeMillis();
                            // lastReport starts at 0, so the first chunk always reports; after
                            // that, reports are at least 200 ms apart. With total 1000000 and read
                            // 250000, it posts 0.25.
                            if (total > 0 && now - lastReport > 200) {
                                lastReport = now;
                                float progress = read / (float) total;
                                onMain(() -> callback.onProgress(progress, total));
                            }
                        }
                    }
                    // Runs only after the output stream is closed, so the file is complete when
                    // onResponse gets it; 1f is sent even if throttling skipped the last chunk.
                    onMain(() -> {
                        callback.onProgress(1f, total);
                        callback.onResponse(file);
                    });
                } catch (IOException e) {
                    String message = e.getMessage();
                    onMain(() -> callback.onError(message));
                }
            }
        });
    }
}
