/*
 * Builder collects the items, flags and listeners, and build() passes the builder to the private
 * constructor. The constructor creates the whole view tree and window setup at once, so later
 * changes to the items, flags or dismiss listener have no effect. The item click listener is the
 * exception: each row reads it from the builder when tapped. showDialog() clears itemChosen before
 * showing, and an item tap sets it before dismiss(). The wrapped dismiss listener uses this flag
 * to tell a choice from a plain close.
 */
package widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen (views built in code): one row per
 * {@link SheetItem}, and with {@link Builder#setShowCancel} a separate "取消" row. A tap on an item
 * closes the sheet and reports the item's position; the dismiss listener hears only of the sheet
 * closing without a choice (cancel row, back, outside tap), so a chosen item's work is not undone
 * by it.
 */
public class ActionSheetDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(ActionSheetDialog dialog, View view, int position);
    }

    public static class SheetItem {
        private final String text;
        /**
         * ARGB colour passed to setTextColor. The one-argument constructor keeps this default.
         */
        private int textColor = 0xFF333333;

        public SheetItem(String text) {
            this.text = text;
        }

        public SheetItem(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }
    }

    /**
     * Set by an item tap and cleared by showDialog(). The dismiss wrapper reads it to decide
     * whether to call the builder's dismiss listener.
     */
    private boolean itemChosen;

    private ActionSheetDialog(Context context, Builder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels. At density 3.0 a row is 150 px, the gap under each
        // item row is round(1.5) = 2 px, and the gap above the cancel row is 24 px.
        int rowHeight = Math.round(50 * density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xFFF2F2F2);
        for (int i = 0; i < builder.items.size(); i++) {
            final int position = i;
            SheetItem item = builder.items.get(i);
            TextView row = row(context, item.getText(), item.getTextColor());
            row.setOnClickListener(v -> {
                // The flag is set before dismiss() so the dismiss wrapper, whenever it runs,
                // already sees the choice. The item listener then gets the tapped row and its
                // zero-based index in the order items were added.
                itemChosen = true;
                dismiss();
                if (builder.itemClickListener != null) {
                    builder.itemClickListener.onItemClick(this, v, position);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            // The grey column shows through this gap as a divider. max keeps at least 1 px: at
            // density 0.75, round(0.375) is 0.
            lp.bottomMargin = Math.max(1, Math.round(0.5f * density));
            column.addView(row, lp);
        }
        if (builder.showCancel) {
            TextView cancel = row(context, "取消", 0xFF333333);
            // The cancel row only dismisses and leaves itemChosen false, so the builder's dismiss
            // listener is called.
            cancel.setOnClickListener(v -> dismiss());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            lp.topMargin = Math.round(8 * density);
            column.addView(cancel, lp);
        }
        setContentView(column);
        // Both builder defaults are true, so back and an outside tap close the sheet unless they
        // are turned off.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            // The transparent background, bottom gravity and full width make the column sit edge
            // to edge at the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (builder.showAnimation) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
        final DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        // This wrapper is the dialog's only dismiss listener. Calling setOnDismissListener on the
        // built dialog would replace it and drop the itemChosen filter.
        setOnDismissListener(dialog -> {
            if (!itemChosen && dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
    }

    private static TextView row(Context context, String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    /** Shows the sheet unless its activity is finishing. */
    public void showDialog() {
        Context context = getContext();
        // A sheet whose context is a finishing activity is not shown. Any other context, including
        // a non-Activity one, is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The flag is cleared so a sheet shown again after an earlier choice still reports a later
        // plain close.
        itemChosen = false;
        show();
    }

    public static class Builder {
        private final Context context;
        private final List<SheetItem> items = new ArrayList<>();
        private boolean showCancel;
        private boolean showAnimation;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnItemClickListener itemClickListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setShowAnimation(boolean showAnimation) {
            this.showAnimation = showAnimation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Rows follow the order of these calls. A null item throws when the sheet is built,
         * because the constructor reads its text.
         */
        public Builder addItem(SheetItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /** Called when the sheet closes without a chosen item. */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each call makes a new, unshown dialog from the current settings. Show it with
         * showDialog().
         */
        public ActionSheetDialog build() {
            return new ActionSheetDialog(context, this);
        }
    }
}
