/*
 * Limits an event to one recording per calendar day for each prefix plus event type key. The last
 * record time is kept as epoch-millisecond text in the disk cache named "AnalyticsCacheUtils".
 * shouldRecordEvent reads that text, decides, and writes the current time back whenever it answers
 * true. clearCache empties the same cache, so every key records again on its next check.
 */
package app.address;

import java.util.Date;

/**
 * 控制事件上传频率
 */
public class AnalyticsThrottle {

    public static void clearCache() {
        com.blankj.utilcode.util.CacheDiskUtils storage = com.blankj.utilcode.util.CacheDiskUtils.getInstance("AnalyticsCacheUtils");
        storage.clear();
    }

    /**
     * Unparsable text yields 0, which shouldRecordEvent treats like a missing stamp, so a
     * corrupted entry never blocks recording.
     */
    public static long parseLongSafe(String timestamp) {
        try {
            return Long.parseLong(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void saveTimestamp(com.blankj.utilcode.util.CacheDiskUtils storage, String key) {
        storage.put(key, "" + new Date().getTime());
    }

    /**
     * Example: a stamp from earlier today returns false and is left unchanged; a stamp from
     * yesterday returns true and is replaced with now.
     */
    public static boolean shouldRecordEvent(String prefix, String eventType) {
        com.blankj.utilcode.util.CacheDiskUtils storage = com.blankj.utilcode.util.CacheDiskUtils.getInstance("AnalyticsCacheUtils");
        String key = prefix + eventType;
        String cachedTimestamp = storage.getString(key);

        // Case 1: No timestamp exists
        if (cachedTimestamp == null || cachedTimestamp.isEmpty() || cachedTimestamp.equals("0")) {
            saveTimestamp(storage, key);
            return true;
        }

        // Case 2: Timestamp exists, parse it safely
        long lastRecordTime = parseLongSafe(cachedTimestamp);

        // Case 3: Timestamp parsing failed (returns 0)
        if (lastRecordTime == 0) {
            saveTimestamp(storage, key);
            return true;
        }

        // Case 4: Timestamp parsed successfully, check the recorded time
        if (com.blankj.utilcode.util.TimeUtils.isToday(lastRecordTime)) {
            return false;
        } else {
            saveTimestamp(storage, key);
            return true;
        }
    }
}
