package com.org.opensky.weipin.android.MyInterface;

/** The steps of an AsyncDataLoader: before (main thread), the work (background), after (main thread, with the work's result). */
public interface OnAsyncLoadListener {
    Object onStartListener();

    void onPrepareListener();

    void onFinishListener(Object data);

    void onCancelled();
}
