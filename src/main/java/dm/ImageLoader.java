/*
 * Shows a two-option popup below an anchor view and reports the tapped option to one listener.
 * Each show call records the list position, builds a fresh rounded white column of the two options
 * and replaces the window field with a new focusable popup. dismiss and isShowing act only on that
 * latest popup. A tap on an option closes the popup before the listener hears of it, and the
 * listener's code can read getPosition to tell which item the choice was for.
 */
package dm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The feedback picker of a recommended item's close icon (the name is the callers'): dropped below
 * the icon, it offers "不感兴趣" (not interested: {@code isDislike} true) and "屏蔽此内容" (block the
 * content: {@code isDislike} false); the choice goes to the listener with its text, then the
 * picker closes.
 */
public class ImageLoader {

    public interface Listener {
        void onSelected(String content, boolean isDislike);
    }

    public static final String NOT_INTERESTED = "不感兴趣";
    public static final String BLOCK_CONTENT = "屏蔽此内容";

    private final Context context;
    private Listener listener;
    private PopupWindow window;
    /**
     * Stays -1 until show is first called, and afterwards keeps the last position passed in.
     */
    private int position = -1;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The list position the picker was opened for, or -1. */
    public int getPosition() {
        return position;
    }

    public void show(View anchor, int position) {
        // Stored before the null check, so getPosition reports this position even when no popup
        // gets shown.
        this.position = position;
        if (anchor == null || context == null) {
            return;
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        column.setBackground(bg);
        column.addView(option(NOT_INTERESTED, true));
        column.addView(option(BLOCK_CONTENT, false));
        // Focusable with outside touch turned on, so a tap outside the popup closes it.
        window = new PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    private TextView option(final String text, final boolean isDislike) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(16), dp(10), dp(16), dp(10));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first, so the listener already sees isShowing as false.
                dismiss();
                if (listener != null) {
                    listener.onSelected(text, isDislike);
                }
            }
        });
        return view;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: at density 2.75, dp(6) is 16.5 plus 0.5, which casts to 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
