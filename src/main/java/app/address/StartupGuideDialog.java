package app.address;

import android.app.Activity;

/**
 * Startup guide of the main screen, started from MainActivity.onCreate.
 * <p>
 * Nothing in this source says what the guide shows (no caller, comment, layout or string
 * describes it; the main screen's own guides - notification, elder edition, street binding - are
 * shown by MainActivity itself). So {@link #start()} shows nothing; it only remembers that the
 * guide was started for this activity.
 */
public class StartupGuideDialog {

    private final Activity activity;
    private boolean started;

    public StartupGuideDialog(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
