package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * The me page's passport tip: a short text shown by the passport badge (the anchor), below it or
 * above it (orientation), at an offset and gravity relative to it.
 */
public class PassCheckPopup extends BasePopupWindow {

    private int popupOrientation;

    public PassCheckPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        TextView text = new TextView(getContext());
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(0xFFFFFFFF);
        return text;
    }

    /** 0 shows the tip below the anchor. */
    public void setPopupOrientation(int orientation) {
        this.popupOrientation = orientation;
    }

    public void setGravity(GravityMode mode, int gravity) {
        setPopupGravity(mode, gravity);
    }

    public void setContentText(CharSequence text) {
        ((TextView) getContentView()).setText(text);
    }

    public void showAt(View anchor) {
        showPopupWindow(anchor);
    }
}
