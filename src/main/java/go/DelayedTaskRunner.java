package go;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Work that should not slow the first frame of the main screen: tasks queued with post() run on the
 * main thread once schedule() is called for the screen and the delay has passed, provided the screen
 * is still alive. Tasks queued after that run at the next schedule().
 */
public final class DelayedTaskRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<Runnable> PENDING = new ArrayList<>();

    private DelayedTaskRunner() {
    }

    public static synchronized void post(Runnable task) {
        if (task != null) {
            PENDING.add(task);
        }
    }

    public static void schedule(Activity activity, long delayMillis) {
        HANDLER.postDelayed(() -> {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            List<Runnable> tasks;
            synchronized (DelayedTaskRunner.class) {
                tasks = new ArrayList<>(PENDING);
                PENDING.clear();
            }
            for (Runnable task : tasks) {
                task.run();
            }
        }, Math.max(0, delayMillis));
    }
}
