package app.address;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils2 {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Null, empty or unparseable text gives
     * 0, the same value the epoch would give.
     */
    public static long parseTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // A new formatter is made on every call because SimpleDateFormat instances hold mutable
        // state and cannot be shared between threads.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            return 0;
        }
    }

    /**
     * Counts calendar-day boundaries, not 24-hour spans, so 23:59 and 00:01 on the next day give
     * 1. The result is positive when d2 is the later date.
     */
    public static int daysBetween(Date d1, Date d2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(d1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(d2);
        int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        if (year1 != year2) {
            int days = 0;
            for (int i = Math.min(year1, year2); i < Math.max(year1, year2); i++) {
                // Gregorian leap-year rule: 2024 and 2000 add 366 days, while 1900 adds 365.
                if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
                    days = days + 366;
                } else {
                    days = days + 365;
                }
            }
            // Example: 2023-12-31 to 2024-01-02 gives 365 + (2 - 365) = 2.
            return (year1 < year2 ? days : -days) + (dayOfYear2 - dayOfYear1);
        } else { //同年
            return dayOfYear2 - dayOfYear1;
        }
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A server time stamp ("yyyy-MM-dd HH:mm:ss", or epoch millis as digits) written in pattern; ""
     * when it is empty or unreadable.
     */
    public static String formatDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis;
        if (time.trim().matches("\\d{10,}")) {
            millis = Long.parseLong(time.trim());
        } else {
            millis = parseTimeMillis(time);
        }
        return formatMillis(millis, pattern);
    }

    public static String formatMillis(long timeMillis, String pattern) {
        // Zero is treated as "no value" and gives "", so the epoch instant itself is never
        // formatted.
        if (timeMillis == 0 || pattern == null) {
            return "";
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.format(new Date(timeMillis));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null when the text does not match the pattern. Only ParseException is caught here.
     */
    /**
     * A date shown as {@link #formatDate(String, boolean)} shows a "yyyy-MM-dd HH:mm:ss" stamp ("" for
     * null).
     */
    public static String formatDisplay(Date date, boolean full) {
        return date == null ? "" : formatDate(formatDate(date, "yyyy-MM-dd HH:mm:ss"), full);
    }

    public static Date parseDate(String date, String pattern) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Under a minute gives "00:ss", under an hour gives "mm:ss", and otherwise "hh:mm:ss". For
     * example, 3725000 ms gives "01:02:05".
     */
    public static String formatDuration(int millis) {
        if (millis < 60 * 1000) {
            return "00:" + (millis % (60 * 1000) / 1000 < 10 ? "0" : "") + (millis / 1000);
        } else if (millis < 60 * 60 * 1000) {
            return padTwoDigits(millis % (60 * 60 * 1000) / (60 * 1000)) + ":" + padTwoDigits((millis % (60 * 1000)) / 1000);
        } else {
            return padTwoDigits(millis / (60 * 60 * 1000)) + ":"
                    + padTwoDigits(millis % (60 * 60 * 1000) / (60 * 1000)) + ":"
                    + padTwoDigits((millis % (60 * 1000)) / 1000);
        }
    }

    /**
     * Adds a day prefix only when there is at least one full day. For example, 90061 s gives
     * "1天01:01:01" and 3661 s gives "01:01:01".
     */
    public static String formatDurationSeconds(long totalSeconds) {
        long days = totalSeconds / (60 * 60 * 24);
        long hours = (totalSeconds % (60 * 60 * 24)) / (60 * 60);
        long minutes = (totalSeconds % (60 * 60)) / 60;
        long seconds = totalSeconds % 60;
        if (days > 0) {
            return String.format("%d天%02d:%02d:%02d", days, hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    public static String formatMonthDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("M.d");
        return format.format(date);
    }

    public static String formatDateYmd(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * A list time for a "yyyy-MM-dd HH:mm:ss" stamp: "刚刚" under a minute ago, "N分钟前" under an
     * hour, "N小时前" under a day, then "MM-dd" within the year and "yyyy-MM-dd" before; with full,
     * always "yyyy-MM-dd HH:mm". An empty or unreadable stamp is returned as it is ("" for null).
     */
    public static String formatDate(String time, boolean full) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = parseTimeMillis(time);
        if (millis <= 0) {
            return time;
        }
        if (full) {
            return formatMillis(millis, "yyyy-MM-dd HH:mm");
        }
        long ago = System.currentTimeMillis() - millis;
        if (ago >= 0 && ago < 60 * 1000L) {
            return "刚刚";
        } else if (ago >= 0 && ago < 60 * 60 * 1000L) {
            return ago / (60 * 1000L) + "分钟前";
        } else if (ago >= 0 && ago < 24 * 60 * 60 * 1000L) {
            return ago / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return formatMillis(millis, sameYear ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * The day difference compares day-of-year only; the year is not compared. Past dates and dates
     * three or more days ahead use the full date format.
     */
    public static String formatRelativeTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Calendar queryDay = Calendar.getInstance();
        Date queryDate = parseDate(date, "yyyy-MM-dd HH:mm:ss");
        if (queryDate == null) {
            return date;
        }
        queryDay.setTime(queryDate);
        Calendar currentDay = Calendar.getInstance();
        int diff = queryDay.get(Calendar.DAY_OF_YEAR) - currentDay.get(Calendar.DAY_OF_YEAR);
        switch (diff) {
            case 0:
                return "今天 " + formatDate(queryDate, "HH:mm");
            case 1:
                return "明天 " + formatDate(queryDate, "HH:mm");
            case 2:
                return "后天 " + formatDate(queryDate, "HH:mm");
            default:
                return formatDate(queryDay.getTime(), "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Same as formatRelativeTime, but the input has no seconds field.
     */
    public static String formatRelativeTimeMinute(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Calendar queryDay = Calendar.getInstance();
        Date queryDate = parseDate(date, "yyyy-MM-dd HH:mm");
        if (queryDate == null) {
            return date;
        }
        queryDay.setTime(queryDate);
        Calendar currentDay = Calendar.getInstance();
        int diff = queryDay.get(Calendar.DAY_OF_YEAR) - currentDay.get(Calendar.DAY_OF_YEAR);
        switch (diff) {
            case 0:
                return "今天 " + formatDate(queryDate, "HH:mm");
            case 1:
                return "明天 " + formatDate(queryDate, "HH:mm");
            case 2:
                return "后天 " + formatDate(queryDate, "HH:mm");
            default:
                return formatDate(queryDay.getTime(), "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Zero and negative values become "00". Values of 10 or more are printed unpadded, so 100
     * gives "100".
     */
    public static String padTwoDigits(int number) {
        return number > 0 ? (number < 10 ? "0" + number : number + "") : "00";
    }

    /**
     * 获取一周日期
     */
    public static List<Date> getWeekDates(Date date) {
        List<Date> dateList = new ArrayList<>();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);
        // With Monday as the first day, the list runs Monday to Sunday of the week containing
        // date. Each entry keeps the input's time of day.
        startCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        for (int i = 0; i < 7; i++) {
            startCalendar.set(Calendar.DAY_OF_WEEK, startCalendar.getFirstDayOfWeek() + i);
            // getTime returns a new Date each time, so the list holds seven separate instances.
            dateList.add(startCalendar.getTime());
        }
        return dateList;
    }

    /**
     * A null or empty date gives null. A null or empty pattern falls back to "yyyy-MM-dd
     * HH:mm:ss". Any exception, including a malformed pattern, gives null.
     */
    public static Date parseDateOrDefault(String date, String pattern) {
        if (null == date || date.length() == 0) {
            return null;
        }
        SimpleDateFormat formatter;
        try {
            if (pattern == null || pattern.length() == 0) {
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                formatter = new SimpleDateFormat(pattern);
            }
            return formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Same as getCurrentTime(); the first ten characters are the date. */
    public static String getCurrentDate() {
        return getCurrentTime();
    }

    /** Same as getCurrentTime(). */
    public static String currentTime() {
        return getCurrentTime();
    }

    /**
     * Millis of an ISO-8601 UTC time such as the "2015-04-09T11:52:19Z" expiration of temporary
     * credentials; a "yyyy-MM-dd HH:mm:ss" local time is read too. Unreadable text gives 0.
     */
    public static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return parseTimeMillis(time);
    }

    /**
     * Whether now lies between start and end ("yyyy-MM-dd HH:mm:ss"). An empty or unreadable bound
     * leaves that side open.
     */
    public static boolean isInRange(String start, String end) {
        long now = System.currentTimeMillis();
        long startMillis = parseTimeMillis(start);
        long endMillis = parseTimeMillis(end);
        return (startMillis == 0 || now >= startMillis) && (endMillis == 0 || now <= endMillis);
    }

    /** A list time, relative while recent: {@link #formatTime(String, boolean)} with relative on. */
    public static String formatTime(String time) {
        return formatTime(time, true);
    }

    /**
     * A card's publish time ("yyyy-MM-dd HH:mm:ss"). relative: within the last minute "刚刚", the
     * last hour "N分钟前", the last day "N小时前", else as when not relative; not relative:
     * "yyyy-MM-dd HH:mm". Empty or unreadable text is returned as it is ("" for null).
     */
    public static String formatTime(String time, boolean relative) {
        long millis = parseTimeMillis(time);
        if (millis == 0) {
            return time == null ? "" : time;
        }
        if (relative) {
            long diff = System.currentTimeMillis() - millis;
            if (diff >= 0 && diff < 60_000L) {
                return "刚刚";
            } else if (diff >= 0 && diff < 3_600_000L) {
                return diff / 60_000L + "分钟前";
            } else if (diff >= 0 && diff < 86_400_000L) {
                return diff / 3_600_000L + "小时前";
            }
        }
        return formatMillis(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A card's publish time in the short form: "MM-dd HH:mm" within this year, "yyyy-MM-dd"
     * otherwise. Empty or unreadable text is returned as it is ("" for null).
     */
    public static String formatShortTime(String time) {
        long millis = parseTimeMillis(time);
        if (millis == 0) {
            return time == null ? "" : time;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return formatMillis(millis, thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /** The stamp ("yyyy-MM-dd HH:mm:ss") in milliseconds, 0 when empty or unreadable. */
    public static long parseTime(String time) {
        return parseTimeMillis(time);
    }

    /** Seconds from now until the stamp ("yyyy-MM-dd HH:mm:ss"); negative once it has passed. */
    /** Milliseconds from now until the given time in milliseconds (0 or less once it is reached). */
    public static long timeUntil(long timeMillis) {
        return timeMillis - System.currentTimeMillis();
    }

    public static long getSecondsUntil(String time) {
        return (parseTimeMillis(time) - System.currentTimeMillis()) / 1000L;
    }

    /** {@link #formatTime(String, boolean)}; with full, always "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time, boolean relative, boolean full) {
        return full ? formatDate(time, true) : formatTime(time, relative);
    }

    /** Same as {@link #formatTime(String, boolean, boolean)}. */
    public static String formatDateTime(String time, boolean relative, boolean full) {
        return formatTime(time, relative, full);
    }

    /** {@link #formatDate(String, boolean)} in its list form (relative, not full). */
    public static String formatDate(String time) {
        return formatDate(time, false);
    }

    /** {@link #formatDate(String, boolean)}; the second flag (relative) does not change it. */
    public static String formatDate(String time, boolean full, boolean relative) {
        return formatDate(time, full);
    }

    /** Same as {@link #formatMillis(long, String)}. */
    public static String format(long timeMillis, String pattern) {
        return formatMillis(timeMillis, pattern);
    }
}
