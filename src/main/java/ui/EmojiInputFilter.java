/*
 * Input filter that drops an insertion when the inserted text is exactly one of the code points
 * collected in a static set. The static block fills the set once, at class load, from single code
 * points and inclusive ranges. filter then logs the inserted characters and compares the whole
 * inserted string against the set. An insertion of several code points passes through unchanged,
 * even when it contains a listed one.
 */
package ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.facebook.stetho.common.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class EmojiInputFilter implements InputFilter {

    /**
     * Holds each listed code point as its own string; overlapping ranges, such as the two that
     * share 0x1F30D, add duplicates that the set simply absorbs.
     */
    public static Set<String> emojiSet = new HashSet<>();

    public static Set<Object> emojiObjects = new HashSet<>();

    static {
        addCodePointRange(emojiSet, 0x1F601, 0x1F64F);
        addCodePointRange(emojiSet, 0x2702, 0x27B0);
        addCodePointRange(emojiSet, 0x1F680, 0x1F6C0);
        addCodePoint(emojiSet, 0x24C2);
        addCodePointRange(emojiSet, 0x1F170, 0x1F251);
        addCodePointRange(emojiSet, 0x1F600, 0x1F636);
        addCodePointRange(emojiSet, 0x1F681, 0x1F6C5);
        addCodePointRange(emojiSet, 0x1F30D, 0x1F567);
        addCodePoint(emojiSet, 0x1F004);
        addCodePoint(emojiSet, 0x1F0CF);
        addCodePointRange(emojiSet, 0x1F300, 0x1F30D);
        addCodePointRange(emojiSet, 0x1F5FB, 0x1F5FF);
        addCodePoint(emojiSet, 0x00A9);
        addCodePoint(emojiSet, 0x00AE);
        addCodePoint(emojiSet, 0x0023);
        addCodePoint(emojiSet, 0x203C);
        addCodePoint(emojiSet, 0x2049);
        addCodePoint(emojiSet, 0x20E3);
        addCodePoint(emojiSet, 0x2122);
        addCodePoint(emojiSet, 0x2139);
        addCodePointRange(emojiSet, 0x2194, 0x2199);
        addCodePointRange(emojiSet, 0x21A9, 0x21AA);
        addCodePointRange(emojiSet, 0x231A, 0x231B);
        addCodePointRange(emojiSet, 0x23E9, 0x23EC);
        addCodePoint(emojiSet, 0x23F0);
        addCodePoint(emojiSet, 0x23F3);
        addCodePointRange(emojiSet, 0x25AA, 0x25AB);
        addCodePointRange(emojiSet, 0x25FB, 0x25FE);
        addCodePointRange(emojiSet, 0x2600, 0x26FE);
        addCodePointRange(emojiSet, 0x2934, 0x2935);
        addCodePointRange(emojiSet, 0x2B05, 0x2B07);
        addCodePointRange(emojiSet, 0x2B1B, 0x2B1C);
        addCodePoint(emojiSet, 0x2B50);
        addCodePoint(emojiSet, 0x2B55);
        addCodePoint(emojiSet, 0x3030);
        addCodePoint(emojiSet, 0x303D);
        addCodePoint(emojiSet, 0x3297);
        addCodePoint(emojiSet, 0x3299);
    }

    public static void addCodePoint(Set<String> set, int codePoint) {
        if (set == null) {
            return;
        }
        // new String(int[], 0, 1) encodes one code point, so values above 0xFFFF become a two-char
        // surrogate pair of length 2.
        emojiSet.add(new String(new int[] { codePoint }, 0, 1));
    }

    public static void addCodePointRange(Set<String> set,
                                         int startCodePoint,
                                         int endCodePoint) {
        if (set == null) {
            return;
        }
        // An inverted range adds nothing instead of failing.
        if (startCodePoint > endCodePoint) {
            return;
        }
        // Both bounds are inclusive: 0x231A to 0x231B adds two entries.
        for (int codePoint = startCodePoint; codePoint <= endCodePoint; codePoint++) {
            emojiSet.add(new String(new int[] { codePoint }, 0, 1));
        }
    }



    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = 0; i < source.length(); i++) {
            // Each char is logged as hex, so a surrogate pair shows up as two values.
            LogUtil.e(Integer.toHexString(source.charAt(i)));
        }

        LogUtil.e(source.toString() + " length： " + source.toString().length() + " ；bytes length： " + source.toString().getBytes().length);
        // Returning an empty string discards the insertion, and returning source keeps it as
        // typed.
        if (emojiSet.contains(source.toString())) {
            return "";
        }
        return source;
    }
}
