// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.tools.DateUtils (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): the duration
// text of a video or audio cell.
package com.dravator.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * A duration in milliseconds as "mm:ss", rounded to the second (e.g. 65400 -> "01:05"). Past an
     * hour the minutes go on counting ("75:03") rather than wrapping.
     */
    public static String timeParse(long duration) {
        long seconds = Math.max(0, Math.round(duration / 1000.0));
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
