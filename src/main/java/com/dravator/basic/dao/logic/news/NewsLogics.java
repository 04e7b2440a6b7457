package com.dravator.basic.dao.logic.news;

import app.api.NewsApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * What the news logic classes share: the content service, the host of the vote, survey and entry
 * pages, and turning a Retrofit call or a JSON body into the result bean.
 */
public final class NewsLogics {

    /**
     * The host of the activity pages (votes, surveys, entries); their detail requests are sent to
     * it through the BaseUrlName header, the same host their timestamp requests name.
     */
    public static final String ACTIVITY_BASE_URL = "https://activity.news.example/";

    private static final Gson GSON = new Gson();

    private NewsLogics() {
    }

    public static NewsApiService newsApi() {
        return RetrofitManager.getInstance().create(NewsApiService.class);
    }

    /**
     * The body of a Retrofit call, run when subscribed. A non-2xx status or an empty body fails.
     */
    public static <T> Observable<T> fromCall(final Call<T> call) {
        return Observable.fromCallable(() -> {
            Response<T> response = call.execute();
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            T body = response.body();
            if (body == null) {
                throw new IOException("empty body: " + call.request().url());
            }
            return body;
        });
    }

    /**
     * A JSON reply read as type; an empty reply fails.
     */
    public static <T> T parse(ResponseBody body, Class<T> type) throws IOException {
        try {
            T result = GSON.fromJson(body.string(), type);
            if (result == null) {
                throw new IOException("empty reply for " + type.getSimpleName());
            }
            return result;
        } finally {
            body.close();
        }
    }

    /** {@link #fromCall} of a raw reply, read as type. */
    public static <T> Observable<T> parseCall(Call<ResponseBody> call, final Class<T> type) {
        return fromCall(call).map(body -> parse(body, type));
    }
}
