package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.Serializable;

/**
 * One status page (loading, empty, error, no network ...) that an empty loader lays over a
 * page's content. A subclass names its layout in onCreateView(), or builds its view in code in
 * onBuildView(Context) and returns 0 from onCreateView().
 * <p>
 * A tap on the status view first goes to onReloadEvent; unless that consumes it, the loader's
 * OnReloadListener gets it (the page reloads there).
 */
public abstract class Callback implements Serializable {

    /**
     * Called when a status view was tapped.
     */
    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    private transient View rootView;
    private transient Context context;
    private OnReloadListener onReloadListener;
    private boolean successViewVisible;
    private transient boolean viewBound;

    public Callback() {
    }

    public Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * Binds this callback to a loader: the context its view is made in and the reload listener.
     */
    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        this.viewBound = false;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The status view, made on first use.
     */
    public View getRootView() {
        if (rootView == null) {
            View built = onBuildView(context);
            if (built == null) {
                int layoutId = onCreateView();
                if (layoutId == 0) {
                    throw new IllegalStateException(getClass().getName()
                            + ": onCreateView() returns no layout and onBuildView() builds no view");
                }
                built = LayoutInflater.from(context).inflate(layoutId, null);
            }
            rootView = built;
        }
        if (!viewBound) {
            viewBound = true;
            rootView.setOnClickListener(v -> {
                if (onReloadEvent(context, rootView)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    /**
     * The layout of the status view; 0 when onBuildView makes it.
     */
    protected abstract int onCreateView();

    /**
     * Builds the status view in code; null to inflate onCreateView()'s layout.
     */
    protected View onBuildView(Context context) {
        return null;
    }

    /**
     * Handles a tap on the status view; true when handled (the reload listener is then not
     * called).
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Whether the page's content stays visible under this status view.
     */
    public boolean getSuccessVisible() {
        return successViewVisible;
    }

    public void setSuccessVisible(boolean visible) {
        this.successViewVisible = visible;
    }

    /**
     * Called when the view was made or re-shown.
     */
    protected void onViewCreate(Context context, View view) {
    }

    /**
     * Called when this status is shown.
     */
    public void onAttach(Context context, View view) {
    }

    /**
     * Called when another status (or the content) replaces it.
     */
    public void onDetach() {
    }

    /**
     * A fresh, unbound instance of the same class (each loader shows its own views).
     */
    public Callback copy() {
        try {
            java.lang.reflect.Constructor<? extends Callback> constructor = getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Callback copy = constructor.newInstance();
            copy.successViewVisible = successViewVisible;
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a no-argument constructor", e);
        }
    }
}
