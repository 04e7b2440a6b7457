package com.org.opensky.weipin.android.common;

import android.os.Handler;
import android.os.Looper;

/** Back twice to leave: the first press arms it for one second (doExitInOneSecond), a second press within it exits. */
public class Exit {
    private boolean isExit = false;

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public void doExitInOneSecond() {
        isExit = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> isExit = false, 1000);
    }
}
