package appmonitor;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the app's foreground state as reported by BasicApplication's ForegroundTracker listener:
 * onForeground when the first activity becomes visible, onBackground when the last one leaves.
 * Also counts how long the app has been in the foreground and tells registered listeners.
 */
public class AppForegroundMonitor {

    public interface Listener {
        void onForeground();

        void onBackground(long foregroundMillis);
    }

    private static volatile AppForegroundMonitor instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean foreground;
    private long foregroundSince;
    private long totalForegroundMillis;

    public static AppForegroundMonitor getInstance() {
        if (instance == null) {
            synchronized (AppForegroundMonitor.class) {
                if (instance == null) {
                    instance = new AppForegroundMonitor();
                }
            }
        }
        return instance;
    }

    public synchronized void onForeground() {
        if (foreground) {
            return;
        }
        foreground = true;
        foregroundSince = SystemClock.elapsedRealtime();
        for (Listener listener : listeners) {
            listener.onForeground();
        }
    }

    public synchronized void onBackground() {
        if (!foreground) {
            return;
        }
        foreground = false;
        long spent = SystemClock.elapsedRealtime() - foregroundSince;
        totalForegroundMillis += spent;
        for (Listener listener : listeners) {
            listener.onBackground(spent);
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Foreground time of this process so far, including the running foreground stretch.
     */
    public synchronized long getTotalForegroundMillis() {
        if (foreground) {
            return totalForegroundMillis + SystemClock.elapsedRealtime() - foregroundSince;
        }
        return totalForegroundMillis;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
