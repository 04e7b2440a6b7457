package utils;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Transformers shared by the app's Rx (RxJava 2) chains.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    /**
     * Ends the stream (no further items, no error) when the screen behind context is destroyed,
     * so a reply arriving late does not touch a dead page. A context that has no lifecycle leaves
     * the stream as it is.
     */
    public static <T> ObservableTransformer<T, T> bindLifecycle(Context context) {
        final LifecycleOwner owner = findOwner(context);
        if (owner == null) {
            return upstream -> upstream;
        }
        return upstream -> upstream.takeUntil(destroyed(owner));
    }

    private static Observable<Object> destroyed(LifecycleOwner owner) {
        return Observable.create(emitter -> {
            final Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            final LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread()
                    .scheduleDirect(() -> lifecycle.removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private static LifecycleOwner findOwner(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof LifecycleOwner) {
                return (LifecycleOwner) current;
            }
            if (current instanceof ContextWrapper) {
                Context base = ((ContextWrapper) current).getBaseContext();
                if (base == current) {
                    break;
                }
                current = base;
            } else {
                break;
            }
        }
        return null;
    }
}
