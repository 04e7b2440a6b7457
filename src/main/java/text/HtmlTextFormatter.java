package text;

import android.text.Html;
import android.text.TextUtils;

/**
 * Titles that may hold HTML (entities, &lt;br&gt;, &lt;font&gt; ...) turned into styled text.
 */
public final class HtmlTextFormatter {

    private HtmlTextFormatter() {
    }

    /** Styled text of the HTML; "" for null or empty. */
    public static CharSequence format(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A count as the list rows show it (see {@link app.common.StringUtils2#formatCount(long)}). */
    public static String formatCount(long count) {
        return app.common.StringUtils2.formatCount(count);
    }
}
