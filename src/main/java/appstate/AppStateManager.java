package appstate;

/**
 * Whether the app is in the foreground, and how far the start has got (launch state: -1 until the
 * start screen has run in this process, 1 once it is done and the next screen opened). A process
 * restored by the system straight into an inner screen is still at -1, so BaseActivity restarts
 * the launcher.
 */
public final class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private boolean foreground;
    private int launchState = -1;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    private AppStateManager() {
    }

    public synchronized void onForeground() {
        foreground = true;
    }

    public synchronized void onBackground() {
        foreground = false;
    }

    public synchronized boolean isForeground() {
        return foreground;
    }

    public synchronized void setLaunchState(int state) {
        launchState = state;
    }

    public synchronized int getLaunchState() {
        return launchState;
    }
}
