/*
 * Folds a text to a set number of lines by cutting the string itself, while the TextView's own
 * line limit stays unlimited. Each setter stores its value and calls render. render lays the text
 * out with a StaticLayout at the known width, picks the plain, expanded or folded form and sets it
 * through super.setText. The suffixes are ClickableSpans whose taps call setExpanded, so the view
 * switches forms by re-rendering; setOriginalText always goes back to the folded form.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to a number of lines with an "open" suffix at the end of the last line ("... 展开");
 * tapping the suffix shows the whole text followed by the "close" suffix (tapping that folds it
 * again; an empty close suffix keeps it open). The width the text is laid out in is given with
 * {@link #setMaxTextWidth(int)} / {@link #initWidth(int)} (the view may not be measured yet).
 */
public class EndTextView extends AppCompatTextView {

    /**
     * Shown before the open suffix; its width is measured together with the suffix when the last
     * line is cut.
     */
    private static final String ELLIPSIS = "...";

    private CharSequence originalText = "";
    private CharSequence openSuffix = " 展开";
    private CharSequence closeSuffix = " 收起";
    private int openSuffixColor = Color.parseColor("#4385F4");
    private int closeSuffixColor = Color.parseColor("#4385F4");
    private int maxTextWidth;
    private int foldLines;
    private boolean foldLinesSet;
    private boolean expanded;

    public EndTextView(Context context) {
        this(context, null);
    }

    public EndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // foldLinesSet is true here only if setMaxLines ran while the super constructor applied
        // attributes; a count set that way is kept, otherwise the fold is 3 lines.
        if (!foldLinesSet) {
            foldLines = 3;
        }
        // The link movement method is what lets taps reach the suffix spans; the transparent
        // highlight keeps a tapped suffix from being tinted.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public EndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!foldLinesSet) {
            foldLines = 3;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /** The width available to the text (paddings are taken off here). */
    public void setMaxTextWidth(int width) {
        this.maxTextWidth = width - getPaddingLeft() - getPaddingRight();
        render();
    }

    /** Same as {@link #setMaxTextWidth(int)}. */
    public void initWidth(int width) {
        setMaxTextWidth(width);
    }

    /** Lines shown while folded. */
    @Override
    public void setMaxLines(int maxLines) {
        this.foldLines = maxLines;
        this.foldLinesSet = true;
        // The TextView itself never clips lines, since the fold comes from render cutting the
        // text; getMaxLines reports the fold count instead of the TextView's limit.
        super.setMaxLines(Integer.MAX_VALUE);
        render();
    }

    @Override
    public int getMaxLines() {
        return foldLines;
    }

    public void setOpenSuffix(CharSequence openSuffix) {
        this.openSuffix = openSuffix == null ? "" : openSuffix;
        render();
    }

    public void setCloseSuffix(CharSequence closeSuffix) {
        this.closeSuffix = closeSuffix == null ? "" : closeSuffix;
        render();
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
        render();
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
        render();
    }

    public void setOriginalText(CharSequence text) {
        this.originalText = text == null ? "" : text;
        this.expanded = false;
        render();
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        render();
    }

    private int layoutWidth() {
        // An explicit width wins. Otherwise it is the measured width minus paddings, which is 0
        // before the first layout, so render shows the raw text until onSizeChanged re-renders.
        if (maxTextWidth > 0) {
            return maxTextWidth;
        }
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private StaticLayout layout(CharSequence text, int width) {
        TextPaint paint = getPaint();
        // Built with the view's own paint, spacing and padding flag so its line breaks match what
        // the TextView will draw.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private void render() {
        int width = layoutWidth();
        if (width <= 0 || originalText.length() == 0) {
            super.setText(originalText);
            return;
        }
        StaticLayout full = layout(originalText, width);
        // E.g. a 2-line text with a fold of 3 shows unchanged, without a close suffix even when
        // expanded.
        if (full.getLineCount() <= foldLines) {
            // fits folded: no suffix at all
            super.setText(originalText);
            return;
        }
        if (expanded) {
            SpannableStringBuilder sb = new SpannableStringBuilder(originalText);
            if (closeSuffix.length() > 0) {
                appendSuffix(sb, closeSuffix, closeSuffixColor, false);
            }
            super.setText(sb);
            return;
        }
        // the folded text: the lines before the last, then as much of the last as leaves room
        int lastStart = full.getLineStart(foldLines - 1);
        int lastEnd = full.getLineEnd(foldLines - 1);
        float suffixWidth = getPaint().measureText(ELLIPSIS + openSuffix);
        int end = lastEnd;
        // Characters are dropped from the end of the last line one at a time until it fits with
        // the ellipsis and suffix. At width 300 with a 60-pixel suffix, the kept part must measure
        // at most 240. If nothing fits, end reaches lastStart and the suffix follows the earlier
        // lines alone.
        while (end > lastStart) {
            float lineWidth = getPaint().measureText(originalText, lastStart, end);
            if (lineWidth + suffixWidth <= width) {
                break;
            }
            end--;
        }
        // no line break in front of the suffix
        while (end > lastStart && (originalText.charAt(end - 1) == '\n' || originalText.charAt(end - 1) == '\r')) {
            // Trims the breaks that getLineEnd counts at a line's end; left in, they would push
            // the ellipsis and suffix onto an extra line.
            end--;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(originalText.subSequence(0, end));
        sb.append(ELLIPSIS);
        appendSuffix(sb, openSuffix, openSuffixColor, true);
        super.setText(sb);
    }

    /**
     * Appends suffix as a tappable span: tapping the open suffix (open true) expands the text and
     * tapping the close suffix (open false) folds it. updateDrawState paints the span in its
     * colour without the link underline.
     */
    private void appendSuffix(SpannableStringBuilder sb, CharSequence suffix, final int color, final boolean open) {
        int start = sb.length();
        sb.append(suffix);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                setExpanded(open);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only when the width comes from measuring and has actually changed; posting moves
        // the re-render out of the size-change callback.
        if (maxTextWidth <= 0 && w != oldw) {
            post(this::render);
        }
    }
}
