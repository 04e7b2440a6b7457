/*
 * Turns the gap between two timestamps into a short relative label, falling back to the calendar
 * date for gaps of 30 days or more.
 */
package com.org.opensky.weipin.android.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** How long ago a comment was written, from now (both "yyyy-MM-dd HH:mm:ss"). */
public class DateUtils {
    public static String calDate(String now, String date) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Whole minutes, truncated: 90.9 minutes becomes 90. A date later than now gives a
        // negative count.
        long minutes = (f.parse(now).getTime() - f.parse(date).getTime()) / 60000;
        // Covers negative gaps too, so a future date also reads as "just now".
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        // Integer division: 90 minutes gives "1小时前", 1439 gives "23小时前".
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30L * 24 * 60) return minutes / (24 * 60) + "天前";
        // From 30 days on, the first 10 characters of date are shown, the yyyy-MM-dd part.
        return date.substring(0, 10);
    }
}
