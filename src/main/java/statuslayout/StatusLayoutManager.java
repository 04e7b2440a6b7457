package statuslayout;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

/**
 * The app-wide status pages: the loading, empty, error and no-network callbacks every empty
 * loader (emptyload.EmptyLoader) uses unless it is given its own, and the status a loader shows
 * when it is built. BaseApplication registers them once with newBuilder()...commit().
 * <p>
 * The status mode is an index in the order loading (0), empty (1), error (2), no network (3),
 * content (4): the status a new loader starts in. 4, the content, is the usual choice; the pages
 * then show loading or empty themselves.
 */
public final class StatusLayoutManager {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_NO_NETWORK = 3;
    public static final int STATUS_SUCCESS = 4;

    private static volatile StatusLayoutManager defaultManager;

    private final Callback loadingCallback;
    private final Callback emptyCallback;
    private final Callback errorCallback;
    private final Callback noNetworkCallback;
    private final int statusMode;

    private StatusLayoutManager(Builder builder) {
        this.loadingCallback = builder.loadingCallback;
        this.emptyCallback = builder.emptyCallback;
        this.errorCallback = builder.errorCallback;
        this.noNetworkCallback = builder.noNetworkCallback;
        this.statusMode = builder.statusMode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The committed set; before any commit, one without callbacks that starts on the content.
     */
    public static StatusLayoutManager getDefault() {
        StatusLayoutManager manager = defaultManager;
        if (manager == null) {
            synchronized (StatusLayoutManager.class) {
                if (defaultManager == null) {
                    defaultManager = new Builder().build();
                }
                manager = defaultManager;
            }
        }
        return manager;
    }

    public Callback getLoadingCallback() {
        return loadingCallback;
    }

    public Callback getEmptyCallback() {
        return emptyCallback;
    }

    public Callback getErrorCallback() {
        return errorCallback;
    }

    public Callback getNoNetworkCallback() {
        return noNetworkCallback;
    }

    /**
     * The callback of a status (STATUS_*); null for the content or a status without callback.
     */
    public Callback getCallback(int status) {
        switch (status) {
            case STATUS_LOADING:
                return loadingCallback;
            case STATUS_EMPTY:
                return emptyCallback;
            case STATUS_ERROR:
                return errorCallback;
            case STATUS_NO_NETWORK:
                return noNetworkCallback;
            default:
                return null;
        }
    }

    public int getStatusMode() {
        return statusMode;
    }

    public static final class Builder {
        private Callback loadingCallback;
        private Callback emptyCallback;
        private Callback errorCallback;
        private Callback noNetworkCallback;
        private int statusMode = STATUS_SUCCESS;

        public Builder addLoadingCallback(Callback callback) {
            this.loadingCallback = callback;
            return this;
        }

        public Builder addEmptyCallback(Callback callback) {
            this.emptyCallback = callback;
            return this;
        }

        public Builder addErrorCallback(Callback callback) {
            this.errorCallback = callback;
            return this;
        }

        public Builder addNoNetworkCallback(Callback callback) {
            this.noNetworkCallback = callback;
            return this;
        }

        /**
         * The status new loaders start in (STATUS_*; out-of-range values mean the content).
         */
        public Builder setStatusMode(int statusMode) {
            this.statusMode = statusMode;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }

        /**
         * Makes this set the app-wide one.
         */
        public StatusLayoutManager commit() {
            StatusLayoutManager manager = build();
            synchronized (StatusLayoutManager.class) {
                defaultManager = manager;
            }
            return manager;
        }
    }
}
