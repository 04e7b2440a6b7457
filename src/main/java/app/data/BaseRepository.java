package app.data;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;

/**
 * Base of the data repositories: holds the application context and, for the repositories that
 * talk to the server, the Retrofit service {@code api} of the given interface (made through
 * RetrofitManager, so it reaches the one configured server). LocalDataManager only keeps the
 * context (its data is local).
 */
public class BaseRepository<T> {

    protected final Context context;

    protected T api;

    public BaseRepository(Context context) {
        this.context = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public BaseRepository(Context context, Class<T> apiClass) {
        this(context);
        this.api = RetrofitManager.getInstance().create(apiClass);
    }

    public Context getContext() {
        return context;
    }

    public T getApi() {
        return api;
    }
}
