package emptyload;

import android.view.View;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

/**
 * A screen's loading/empty/error placeholder over one target view, built with
 * {@code EmptyLoadConfig.builder().setTarget(view).setRetryListener(..).build()}: the pages are
 * those of {@link EmptyLoader}; a tap on a page calls the retry listener.
 */
public class EmptyLoadConfig {

    /** Told when the user taps the empty or error page to try again. */
    public interface RetryListener {
        void onRetry();
    }

    private final EmptyLoader loader;

    private EmptyLoadConfig(EmptyLoader loader) {
        this.loader = loader;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The loader, or null when the builder had no target. */
    public EmptyLoader getLoader() {
        return loader;
    }

    public void showLoading() {
        if (loader != null) {
            loader.showLoading();
        }
    }

    public void showEmpty() {
        if (loader != null) {
            loader.showEmpty();
        }
    }

    public void showError() {
        if (loader != null) {
            loader.showError();
        }
    }

    public void showContent() {
        if (loader != null) {
            loader.showContent();
        }
    }

    public static final class Builder {
        private View target;
        private RetryListener retryListener;

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setRetryListener(RetryListener listener) {
            this.retryListener = listener;
            return this;
        }

        public EmptyLoadConfig build() {
            if (target == null) {
                return new EmptyLoadConfig(null);
            }
            final RetryListener listener = retryListener;
            EmptyLoader loader = EmptyLoader.builder().attach(target)
                    .setOnReloadListener(new Callback.OnReloadListener() {
                        @Override
                        public void onReload(View v) {
                            if (listener != null) {
                                listener.onRetry();
                            }
                        }
                    })
                    .build();
            return new EmptyLoadConfig(loader);
        }
    }
}
