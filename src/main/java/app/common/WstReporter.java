package app.common;

import android.util.Log;

/**
 * Reports to the web statistics (WST) of the content pages: shares and time spent on a page.
 * Analytics stand-in: each report is written to the log only.
 */
public final class WstReporter {

    private static final WstReporter INSTANCE = new WstReporter();

    public static WstReporter getInstance() {
        return INSTANCE;
    }

    private WstReporter() {
    }

    public void reportShare(String url, String platform) {
        Log.d("WstReporter", "share " + platform + " " + url);
    }

    /** Time on the page at {@code url} since {@code enterTimeMs}. */
    public void reportTimed(String url, long enterTimeMs) {
        Log.d("WstReporter", "stay " + (System.currentTimeMillis() - enterTimeMs) + "ms " + url);
    }

    /** Whether the WST service takes reports (the stand-in takes them all, into the log). */
    public boolean isServiceAvailable() {
        return true;
    }

    /** A praise of the page at {@code url}. */
    public void reportName(String url) {
        Log.d("WstReporter", "praise " + url);
    }
}
