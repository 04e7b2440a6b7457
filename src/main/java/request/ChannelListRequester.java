package request;

import android.content.Context;

import app.api.NewsApiService;
import app.data.LocalDataManager;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Loads a channel's sub-channel list (contentapi getSiteChannelListByCode) and keeps the last
 * good list per params in the local store, which answers when asked for the cache or when the
 * network fails.
 */
public final class ChannelListRequester {

    public interface ChannelListCallback {
        /** The list, or null when neither the server nor the cache had one. */
        void onResult(ChannelListResult result);
    }

    private ChannelListRequester() {
    }

    /**
     * The list for params: from the cache when params asks for it and one is stored, otherwise
     * from the server (a fresh list is stored); a failed request falls back to the cache.
     */
    public static Observable<ChannelListResult> load(Context context, final ChannelListParams params) {
        final LocalDataManager store = new LocalDataManager(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
        Observable<ChannelListResult> remote = RetrofitManager.getInstance()
                .create(NewsApiService.class)
                .getSiteChannelListByCodeRx(params.getMapNotNull())
                .map((ResponseBody body) -> {
                    ChannelListResult result = new Gson().fromJson(body.string(), ChannelListResult.class);
                    if (result == null) {
                        throw new IllegalStateException("empty channel list");
                    }
                    store.saveChannelList(params, result);
                    return result;
                })
                .onErrorResumeNext((Throwable error) -> {
                    ChannelListResult cached = store.getChannelList(params);
                    return cached != null ? Observable.just(cached) : Observable.error(error);
                });
        if (params.isUseCache()) {
            return Observable.defer(() -> {
                ChannelListResult cached = store.getChannelList(params);
                return cached != null ? Observable.just(cached) : remote;
            });
        }
        return remote;
    }

    /**
     * Loads on the io scheduler and answers on the main thread; errors answer null.
     */
    public static Disposable fetch(Context context, ChannelListParams params, final ChannelListCallback callback) {
        return load(context, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, error -> callback.onResult(null));
    }
}
