/*
 * Builds the menu entirely in code. The Builder collects the items, the two cancel flags and the
 * listener, and build() passes itself to the private constructor. The constructor lays out one
 * fixed-height row per item in a vertical LinearLayout and places the window full-width at the
 * bottom of the screen. The listener is read from the builder when a row is tapped, not copied
 * when the menu is built.
 */
package menu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu at the bottom of the screen (views built in code): one row per {@link MenuItem}, in the
 * order added. A tap closes the menu and reports the row's position; an item with empty text is
 * shown as "取消" (it only closes the menu, its position is still reported).
 */
public class BottomMenuDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(BottomMenuDialog dialog, View view, int position);
    }

    public static class MenuItem {
        private final String text;

        public MenuItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Items are read only once here, so items added to the builder after build() never appear.
     * Every row's click handler keeps a reference to the builder.
     */
    private BottomMenuDialog(Context context, Builder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts dp to pixels: at density 3.0 a row is round(50 * 3.0) = 150 px tall and the gap
        // below it is round(1.5) = 2 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The grey background shows through each row's bottom margin, drawing a thin line between
        // rows and under the last one.
        column.setBackgroundColor(0xFFF2F2F2);
        for (int i = 0; i < builder.items.size(); i++) {
            final int position = i;
            String text = builder.items.get(i).getText();
            TextView row = new TextView(context);
            row.setText(TextUtils.isEmpty(text) ? "取消" : text);
            row.setTextColor(0xFF333333);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);
            row.setOnClickListener(v -> {
                // The menu is dismissed before the listener runs; with no listener, tapping any
                // row only closes the menu.
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onItemClick(this, v, position);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(50 * density));
            // Keeps the divider at least one pixel: at density 0.75, round(0.375) = 0 would leave
            // no gap, so 1 is used.
            lp.bottomMargin = Math.max(1, Math.round(0.5f * density));
            column.addView(row, lp);
        }
        setContentView(column);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background drops the dialog's default frame, and bottom gravity
            // with MATCH_PARENT width stretches the column across the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final List<MenuItem> items = new ArrayList<>();
        /**
         * Both cancel flags default to true, so Back and a tap outside close the menu unless the
         * caller turns them off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnItemClickListener listener;

        public Builder(@NonNull FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addItem(MenuItem item) {
            items.add(item);
            return this;
        }

        public BottomMenuDialog build() {
            return new BottomMenuDialog(activity, this);
        }
    }
}
