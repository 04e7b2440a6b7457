package app.config;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The pages (by class name) whose nested lists take the touch events themselves instead of
 * handing them to the pager around them. Pages register when they build their views.
 */
public final class TouchInterceptConfig {

    public static final TouchInterceptConfig instance = new TouchInterceptConfig();

    private final Set<String> pages = Collections.synchronizedSet(new HashSet<String>());

    private TouchInterceptConfig() {
    }

    public void register(String pageClassName) {
        if (pageClassName != null) {
            pages.add(pageClassName);
        }
    }

    public void unregister(String pageClassName) {
        pages.remove(pageClassName);
    }

    public boolean isRegistered(String pageClassName) {
        return pageClassName != null && pages.contains(pageClassName);
    }

    /** Lists (InterceptTouchRecyclerView) take their touches themselves only in a running context. */
    public static boolean isSupported(Context context) {
        return context != null;
    }

    /** On once a page has registered its nested lists. */
    public static boolean isEnabled() {
        return !instance.pages.isEmpty();
    }
}
