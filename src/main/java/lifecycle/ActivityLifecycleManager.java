package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity lifecycle callbacks registered by BaseApplication: keeps the created activities (weakly,
 * in creation order), the resumed one and the number of started ones, so the application can tell
 * the top activity and whether anything of it is visible.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private final List<WeakReference<Activity>> created = new ArrayList<>();
    private WeakReference<Activity> resumed;
    private int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (created) {
            created.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (created) {
            for (int i = created.size() - 1; i >= 0; i--) {
                Activity a = created.get(i).get();
                if (a == null || a == activity) {
                    created.remove(i);
                }
            }
        }
    }

    /**
     * The resumed activity, or the last created one still alive when none is resumed.
     */
    public Activity getTopActivity() {
        Activity top = resumed == null ? null : resumed.get();
        if (top != null) {
            return top;
        }
        synchronized (created) {
            for (int i = created.size() - 1; i >= 0; i--) {
                Activity a = created.get(i).get();
                if (a != null && !a.isFinishing()) {
                    return a;
                }
            }
        }
        return null;
    }

    /**
     * Live activities, oldest first.
     */
    public List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        synchronized (created) {
            for (WeakReference<Activity> ref : created) {
                Activity a = ref.get();
                if (a != null) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    public int getStartedCount() {
        return startedCount;
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }
}
