package app.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * User actions on content (e.g. "保存图片") for the statistics. Analytics stand-in: actions are
 * queued and {@link #flush} writes them to the log; nothing is sent.
 */
public final class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();
    private final List<String> pending = new ArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    private ReportManager() {
    }

    public synchronized void reportAction(String id, String action, String url, String channelId) {
        pending.add(action + " id=" + id + " url=" + url + " channel=" + channelId);
    }

    public synchronized List<String> getPending() {
        return new ArrayList<>(pending);
    }

    public synchronized void flush() {
        for (String item : pending) {
            Log.d("ReportManager", item);
        }
        pending.clear();
    }
}
