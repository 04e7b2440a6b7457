package emptyload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

import statuslayout.StatusLayoutManager;

/**
 * Lays status pages (loading, empty, error, no network) over a view. build() wraps the attached
 * view in a FrameLayout (getRootView()) whose first child is the view; a status page is added on
 * top of it and the view is hidden while the page shows (unless the page's callback keeps it
 * visible). If the view had a parent, the wrapper takes its place there.
 * <p>
 * The pages are those registered app-wide with statuslayout.StatusLayoutManager, replaced or
 * extended by the builder's addCallback; each loader shows its own copies. A tap on a page calls
 * the builder's OnReloadListener.
 */
public class EmptyLoader {

    private final FrameLayout rootView;
    private final View contentView;
    private final Context context;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private Class<? extends Callback> loadingClass;
    private Class<? extends Callback> emptyClass;
    private Class<? extends Callback> errorClass;
    private Class<? extends Callback> noNetworkClass;
    private Callback current;

    private EmptyLoader(Builder builder) {
        if (builder.target == null) {
            throw new IllegalArgumentException("EmptyLoader: no view attached");
        }
        contentView = builder.target;
        context = contentView.getContext();
        onReloadListener = builder.onReloadListener;

        StatusLayoutManager manager = builder.manager != null ? builder.manager : StatusLayoutManager.getDefault();
        loadingClass = register(manager.getLoadingCallback());
        emptyClass = register(manager.getEmptyCallback());
        errorClass = register(manager.getErrorCallback());
        noNetworkClass = register(manager.getNoNetworkCallback());
        if (builder.loadingCallback != null) {
            loadingClass = register(builder.loadingCallback);
        }
        if (builder.emptyCallback != null) {
            emptyClass = register(builder.emptyCallback);
        }
        if (builder.errorCallback != null) {
            errorClass = register(builder.errorCallback);
        }
        for (Callback callback : builder.extraCallbacks) {
            register(callback);
        }

        rootView = new FrameLayout(context);
        ViewGroup.LayoutParams targetParams = contentView.getLayoutParams();
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            parent.removeView(contentView);
            parent.addView(rootView, index, targetParams != null ? targetParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (targetParams != null) {
            rootView.setLayoutParams(targetParams);
        }
        rootView.addView(contentView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        int startStatus = builder.startStatus != null ? builder.startStatus : manager.getStatusMode();
        Class<? extends Callback> startClass = classOfStatus(startStatus);
        if (startClass != null) {
            showCallback(startClass);
        }
    }

    private Class<? extends Callback> register(Callback prototype) {
        if (prototype == null) {
            return null;
        }
        Callback copy = prototype.copy();
        copy.setCallback(null, context, onReloadListener);
        callbacks.put(copy.getClass(), copy);
        return copy.getClass();
    }

    private Class<? extends Callback> classOfStatus(int status) {
        switch (status) {
            case StatusLayoutManager.STATUS_LOADING:
                return loadingClass;
            case StatusLayoutManager.STATUS_EMPTY:
                return emptyClass;
            case StatusLayoutManager.STATUS_ERROR:
                return errorClass;
            case StatusLayoutManager.STATUS_NO_NETWORK:
                return noNetworkClass;
            default:
                return null;
        }
    }

    /** Same as {@link #builder()}. */
    public static Builder newBuilder() {
        return builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The wrapper: the attached view is its first child.
     */
    public FrameLayout getRootView() {
        return rootView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The status page shown now; null while the content shows.
     */
    public Callback getCurrentCallback() {
        return current;
    }

    public Class<? extends Callback> getCurrentCallbackClass() {
        return current == null ? null : current.getClass();
    }

    /**
     * Shows the page of the given class (registered app-wide or with addCallback); an unknown
     * class throws IllegalArgumentException.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException("EmptyLoader: no callback registered for " + callbackClass);
        }
        if (current == callback) {
            return;
        }
        removeCurrent();
        View view = callback.getRootView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        contentView.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        current = callback;
        callback.onAttach(context, view);
    }

    private void removeCurrent() {
        if (current != null) {
            Callback old = current;
            current = null;
            rootView.removeView(old.getRootView());
            old.onDetach();
        }
    }

    /**
     * Removes the status page and shows the content.
     */
    public void showSuccess() {
        removeCurrent();
        contentView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        showSuccess();
    }

    private void showStatus(Class<? extends Callback> callbackClass) {
        if (callbackClass != null) {
            showCallback(callbackClass);
        }
    }

    /** Shows the loading page (nothing when none is registered). */
    public void showLoading() {
        showStatus(loadingClass);
    }

    /** Hides the loading page if it shows, showing the content. */
    public void hideLoading() {
        if (current != null && current.getClass() == loadingClass) {
            showSuccess();
        }
    }

    /** Shows the empty page (nothing when none is registered). */
    public void showEmpty() {
        showStatus(emptyClass);
    }

    /** Shows the error page (nothing when none is registered). */
    public void showError() {
        showStatus(errorClass);
    }

    /** Shows the empty page with this picture and text. */
    public void showEmpty(int imageRes, String text) {
        showEmpty();
        fill(imageRes, text);
    }

    /** Shows the error page with this picture and text. */
    public void showError(int imageRes, String text) {
        showError();
        fill(imageRes, text);
    }

    /** Shows the error page with this text (its own picture). */
    public void showError(String text) {
        showError(0, text);
    }

    /** Puts the picture (none: 0 keeps the page's) and text in the page shown (its first ImageView and TextView). */
    private void fill(int imageRes, String text) {
        View page = current == null ? null : current.getRootView();
        android.widget.ImageView image = page == null ? null : first(page, android.widget.ImageView.class);
        android.widget.TextView label = page == null ? null : first(page, android.widget.TextView.class);
        if (image != null && imageRes != 0) {
            image.setImageResource(imageRes);
        }
        if (label != null) {
            label.setText(text);
        }
    }

    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the no-network page (nothing when none is registered). */
    public void showNoNetwork() {
        showStatus(noNetworkClass);
    }

    public static final class Builder {
        private View target;
        private Callback.OnReloadListener onReloadListener;
        private StatusLayoutManager manager;
        private Callback loadingCallback;
        private Callback emptyCallback;
        private Callback errorCallback;
        private final java.util.List<Callback> extraCallbacks = new java.util.ArrayList<>();
        private Integer startStatus;

        /**
         * The view the pages are laid over.
         */
        public Builder attach(View target) {
            this.target = target;
            return this;
        }

        /** Same as {@link #attach(View)}. */
        public Builder target(View target) {
            return attach(target);
        }

        /** Same as {@link #attach(View)}. */
        public Builder wrap(View target) {
            return attach(target);
        }

        public Builder setOnReloadListener(Callback.OnReloadListener listener) {
            this.onReloadListener = listener;
            return this;
        }

        /**
         * Uses this set of pages instead of the app-wide one.
         */
        public Builder setStatusLayoutManager(StatusLayoutManager manager) {
            this.manager = manager;
            return this;
        }

        /**
         * Adds a page, shown with showCallback(its class).
         */
        public Builder addCallback(Callback callback) {
            if (callback != null) {
                extraCallbacks.add(callback);
            }
            return this;
        }

        public Builder setLoadingCallback(Callback callback) {
            this.loadingCallback = callback;
            return this;
        }

        public Builder setEmptyCallback(Callback callback) {
            this.emptyCallback = callback;
            return this;
        }

        public Builder setErrorCallback(Callback callback) {
            this.errorCallback = callback;
            return this;
        }

        /**
         * The status shown after build (StatusLayoutManager.STATUS_*), instead of the app-wide
         * status mode.
         */
        public Builder setStartStatus(int status) {
            this.startStatus = status;
            return this;
        }

        public EmptyLoader build() {
            return new EmptyLoader(this);
        }
    }
}
