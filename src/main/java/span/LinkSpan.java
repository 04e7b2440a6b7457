package span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable piece of text (e.g. 《隐私政策》 in a dialog message) in the link colour, without
 * underline; a tap goes to the listener.
 */
public class LinkSpan extends ClickableSpan {

    private final Context context;
    private final View.OnClickListener listener;

    public LinkSpan(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    public Context getContext() {
        return context;
    }
}
