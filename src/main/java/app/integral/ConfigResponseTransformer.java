package app.integral;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Ties a config/API request to the screen that made it: when the context is a lifecycle owner
 * (an activity), the stream ends as soon as that screen is destroyed, so no reply reaches a dead
 * screen. Other contexts pass the stream through unchanged.
 */
public final class ConfigResponseTransformer {

    private ConfigResponseTransformer() {
    }

    public static <T> ObservableTransformer<T, T> create(Context context) {
        if (!(context instanceof LifecycleOwner)) {
            return upstream -> upstream;
        }
        final LifecycleOwner owner = (LifecycleOwner) context;
        return upstream -> upstream.takeUntil(destroyed(owner));
    }

    /** Ends the stream when owner (a fragment or activity) is destroyed. */
    public static <T> ObservableTransformer<T, T> bindLifecycle(LifecycleOwner owner) {
        return upstream -> upstream.takeUntil(destroyed(owner));
    }

    private static Observable<Object> destroyed(final LifecycleOwner owner) {
        return Observable.create(emitter -> {
            final Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Boolean.TRUE);
                return;
            }
            final LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(Boolean.TRUE);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
