/*
 * Shows a small white, rounded column of two tappable labels in a focusable PopupWindow below an
 * anchor view. Tapping the first label reports true to the registered listener and the second
 * reports false. The constructor builds the whole view tree once, so showing, dismissing and the
 * dismiss listener all act on the same window. The selection listener is read at click time, so it
 * may be set before or after the popup is shown.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The search type picker dropped below the type label: "标题" (search titles) or "全文" (full
 * text). The listener is told true for titles, false for full text.
 */
public class SearchTypePopup {

    public interface OnTypeSelectedListener {
        void onTypeSelected(boolean isTitleType);
    }

    private OnTypeSelectedListener onTypeSelectedListener;
    /**
     * Created focusable (the last constructor argument is true), so while open it takes touches
     * and back presses.
     */
    private final PopupWindow window;

    public SearchTypePopup(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(QuickToolViews.dp(context, 4));
        column.setBackground(bg);
        column.addView(item(context, "标题", true));
        column.addView(item(context, "全文", false));
        window = new PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and back can close the window; it
        // is fully transparent, leaving only the column's rounded white shape visible.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
    }

    /** Drops the picker below {@code anchor}. */
    public void showAsDropDown(View anchor) {
        // A null anchor or a window that is already open makes this call a no-op.
        if (anchor != null && !window.isShowing()) {
            window.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.onTypeSelectedListener = listener;
    }

    private TextView item(Context context, String text, final boolean isTitleType) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        // Items get 16dp padding on the sides and 8dp on top and bottom.
        int h = QuickToolViews.dp(context, 16);
        int v = QuickToolViews.dp(context, 8);
        view.setPadding(h, v, h, v);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the popup stays open and closing it is left to the
                // listener; only without one does a tap simply close it.
                if (onTypeSelectedListener != null) {
                    onTypeSelectedListener.onTypeSelected(isTitleType);
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }
}
