package app.address;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats times as the share info carries them: "yyyy-MM-dd HH:mm:ss".
 */
public final class DateFormatter {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateFormatter() {
    }

    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat(PATTERN).format(date);
    }
}
