package com.dravator.basic.common.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseApplication;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's one HTTP client: a Retrofit over OkHttp with Gson, RxJava 2 and RxJava 3 adapters.
 * <p>
 * Every service interface of the app is created here, with {@link #DEFAULT_BASE_URL} as base.
 * Requests go out through these interceptors, in this order:
 * <ol>
 *   <li>the "BaseUrlName" header: its value (a full URL) replaces the base URL of that one
 *   request, and the header is removed;</li>
 *   <li>the "filterSignature" marker header is removed (it only tells a signing step to leave the
 *   request alone; no signing is done here);</li>
 *   <li>the interceptors added through {@link #register(Interceptor)};</li>
 *   <li>the server setting: when the system property {@value #SERVER_PROPERTY} (or, failing
 *   that, the environment variable {@value #SERVER_ENV}) is set, e.g. to
 *   "http://127.0.0.1:8080", every request's scheme, host and port - absolute URLs included - are
 *   rewritten to that address. The original host travels in the "X-Original-Host" header.</li>
 * </ol>
 * A reply whose JSON code is the login-expired code (200000) sends the
 * "com.dravator.basic.LOGIN_EXPIRED" broadcast that MainActivity listens for.
 */
public class RetrofitManager {

    /** System property naming the backend address that every request is sent to. */
    public static final String SERVER_PROPERTY = "app.server";
    /** Environment variable read when the system property is not set. */
    public static final String SERVER_ENV = "APP_SERVER";
    /** The site's own API base; service paths without a leading '/' are resolved under it. */
    public static final String DEFAULT_BASE_URL = "https://app.example/";

    public static final String HEADER_BASE_URL_NAME = "BaseUrlName";
    public static final String HEADER_FILTER_SIGNATURE = "filterSignature";
    public static final String HEADER_ORIGINAL_HOST = "X-Original-Host";

    public static final String ACTION_LOGIN_EXPIRED = "com.dravator.basic.LOGIN_EXPIRED";
    private static final Pattern EXPIRED_CODE = Pattern.compile("\"code\"\\s*:\\s*\"?200000\\b");

    private static volatile RetrofitManager instance;

    private final List<Interceptor> registered = new CopyOnWriteArrayList<>();
    private final HttpUrl serverOverride;
    private OkHttpClient client;
    private Retrofit retrofit;
    private Retrofit syncRetrofit;

    /**
     * Reports upload progress of a request body.
     */
    public interface VideoProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private RetrofitManager() {
        serverOverride = readServerSetting();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the current instance, so the next getInstance() reads the server setting again (tests
     * that change the property call this).
     */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * The address from the server setting, or null when it is unset or not a URL.
     */
    public static HttpUrl readServerSetting() {
        String value = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(value)) {
            value = System.getenv(SERVER_ENV);
        }
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        if (!value.startsWith("http://") && !value.startsWith("https://")) {
            value = "http://" + value;
        }
        return HttpUrl.parse(value);
    }

    public HttpUrl getServerOverride() {
        return serverOverride;
    }

    /**
     * The server setting's rewrite for the clients that build their own OkHttpClient (update
     * check, downloads): at each request it does what this manager's own client does.
     */
    public static Interceptor serverInterceptor() {
        return chain -> {
            HttpUrl server = getInstance().getServerOverride();
            return server == null ? chain.proceed(chain.request()) : new ServerOverrideInterceptor(server).intercept(chain);
        };
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = buildRetrofit(getClient());
        }
        return retrofit;
    }

    /**
     * A Retrofit for blocking Call.execute() use (chunk uploads): same interceptors, longer
     * timeouts.
     */
    public synchronized Retrofit getSyncRetrofit() {
        if (syncRetrofit == null) {
            OkHttpClient syncClient = getClient().newBuilder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
            syncRetrofit = buildRetrofit(syncClient);
        }
        return syncRetrofit;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = buildClient();
        }
        return client;
    }

    /**
     * Adds an interceptor to every later request. The client and Retrofit are rebuilt, so
     * services created before keep the old client.
     */
    public synchronized void register(Interceptor interceptor) {
        if (interceptor == null || registered.contains(interceptor)) {
            return;
        }
        registered.add(interceptor);
        client = null;
        retrofit = null;
        syncRetrofit = null;
    }

    private Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(DEFAULT_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new BaseUrlNameInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    if (request.header(HEADER_FILTER_SIGNATURE) != null) {
                        request = request.newBuilder().removeHeader(HEADER_FILTER_SIGNATURE).build();
                    }
                    return chain.proceed(request);
                });
        for (Interceptor interceptor : registered) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(new LoginExpiredInterceptor());
        if (serverOverride != null) {
            builder.addInterceptor(new ServerOverrideInterceptor(serverOverride));
        }
        return builder.build();
    }

    /**
     * Rewrites scheme, host and port of a URL to the server setting's; path and query stay.
     */
    public static HttpUrl redirect(HttpUrl url, HttpUrl server) {
        if (server == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
    }

    /**
     * The "BaseUrlName" header names the base of one request. A request for the root path "/"
     * goes to the header URL itself (its path and query included); any other path is resolved
     * under the header URL's directory. Query parameters of the original request are kept.
     */
    static final class BaseUrlNameInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String baseName = request.header(HEADER_BASE_URL_NAME);
            if (baseName == null) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder().removeHeader(HEADER_BASE_URL_NAME);
            HttpUrl base = HttpUrl.parse(baseName.trim());
            if (base != null) {
                HttpUrl original = request.url();
                String path = original.encodedPath();
                String defaultPath = HttpUrl.get(DEFAULT_BASE_URL).encodedPath();
                if (path.startsWith(defaultPath)) {
                    path = path.substring(defaultPath.length());
                } else if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                HttpUrl target;
                if (path.isEmpty()) {
                    target = base;
                } else {
                    String basePath = base.encodedPath();
                    String dir = basePath.endsWith("/") ? basePath : basePath.substring(0, basePath.lastIndexOf('/') + 1);
                    target = base.newBuilder().encodedPath(dir + path).query(null).build();
                }
                HttpUrl.Builder urlBuilder = target.newBuilder();
                for (int i = 0; i < original.querySize(); i++) {
                    urlBuilder.addQueryParameter(original.queryParameterName(i), original.queryParameterValue(i));
                }
                builder.url(urlBuilder.build());
            }
            return chain.proceed(builder.build());
        }

    }

    /**
     * Sends every request to the configured server, whatever host the request named.
     */
    static final class ServerOverrideInterceptor implements Interceptor {
        private final HttpUrl server;

        ServerOverrideInterceptor(HttpUrl server) {
            this.server = server;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().equals(server.host()) && url.port() == server.port()
                    && url.scheme().equals(server.scheme())) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder().url(redirect(url, server));
            if (request.header(HEADER_ORIGINAL_HOST) == null) {
                builder.header(HEADER_ORIGINAL_HOST, url.host());
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Looks at JSON replies for the login-expired code and tells the app through its broadcast.
     * The reply itself is passed on untouched.
     */
    static final class LoginExpiredInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            MediaType type = body != null ? body.contentType() : null;
            if (type != null && "json".equalsIgnoreCase(type.subtype())) {
                String head = response.peekBody(64 * 1024).string();
                if (EXPIRED_CODE.matcher(head).find()) {
                    notifyLoginExpired();
                }
            }
            return response;
        }

        private static void notifyLoginExpired() {
            Context context = BaseApplication.instance;
            if (context == null) {
                return;
            }
            Intent intent = new Intent(ACTION_LOGIN_EXPIRED);
            intent.setPackage(context.getPackageName());
            intent.putExtra("LOGIN_EXPIRED_MESSAGE", "LOGIN_EXPIRED");
            context.sendBroadcast(intent);
        }
    }
}
