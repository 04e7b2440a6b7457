package statistics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Click statistics for content opened from lists: services, channels and articles.
 * Analytics stand-in: each click is kept in memory (the last 200, so a test can look at them) and
 * written to the log; nothing is sent anywhere.
 */
public final class ContentClickReporter {

    private static final String TAG = "ContentClickReporter";
    private static final int MAX_KEPT = 200;
    private static final ContentClickReporter INSTANCE = new ContentClickReporter();

    private final List<Map<String, String>> clicks = new ArrayList<>();

    public static ContentClickReporter getInstance() {
        return INSTANCE;
    }

    private ContentClickReporter() {
    }

    /**
     * A service or channel entry was opened.
     */
    public void reportClick(String id, String name, int type, String url) {
        Map<String, String> click = new LinkedHashMap<>();
        click.put("kind", "click");
        click.put("id", id);
        click.put("name", name);
        click.put("type", String.valueOf(type));
        click.put("url", url);
        keep(click);
    }

    /**
     * An article was opened from a channel.
     */
    public void reportArticleClick(String id, String title, String channelId, String channelName, String url) {
        Map<String, String> click = new LinkedHashMap<>();
        click.put("kind", "article");
        click.put("id", id);
        click.put("title", title);
        click.put("channel_id", channelId);
        click.put("channel_name", channelName);
        click.put("url", url);
        keep(click);
    }

    private synchronized void keep(Map<String, String> click) {
        clicks.add(click);
        if (clicks.size() > MAX_KEPT) {
            clicks.remove(0);
        }
        Log.d(TAG, click.toString());
    }

    public synchronized List<Map<String, String>> getClicks() {
        return Collections.unmodifiableList(new ArrayList<>(clicks));
    }

    public synchronized void clear() {
        clicks.clear();
    }
}
