package com.dravator.basic.core.widget.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that can lead its text with an inline icon (an ImageSpan on a placeholder
 * character followed by a space): the service title with the service's logo, the ask / answer
 * rows of the Minsheng express list with their tag icons. Without an icon it is a plain text view.
 */
public class SpannableTextView extends AppCompatTextView {

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text led by the icon at the icon's own bounds (its intrinsic size when it has none). */
    public void setTextWithIcon(CharSequence text, Drawable icon) {
        if (icon == null) {
            setText(text);
            return;
        }
        if (icon.getBounds().isEmpty()) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("\uFFFC ");
        builder.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text != null) {
            builder.append(text);
        }
        setText(builder);
    }

    /** The text led by the icon drawn at width x height pixels. */
    public void setTextWithDrawable(CharSequence text, Drawable icon, int width, int height) {
        if (icon != null) {
            icon.setBounds(0, 0, width, height);
        }
        setTextWithIcon(text, icon);
    }
}
