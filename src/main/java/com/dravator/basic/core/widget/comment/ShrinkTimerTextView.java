package com.dravator.basic.core.widget.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a reply in a comment pop: "name：comment" followed by its time in small grey text.
 * Closed it shows at most {@link #MAX_LINES} lines, cut with "...展开"; expanded it shows all of
 * it followed by "收起". A tap on a text of three lines or more switches between the two and tells
 * the {@link ContentListener} (which keeps the state on the item).
 * <p>
 * Use: {@link #setHeadContentLength} (the length of the "name：" head, drawn in the name colour),
 * {@link #setTime}, {@link #layoutForWidth} (the width the lines are measured at, once laid out),
 * then {@link #setCloseText} or {@link #setExpandText}.
 */
public class ShrinkTimerTextView extends AppCompatTextView {

    public static final int MAX_LINES = 3;
    private static final String EXPAND_LABEL = "...展开";
    private static final String SHRINK_LABEL = " 收起";

    /** Told when the text was expanded or closed by a tap. */
    public interface ContentListener {
        void onExpand();

        void onShrink();
    }

    private int headContentLength;
    private String time = "";
    private int layoutWidth;
    private CharSequence fullText = "";
    private boolean expanded;
    private ContentListener contentListener;

    public ShrinkTimerTextView(Context context) {
        this(context, null);
    }

    public ShrinkTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    public void setHeadContentLength(int headContentLength) {
        this.headContentLength = Math.max(0, headContentLength);
    }

    public void setTime(String time) {
        this.time = time == null ? "" : time;
    }

    /** The width (px, less the padding) the lines are measured at. */
    public void layoutForWidth(int width) {
        this.layoutWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
        setOnClickListener(v -> toggle());
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows the whole text, its time and "收起". */
    public void setExpandText(String text) {
        fullText = text == null ? "" : text;
        expanded = true;
        SpannableStringBuilder builder = styled(fullText);
        appendTime(builder);
        if (lineCount(builder) > MAX_LINES) {
            builder.append(SHRINK_LABEL);
        }
        setText(builder);
    }

    /** Shows at most three lines of the text (cut with "...展开") and its time. */
    public void setCloseText(String text) {
        fullText = text == null ? "" : text;
        expanded = false;
        SpannableStringBuilder whole = styled(fullText);
        appendTime(whole);
        if (layoutWidth <= 0 || lineCount(whole) <= MAX_LINES) {
            setText(whole);
            return;
        }
        // Drop characters from the end until the cut text and its label fit in three lines.
        int end = fullText.length();
        SpannableStringBuilder cut;
        do {
            end--;
            cut = styled(fullText.subSequence(0, Math.max(0, end)));
            cut.append(EXPAND_LABEL);
            appendTime(cut);
        } while (end > 0 && lineCount(cut) > MAX_LINES);
        setText(cut);
    }

    private void toggle() {
        if (lineCount(getText()) < MAX_LINES && !expanded) {
            if (contentListener != null) {
                contentListener.onShrink();
            }
            return;
        }
        if (expanded) {
            setCloseText(fullText.toString());
            if (contentListener != null) {
                contentListener.onShrink();
            }
        } else {
            setExpandText(fullText.toString());
            if (contentListener != null) {
                contentListener.onExpand();
            }
        }
    }

    private SpannableStringBuilder styled(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int head = Math.min(headContentLength, builder.length());
        if (head > 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5B7BAA")), 0, head,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void appendTime(SpannableStringBuilder builder) {
        if (time.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append("  ").append(time);
        builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int lineCount(CharSequence text) {
        if (layoutWidth <= 0) {
            return getLineCount();
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), layoutWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getLineCount();
    }
}
