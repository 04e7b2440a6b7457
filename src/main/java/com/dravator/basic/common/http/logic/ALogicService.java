package com.dravator.basic.common.http.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background service that runs the app's data logic off the main thread. It lives while the main
 * screen does (MainActivity stops it in onDestroy); work handed to it through {@link #execute}
 * runs on its worker threads, and stopping the service cancels what has not run yet.
 */
public class ALogicService extends Service {

    private static ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        workers();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    /**
     * Runs the task on the logic workers.
     */
    public static void execute(Runnable task) {
        workers().execute(task);
    }

    private static synchronized ExecutorService workers() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    @Override
    public void onDestroy() {
        synchronized (ALogicService.class) {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
        super.onDestroy();
    }
}
