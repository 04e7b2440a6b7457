package startup;

import android.content.Context;

/**
 * Runs in Application.attachBaseContext, before onCreate, when only the base context exists.
 * Keeps that context for code that runs before the Application is set up (getContext()).
 * Classes load from one dex set on API 21+ (native multidex), so no dex install step is needed
 * here.
 */
public final class ContextInstaller {

    private static volatile Context baseContext;

    private ContextInstaller() {
    }

    public static void install(Context base) {
        if (base != null) {
            baseContext = base;
        }
    }

    /**
     * The base context given to install; null before it ran.
     */
    public static Context getContext() {
        return baseContext;
    }
}
