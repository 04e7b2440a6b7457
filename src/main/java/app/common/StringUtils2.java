package app.common;

import android.text.Html;
import android.text.TextUtils;

/**
 * Text helpers for titles that come with markup.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** The text, or "" for null. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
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

    /** {@link #formatCount(long)} for an int count (Kotlin callers pass Int counts as they are). */
    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    /** A count as shown on the lists: up to 9999 as it is, from 10000 on in units of ten thousand ("1.2w"). */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(0, count));
        }
        String text = String.format(java.util.Locale.US, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "w";
    }

    /** The count as {@link #formatCount(long)} writes it, or the label (e.g. "赞") while it is 0. */
    public static String formatCount(long count, String zeroLabel) {
        return count <= 0 ? zeroLabel : formatCount(count);
    }

    /** A title or name as shown: {@link #filterText} ("" for null). */
    public static String normalize(String text) {
        return filterText(text);
    }

    /** The text of an input box with the spaces at both ends cut ("" for none). */
    public static String getText(android.widget.TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /** Same as {@link #getText}: the input box's text, trimmed. */
    public static String getInputText(android.widget.TextView view) {
        return getText(view);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(CharSequence text) {
        return text != null && text.toString().trim().matches("1\\d{10}");
    }

    public static boolean isMobileNumber(CharSequence text) {
        return isMobile(text);
    }

    /** An 18-character resident ID number: 17 digits and a digit or X. */
    public static boolean isIdCard(CharSequence text) {
        return text != null && text.toString().trim().matches("\\d{17}[\\dXx]");
    }

    public static boolean isIdCardNumber(CharSequence text) {
        return isIdCard(text);
    }

    public static boolean isEmail(String text) {
        return text != null && text.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A number of its type: "1" a landline (area code, optional hyphen, 7 or 8 digits), else a mobile. */
    public static boolean isValidNumber(String type, String text) {
        if ("1".equals(type)) {
            return text != null && text.trim().matches("0\\d{2,3}-?\\d{7,8}");
        }
        return isMobile(text);
    }

    public static boolean checkPhoneByType(String type, String text) {
        return isValidNumber(type, text);
    }

    /** Text that came as HTML (an account's description), as plain text. */
    public static String formatHtml(String text) {
        return text == null ? "" : Html.fromHtml(text).toString();
    }

    public static String decode(String text) {
        return formatHtml(text);
    }

    /** Whether text is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(CharSequence text) {
        return isMobile(text);
    }

    /**
     * text with every occurrence of keyword (ignoring case) in color; text as it is when either is
     * empty.
     */
    public static CharSequence highlightKeyword(int color, String text, String keyword) {
        if (android.text.TextUtils.isEmpty(text) || android.text.TextUtils.isEmpty(keyword)) {
            return text;
        }
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int from = 0;
        int index;
        while ((index = lowerText.indexOf(lowerKey, from)) >= 0) {
            spannable.setSpan(new android.text.style.ForegroundColorSpan(color), index, index + lowerKey.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + lowerKey.length();
        }
        return spannable;
    }
}
