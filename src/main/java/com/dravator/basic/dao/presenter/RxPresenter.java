package com.dravator.basic.dao.presenter;

import android.content.Context;

import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.wrapper.BaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.HttpException;

/**
 * Shared part of the presenters: runs requests on the io scheduler, delivers results on the main
 * thread to the view, reports failures through {@link BaseView#handleError}, and drops whatever
 * is pending when destroyed.
 */
public abstract class RxPresenter<V extends BaseView> implements BasePresenter {

    protected final Context context;
    protected V view;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    protected RxPresenter(Context context, V view) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void start() {
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void destroy() {
        disposables.clear();
        view = null;
    }

    public boolean isDestroyed() {
        return view == null;
    }

    /**
     * Subscribes source; onResult runs on the main thread while the view is alive.
     */
    protected <T> void request(Observable<T> source, final String tag, final Consumer<T> onResult) {
        request(source, tag, -1, onResult);
    }

    /**
     * As {@link #request(Observable, String, Consumer)}; failures carry errorFlag as code when it
     * is not -1.
     */
    protected <T> void request(Observable<T> source, final String tag, final int errorFlag, final Consumer<T> onResult) {
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        onResult.accept(result);
                    }
                }, error -> onFailure(tag, errorFlag, error)));
    }

    /**
     * The body of a Retrofit call, as an Observable. A non-2xx status or an empty body fails.
     */
    protected static <T> Observable<T> fromCall(final Call<T> call) {
        return NewsLogics.fromCall(call);
    }

    protected void onFailure(String tag, int errorFlag, Throwable error) {
        if (view == null) {
            return;
        }
        int code = errorFlag;
        if (code == -1 && error instanceof HttpException) {
            code = ((HttpException) error).code();
        }
        view.handleError(true, tag, code, error.getMessage());
    }
}
