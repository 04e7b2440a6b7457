package com.dravator.basic.core.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that folds a long text to its first few lines (ending in "…") and unfolds it on a
 * tap; another tap folds it again. A text that fits is shown whole and a tap does nothing. Each
 * new text starts folded.
 */
public class FolderTextView extends AppCompatTextView {

    /** Lines shown while folded. */
    private int foldLines = 3;
    private boolean unfolded;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FolderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        applyFold();
        setOnClickListener(v -> {
            Layout layout = getLayout();
            int last = layout == null ? -1 : layout.getLineCount() - 1;
            if (getLineCount() > foldLines || unfolded
                    || (last >= 0 && layout.getEllipsisCount(last) > 0)) {
                setUnfolded(!unfolded);
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        unfolded = false;
        super.setText(text, type);
        applyFold();
    }

    public int getFoldLines() {
        return foldLines;
    }

    public void setFoldLines(int foldLines) {
        this.foldLines = Math.max(1, foldLines);
        applyFold();
    }

    public boolean isUnfolded() {
        return unfolded;
    }

    public void setUnfolded(boolean unfolded) {
        this.unfolded = unfolded;
        applyFold();
    }

    private void applyFold() {
        // setText runs from the super constructor, before the fields are set.
        if (foldLines <= 0) {
            return;
        }
        setMaxLines(unfolded ? Integer.MAX_VALUE : foldLines);
    }
}
