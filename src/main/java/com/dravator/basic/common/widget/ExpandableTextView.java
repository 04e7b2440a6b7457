package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A post's text in the community lists: folded to {@link #FOLDED_LINES} lines; a tap on folded text
 * unfolds it (the expand listener hears it), a tap on unfolded text is a tap on the text (the view
 * listener). reset()/resetState() fold it again, for a row bound anew.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int FOLDED_LINES = 5;

    /** A tap on the text. */
    public interface OnTextClickListener {
        void onClick();
    }

    private boolean expanded;
    private OnTextClickListener expandClickListener;
    private OnTextClickListener viewClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> {
            boolean folded = !expanded && getLineCount() > FOLDED_LINES;
            if (folded) {
                expanded = true;
                setMaxLines(Integer.MAX_VALUE);
                if (expandClickListener != null) {
                    expandClickListener.onClick();
                }
            } else if (viewClickListener != null) {
                viewClickListener.onClick();
            }
        });
    }

    public void reset() {
        expanded = false;
        setMaxLines(FOLDED_LINES);
    }

    public void resetState() {
        reset();
    }

    public void setExpandClickListener(OnTextClickListener listener) {
        expandClickListener = listener;
    }

    public void setViewClickListener(OnTextClickListener listener) {
        viewClickListener = listener;
    }
}
