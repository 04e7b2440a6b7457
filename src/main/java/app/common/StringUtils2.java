package app.common;

import android.text.Html;
import android.text.TextUtils;

/**
 * Text helpers for titles that come with markup.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /** The plain text of a title: tags and entities resolved, whitespace trimmed ("" for null). */
    public static String filterText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String plain = text.contains("<") || text.contains("&") ? Html.fromHtml(text).toString() : text;
        return plain.trim();
    }

    /** A long title with its escaped line breaks ("\n" written as two characters) made real. */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\n", "\n").replace("<br>", "\n").replace("<br/>", "\n");
    }
}
