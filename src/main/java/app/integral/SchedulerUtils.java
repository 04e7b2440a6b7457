package app.integral;

import android.content.Context;

import io.reactivex.ObservableTransformer;

/**
 * Transformer for the points requests: ties the stream to the screen that started it, the same
 * way as {@link ConfigResponseTransformer} (ends when that activity is destroyed).
 */
public final class SchedulerUtils {

    private SchedulerUtils() {
    }

    public static <T> ObservableTransformer<T, T> getTransformer(Context context) {
        return ConfigResponseTransformer.create(context);
    }

    /** Ends the stream when the fragment's screen is destroyed. */
    public static <T> ObservableTransformer<T, T> bindLifecycle(androidx.fragment.app.Fragment fragment) {
        return getTransformer(fragment.requireContext());
    }

    /** As {@link #bindLifecycle}; the view is not needed here. */
    public static <T> ObservableTransformer<T, T> bindLifecycleWithView(android.view.View view, androidx.fragment.app.Fragment fragment) {
        return bindLifecycle(fragment);
    }

    /** Same as {@link #getTransformer(Context)}: ends the stream when the screen is destroyed. */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Context context) {
        return getTransformer(context);
    }
}
