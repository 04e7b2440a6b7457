/*
 * Keeps the app's statistics in memory on one shared instance, and every public method is
 * synchronized on it. Most reports go through the private event method, which appends to a list
 * capped at the last 200 entries and logs each line. Page times pair onPageStart with onPageEnd
 * under the key "eventId:id", and reading times pair startRead with endRead under the record id.
 * Fragment pages are mapped by the fragment's hash. Many public methods only forward to another
 * one under a second name.
 */
package statistics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.record.ReadRecord;

/**
 * The app's event statistics (page shows and durations, tab clicks, ad events, reading records).
 * Analytics stand-in: it keeps what is reported in memory (the common properties, the page of each
 * fragment, the last events and reading records, so a test can look at them) and writes each event
 * to the log; nothing is sent anywhere.
 */
public final class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static final int MAX_KEPT = 200;
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    /**
     * Insertion-ordered, so getCommonProperties lists keys in the order they were first set;
     * setting a key again replaces its value without moving it.
     */
    private final Map<String, String> commonProperties = new LinkedHashMap<>();
    /**
     * Entries are never removed, so a later tab recorded for the same fragment hash replaces the
     * earlier one.
     */
    private final Map<Integer, ChannelTab> pages = new HashMap<>();
    /**
     * Keyed "eventId:id": event 3 with id "a1" becomes "3:a1", and the value is the start time in
     * milliseconds.
     */
    private final Map<String, Long> pageStarts = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final List<ReadRecord> records = new ArrayList<>();
    /**
     * Started reads keyed by String.valueOf of the record id, so a null id becomes the key "null".
     */
    private final Map<String, ReadRecord> reading = new HashMap<>();
    private boolean started;
    private String userId;
    private String currentPage;

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    private StatisticsManager() {
    }

    /** Same signature as the original SDK set-up: app key, channel, debug, flush interval, flags. */
    public synchronized void init(Context context, String appKey, String channel, boolean debug, long flushIntervalMs, boolean autoTrack, boolean encrypt) {
        // Only the flush interval is logged; none of the arguments is kept, and no other method
        // depends on init having run.
        Log.d(TAG, "init flushInterval=" + flushIntervalMs);
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void setCommonProperty(String key, String value) {
        commonProperties.put(key, value);
    }

    public synchronized void setParam(String key, String value) {
        commonProperties.put(key, value);
    }

    public synchronized Map<String, String> getCommonProperties() {
        // A copy wrapped read-only, so later puts do not show in what the caller holds.
        return Collections.unmodifiableMap(new LinkedHashMap<>(commonProperties));
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setCurrentPage(String page) {
        this.currentPage = page;
    }

    public synchronized String getCurrentPage() {
        return currentPage;
    }

    // ---- events ---------------------------------------------------------------------------

    private void event(String text) {
        // Not synchronized itself, so it must only be called while the instance lock is held, as
        // every caller here is. The 201st entry pushes out the oldest, so the list holds the last
        // 200.
        events.add(text);
        if (events.size() > MAX_KEPT) {
            events.remove(0);
        }
        Log.d(TAG, text);
    }

    public synchronized List<String> getEvents() {
        // A mutable copy; changing it does not touch the kept events.
        return new ArrayList<>(events);
    }

    public synchronized void report(int eventId, int action, String value) {
        event("report " + eventId + "/" + action + " " + value);
    }

    public synchronized void recordEvent(int eventId, int action, String value) {
        event("event " + eventId + "/" + action + " " + value);
    }

    /** An event with a second value, e.g. a page's stay event (id, then the enter time). */
    public synchronized void recordEvent(int eventId, int action, String value, String extra) {
        event("event " + eventId + "/" + action + " " + value + " " + extra);
    }

    public synchronized void recordEventValue(int eventId, String value) {
        event("event " + eventId + " " + value);
    }

    public synchronized void reportExposure(int type, String ids) {
        event("exposure " + type + " " + ids);
    }

    public synchronized void reportTabClick(String tabName) {
        event("tab " + tabName);
    }

    public synchronized void reportIntegralAction(Object type, Object optionType, Object id) {
        event("integral " + type + "/" + optionType + " " + id);
    }

    /** Time in the app since {@code startTimeMs}. */
    public synchronized void reportAppDuration(long startTimeMs) {
        // The duration is the current time minus startTimeMs, so a start time in the future logs a
        // negative value.
        event("app duration " + (System.currentTimeMillis() - startTimeMs) + "ms");
    }

    // ---- pages ----------------------------------------------------------------------------

    /** Remembers which tab/channel the fragment with that hash shows. */
    public synchronized void record(int fragmentHash, ChannelTab tab) {
        pages.put(fragmentHash, tab);
    }

    public synchronized void putChannelTab(int fragmentHash, ChannelTab tab) {
        pages.put(fragmentHash, tab);
    }

    /** Same as {@link #putChannelTab}: ties the pager's page (by its fragment's hash) to its tab. */
    public synchronized void bindPage(int fragmentHash, ChannelTab tab) {
        putChannelTab(fragmentHash, tab);
    }

    public synchronized ChannelTab getChannelTab(int fragmentHash) {
        return pages.get(fragmentHash);
    }

    public synchronized void onPageShow(int fragmentHash) {
        // An unrecorded hash logs "page show null".
        event("page show " + pages.get(fragmentHash));
    }

    public synchronized void onPageStart(int eventId, int action, String id) {
        // A second start under the same key before its end replaces the earlier start time.
        pageStarts.put(eventId + ":" + id, System.currentTimeMillis());
        event("page start " + eventId + "/" + action + " " + id);
    }

    public synchronized void onPageEnd(int eventId, int action, String id, String enterTime) {
        // remove makes each start count only once: start at 1000 ms and end at 4500 ms log 3500
        // ms, and an end without a start, or a second end, logs 0.
        Long start = pageStarts.remove(eventId + ":" + id);
        long duration = start == null ? 0 : System.currentTimeMillis() - start;
        event("page end " + eventId + "/" + action + " " + id + " enter=" + enterTime + " duration=" + duration + "ms");
    }

    // ---- reading records --------------------------------------------------------------------

    public synchronized void addRecord(ReadRecord record) {
        // Null records are ignored; like events, only the last 200 records are kept.
        if (record == null) {
            return;
        }
        records.add(record);
        if (records.size() > MAX_KEPT) {
            records.remove(0);
        }
        event("record " + record);
    }

    public synchronized List<ReadRecord> getRecords() {
        return new ArrayList<>(records);
    }

    public synchronized void startRead(ReadRecord record) {
        if (record != null) {
            // Writes the start time into the caller's own record, replacing any time it already
            // had.
            record.setTime(System.currentTimeMillis());
            reading.put(String.valueOf(record.getId()), record);
        }
    }

    /** Ends the read started for the same id and keeps it with its duration in the log. */
    public synchronized void endRead(ReadRecord record) {
        if (record == null) {
            return;
        }
        // The duration comes from the record kept at start, which may be another object with the
        // same id; the record passed here is the one kept.
        ReadRecord started = reading.remove(String.valueOf(record.getId()));
        long duration = started == null ? 0 : System.currentTimeMillis() - started.getTime();
        // Logs two events per end: the "record" line from addRecord, then the "read" line with the
        // duration.
        addRecord(record);
        event("read " + record.getId() + " " + duration + "ms");
    }

    // ---- content pages and actions -----------------------------------------------------------

    public synchronized void setPageName(String pageName) {
        setCurrentPage(pageName);
    }

    public synchronized void recordEvent(String pageName) {
        // Unlike setPageName, this both sets the current page and logs a page event.
        setCurrentPage(pageName);
        event("page " + pageName);
    }

    public synchronized void addReadRecord(ReadRecord record) {
        addRecord(record);
    }

    public synchronized void recordView(ReadRecord record) {
        // Starts the read before logging, so a later recordExit or onPagePause with the same id
        // gets its duration.
        startRead(record);
        event("view " + record);
    }

    public synchronized void onPageResume(ReadRecord record) {
        recordView(record);
    }

    public synchronized void recordExit(ReadRecord record) {
        endRead(record);
    }

    public synchronized void onPagePause(ReadRecord record) {
        endRead(record);
    }

    public synchronized void recordCollect(ReadRecord record) {
        // onCollect and addCollectRecord forward here, so all three log the same collect event.
        event("collect " + record);
    }

    public synchronized void onCollect(ReadRecord record) {
        recordCollect(record);
    }

    public synchronized void addCollectRecord(ReadRecord record) {
        recordCollect(record);
    }

    public synchronized void onPraise(ReadRecord record) {
        event("praise " + record);
    }

    public synchronized void addPraiseRecord(ReadRecord record) {
        // Forwards to onPraise; both log the same praise event.
        onPraise(record);
    }

    public synchronized void reportAdvertClick(String advertId, String advertUrl) {
        event("advert click " + advertId + " " + advertUrl);
    }

    public synchronized void recordSearch(String keyword) {
        event("search " + keyword);
    }

    public synchronized void setEventName(String eventName) {
        // Writes the same current-page field as setPageName and setCurrentPage, so the last of
        // them called wins.
        setCurrentPage(eventName);
    }

    public synchronized void startPageStat(int eventId, int action, String id) {
        // startPageStat and endPageStat use the same "eventId:id" key as onPageStart and
        // onPageEnd, so the pairs can be mixed.
        onPageStart(eventId, action, id);
    }

    public synchronized void endPageStat(int eventId, int action, String id, String enterTime) {
        onPageEnd(eventId, action, id, enterTime);
    }

    /** An event with a value, e.g. record("INDEX", keyword) for a search from the index page. */
    public synchronized void record(String eventName, String value) {
        // An overload of record(int, ChannelTab) that only logs an event and does not touch the
        // page map.
        event(eventName + " " + value);
    }
}
