package gl;

import android.os.SystemClock;

/**
 * Measures how long the logged-in user has been online in this session. restart() starts a new
 * measurement (after a login), reset() stops and clears it (logout or login expiry).
 */
public class OnlineTimeTracker {

    private static volatile OnlineTimeTracker instance;

    private boolean running;
    private long startedAt;

    public static OnlineTimeTracker getInstance() {
        if (instance == null) {
            synchronized (OnlineTimeTracker.class) {
                if (instance == null) {
                    instance = new OnlineTimeTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void restart() {
        running = true;
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void reset() {
        running = false;
        startedAt = 0;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * @return milliseconds since the last restart, 0 when not running
     */
    public synchronized long getOnlineMillis() {
        return running ? SystemClock.elapsedRealtime() - startedAt : 0;
    }
}
