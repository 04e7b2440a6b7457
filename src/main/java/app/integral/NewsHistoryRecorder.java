/*
 * Keeps the reading history as one JSON string under a single preferences key. record reads the
 * whole list through getRecords, removes entries with the same id, inserts the item at the front,
 * trims the list and writes it back. The public methods are synchronized on the singleton, so one
 * record's read-modify-write is never interleaved with another call. Without an app context,
 * record and clear do nothing and getRecords returns an empty list.
 */
package app.integral;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.AppUtils;

/**
 * The reading history: every item the user opens is put first in a list of at most
 * {@link #MAX_SIZE} items (an item opened again moves to the top), kept as JSON in the
 * preferences.
 */
public final class NewsHistoryRecorder {

    public static final int MAX_SIZE = 100;
    private static final String PREFS = "news_history";
    private static final String KEY = "items";
    private static final NewsHistoryRecorder INSTANCE = new NewsHistoryRecorder();

    private final Gson gson = new Gson();

    public static NewsHistoryRecorder getInstance() {
        return INSTANCE;
    }

    private NewsHistoryRecorder() {
    }

    private SharedPreferences prefs() {
        Context context = AppUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void record(NewsItemBean item) {
        SharedPreferences prefs = prefs();
        // A null item, no app context, or an empty id skips recording.
        if (item == null || prefs == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        List<NewsItemBean> items = getRecords();
        // Every older entry with this id is removed, not only the first one, so duplicates left in
        // the stored list also disappear.
        for (Iterator<NewsItemBean> it = items.iterator(); it.hasNext(); ) {
            NewsItemBean old = it.next();
            if (old != null && TextUtils.equals(old.getId(), item.getId())) {
                it.remove();
            }
        }
        items.add(0, item);
        // With 100 stored items, the new one makes 101, and the last (oldest) item is dropped.
        while (items.size() > MAX_SIZE) {
            items.remove(items.size() - 1);
        }
        // apply writes to disk in the background, but later reads through the same preferences
        // already see the new value.
        prefs.edit().putString(KEY, gson.toJson(items)).apply();
    }

    /** Newest first. */
    public synchronized List<NewsItemBean> getRecords() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<NewsItemBean> items = gson.fromJson(json, new TypeToken<List<NewsItemBean>>() {
            }.getType());
            // The result is always a fresh ArrayList, so record can add and remove entries on it.
            return items == null ? new ArrayList<NewsItemBean>() : new ArrayList<>(items);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public synchronized void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY).apply();
        }
    }
}
