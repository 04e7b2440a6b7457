package com.dravator.basic.dao.newlive;

import com.dravator.basic.common.http.RetrofitManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client of the new live platform (live columns, live lists): a Retrofit with the platform's base
 * URL over the app's one HTTP client, so the app's interceptors (and the server setting that
 * points every request at one address) apply to it too.
 */
public final class NewLivePlatformRetrofitManager {

    /** The live platform's API base; service paths are resolved under it. */
    public static final String BASE_URL = "https://live.news.example/";

    private static volatile NewLivePlatformRetrofitManager instance;

    private Retrofit retrofit;

    private NewLivePlatformRetrofitManager() {
    }

    public static NewLivePlatformRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (NewLivePlatformRetrofitManager.class) {
                if (instance == null) {
                    instance = new NewLivePlatformRetrofitManager();
                }
            }
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(RetrofitManager.getInstance().getClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }
}
