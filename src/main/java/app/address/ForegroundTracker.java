/*
 * Turns activity lifecycle callbacks into app-level foreground and background events for
 * registered listeners. init must run once with the Application before getInstance, which throws
 * otherwise. A resume marks the app foreground and notifies only when it was background before. A
 * pause notifies onActivityPaused after 100 ms and schedules a background check 500 ms later. A
 * resume cancels that check, so moving between activities within that window never reports
 * background. All delayed work runs on the handler bound to the looper of the thread that created
 * the instance.
 */
package app.address;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static ForegroundTracker instance;

    /**
     * Both flags are shared between the lifecycle callbacks and the delayed check task, which
     * reads them when it runs.
     */
    private boolean isForeground = false;
    private boolean isPaused = true;

    private Handler handler = new Handler();
    /**
     * Copy-on-write lets addListener run while a notification loop is iterating, without breaking
     * that loop.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();
    private BackgroundCheckTask checkTask = new BackgroundCheckTask();

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke " + "at least once with parameterised init/get");
        }
        return instance;
    }

    public interface ForegroundListener {

        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);

        void onActivityPaused(Activity activity);

    }

    /**
     * Repeated calls return the first instance and register the callbacks only once.
     */
    public static ForegroundTracker init(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        isPaused = true;
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (ForegroundListener l : listeners) {
                        l.onActivityPaused(activity);
                    }
                }
            }, 100);
        } catch (Exception e) {
        }

        // The pending check is removed before reposting, so only the latest pause's check runs,
        // 500 ms after that pause.
        if (checkTask != null) {
            handler.removeCallbacks(checkTask);
            checkTask.setActivity(activity);
            handler.postDelayed(checkTask, 500);
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        isPaused = false;
        // Captured before isForeground is set, so onBecameForeground fires only on a
        // background-to-foreground change.
        boolean wasBackground = !isForeground;
        isForeground = true;

        if (checkTask != null) {
            handler.removeCallbacks(checkTask);
        }

        if (wasBackground) {
            for (ForegroundListener l : listeners) {
                try {
                    l.onBecameForeground(activity);
                } catch (Exception exc) {
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    private class BackgroundCheckTask implements Runnable {
        /**
         * Holds the paused activity weakly, so the pending task does not keep it reachable.
         */
        private WeakReference<Activity> activityRef;

        void setActivity(Activity activity) {
            if (activity != null) {
                this.activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void run() {
            // Background is declared only if no resume happened since the pause. Listeners are
            // skipped if the activity has already been collected, although isForeground still
            // becomes false.
            if (isForeground && isPaused) {
                isForeground = false;
                for (ForegroundListener l : listeners) {
                    try {
                        if (activityRef == null || activityRef.get() == null) continue;
                        l.onBecameBackground(activityRef.get());
                    } catch (Exception exc) {
                    }
                }
            }
        }
    }
}
