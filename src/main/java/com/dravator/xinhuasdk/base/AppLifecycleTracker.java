package com.dravator.xinhuasdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (its first activity started) and goes to
 * the background (its last started activity stopped, not through a configuration change).
 * init(Application) once; later calls are ignored.
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        /** The app came to the foreground with this activity. */
        void onForeground(Activity activity);

        /** The app went to the background; the activity is the last one that stopped. */
        void onBackground(Activity activity);
    }

    private static AppLifecycleTracker instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    private boolean foreground;
    private boolean registered;

    private AppLifecycleTracker() {
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new AppLifecycleTracker();
        }
        if (!instance.registered) {
            instance.registered = true;
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    /**
     * The tracker; before init it exists but hears no activity.
     */
    public static synchronized AppLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new AppLifecycleTracker();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0 && foreground && !activity.isChangingConfigurations()) {
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
