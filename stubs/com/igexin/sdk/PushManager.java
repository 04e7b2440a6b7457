// Stand-in for Getui's PushManager (com.getui:gtsdk), which no registry serves.
// Plain: no push connection is made; it keeps the switches it is given, and the client id stays
// empty because the device is never registered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;
    private volatile boolean pushOn = true;
    private volatile boolean scenePush;
    private volatile boolean individuationPush;
    private volatile boolean linkMerge;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return initialized && pushOn;
    }

    public boolean setScenePush(Context context, boolean enable) {
        scenePush = enable;
        return true;
    }

    public boolean setIndividuationPush(Context context, boolean enable) {
        individuationPush = enable;
        return true;
    }

    public boolean setLinkMerge(Context context, boolean enable) {
        linkMerge = enable;
        return true;
    }

    /** The id Getui gives a registered device; empty, since this stand-in registers none. */
    public String getClientid(Context context) {
        return "";
    }
}
