package com.org.opensky.weipin.android.MyInterface;

/** Told by BaseRelativeLayout of a sideways fling. */
public interface FlingListener {
    void leftFling();

    void rightFling();
}
