/*
 * Builds a two-button confirm dialog entirely in code and reports the pressed button to listeners.
 * A ConfirmDialogBuilder collects text, sizes, colours, paddings and listeners. build() passes the
 * builder to the package-private constructor, which creates the title, message and button views,
 * lays them out in a rounded white column and sizes the window. Most builder values are copied
 * into views once, at construction. The button click handlers instead read the builder's listener
 * fields when clicked, so the dialog keeps the builder referenced. Callers show and close the
 * dialog through showDialog and dismissDialog.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A confirm dialog: optional title, a message and two buttons (cancel / confirm). Its views are
 * built in code. Made through {@link ConfirmDialogBuilder} (or {@link Builder}); the listener hears
 * which button was pressed, and the dialog closes after either button.
 */
public class ConfirmDialog extends Dialog {

    /** Told which button closed the dialog. */
    public interface ConfirmDialogListener {
        /**
         * Called on a tap of the confirm button, after dismissDialog has run and before any
         * OnConfirmListener is told.
         */
        void onConfirm();

        /**
         * The dialog calls this only from its cancel button; a back press or an outside touch
         * closes the dialog without reaching it.
         */
        void onCancel();

        /** Text entered in the dialog, for dialogs that ask for input. */
        default void onInput(String text) {
            // Forwarding to onInputConfirm lets a listener override either name; if it overrides
            // neither, input is ignored.
            onInputConfirm(text);
        }

        /** The other name of {@link #onInput} that some listeners implement. */
        default void onInputConfirm(String text) {
        }

        /** Result text of the dialog, for dialogs that give one. */
        default void onResult(String result) {
        }

        /** The option picked, for dialogs that offer a choice. */
        default void onSelected(String select) {
        }
    }

    /** Same callbacks as {@link ConfirmDialogListener}. */
    public interface OnDialogClickListener extends ConfirmDialogListener {
    }

    /** Told only of the confirm button. */
    public interface OnConfirmListener {
        /**
         * When both kinds are set, this runs after ConfirmDialogListener.onConfirm; the cancel
         * button never reaches it.
         */
        void onConfirm();
    }

    /**
     * The views are kept as fields so getTitleView and getMessageView can hand them out for
     * changes after build.
     */
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;

    /**
     * Package-private, so instances come from the builder's build(). requestWindowFeature must run
     * before setContentView, which is why it comes first here.
     */
    ConfirmDialog(final ConfirmDialogBuilder b) {
        super(b.activity);
        Context context = b.activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The corner radius is in dp and converted here; the default 8 at density 3 gives 24 px.
        background.setCornerRadius(dp(context, b.cornerRadius));
        root.setBackground(background);
        // Padding arrays are left, top, right, bottom in raw pixels, not dp, so the default 40 px
        // looks smaller on denser screens.
        root.setPadding(b.padding[0], b.padding[1], b.padding[2], b.padding[3]);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleSize);
        titleView.setText(b.title);
        titleView.setPadding(b.titlePadding[0], b.titlePadding[1], b.titlePadding[2], b.titlePadding[3]);
        // A null or empty title hides the view with GONE so it takes no space; the message below
        // follows the same rule.
        titleView.setVisibility(TextUtils.isEmpty(b.title) ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(b.contentColor);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentSize);
        messageView.setText(b.content);
        messageView.setPadding(b.contentPadding[0], b.contentPadding[1], b.contentPadding[2], b.contentPadding[3]);
        messageView.setVisibility(TextUtils.isEmpty(b.content) ? View.GONE : View.VISIBLE);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A null or empty button text falls back to the built-in default label, for both buttons.
        cancelButton = button(context, TextUtils.isEmpty(b.cancelText) ? "取消" : b.cancelText, b.cancelTextSize, b.cancelTextColorRes);
        confirmButton = button(context, TextUtils.isEmpty(b.confirmText) ? "确定" : b.confirmText, b.confirmTextSize, b.confirmTextColorRes);
        // Both buttons get width 0 and weight 1, so they split the row evenly. Their height is
        // 44dp cast to int, which truncates, e.g. 115 px at density 2.625.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, (int) dp(context, 44), 1f);
        buttons.addView(cancelButton, half);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, (int) dp(context, 44), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog is dismissed before the listener runs. b.listener is read at click time, so a
        // listener set on the builder after build still takes effect.
        cancelButton.setOnClickListener(v -> {
            dismissDialog();
            if (b.listener != null) {
                b.listener.onCancel();
            }
        });
        // Confirm tells both listener kinds, the full listener first; either may be null.
        confirmButton.setOnClickListener(v -> {
            dismissDialog();
            if (b.listener != null) {
                b.listener.onConfirm();
            }
            if (b.confirmListener != null) {
                b.confirmListener.onConfirm();
            }
        });
        // Dismiss and show listeners are attached only here at construction, unlike the click
        // listeners.
        if (b.dismissListener != null) {
            setOnDismissListener(b.dismissListener);
        }
        if (b.showListener != null) {
            setOnShowListener(b.showListener);
        }
        // The window is sized after setContentView. A transparent background lets only the rounded
        // drawable show, the width is 80% of the screen (e.g. 864 px on a 1080 px wide display),
        // and the height follows the content.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Multiplies by density without rounding; callers cast the result to int, which truncates.
     */
    private static float dp(Context context, float value) {
        return value * context.getResources().getDisplayMetrics().density;
    }

    /**
     * colorRes is a colour resource id; 0, the builder default, means unset and gives black.
     */
    private static TextView button(Context context, String text, int sizeSp, int colorRes) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(colorRes != 0 ? ContextCompat.getColor(context, colorRes) : Color.BLACK);
        return view;
    }

    /**
     * The returned view can be changed after build. Its visibility was fixed at construction, so
     * giving text to a hidden message also needs setVisibility.
     */
    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** Shows the dialog unless its activity is finishing. */
    public void showDialog() {
        // A context that is not an Activity does not block showing; only an Activity that is
        // finishing does.
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || !activity.isFinishing()) {
            show();
        }
    }

    public void dismissDialog() {
        // Guarded by isShowing, so the click handlers and outside callers can call it on an
        // already closed dialog without calling dismiss again.
        if (isShowing()) {
            dismiss();
        }
    }

    /** Builds the dialog; every setter returns the builder. */
    public static class ConfirmDialogBuilder {
        /**
         * Owner of the dialog and source of strings for the int resource overloads; the
         * constructor and those overloads need it non-null.
         */
        final Activity activity;
        String title;
        /**
         * Text sizes are in sp; the dialog applies them with COMPLEX_UNIT_SP.
         */
        int titleSize = 17;
        /**
         * Each builder gets its own padding arrays; setters replace an array instead of writing
         * into it.
         */
        int[] titlePadding = {0, 0, 0, 0};
        CharSequence content;
        int contentSize = 15;
        /**
         * A colour value, unlike the button colours below, which are resource ids.
         */
        int contentColor = Color.DKGRAY;
        int[] contentPadding = {0, 20, 0, 20};
        int[] padding = {40, 40, 40, 20};
        String cancelText;
        int cancelTextSize = 16;
        /**
         * A colour resource id; 0 leaves the button text black.
         */
        int cancelTextColorRes;
        String confirmText;
        int confirmTextSize = 16;
        int confirmTextColorRes;
        /**
         * In dp, converted when the dialog is built.
         */
        int cornerRadius = 8;
        /**
         * setCancelable(false) alone does not stop a back press. The constructor applies
         * canceledOnTouchOutside afterwards, true by default, and
         * Dialog.setCanceledOnTouchOutside(true) turns cancelable back on, so set both to false.
         */
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        /**
         * Read by the click handlers when clicked, not copied at build.
         */
        ConfirmDialogListener listener;
        OnConfirmListener confirmListener;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnShowListener showListener;

        public ConfirmDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * A null or empty title hides the title view.
         */
        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder title(String title) {
            return setTitle(title);
        }

        public ConfirmDialogBuilder setTitleSize(int sp) {
            this.titleSize = sp;
            return this;
        }

        /**
         * Raw pixels, applied with View.setPadding.
         */
        public ConfirmDialogBuilder setTitlePadding(int left, int top, int right, int bottom) {
            this.titlePadding = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * Takes a CharSequence, so styled text keeps its spans in the TextView.
         */
        public ConfirmDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            return setContent(message);
        }

        public ConfirmDialogBuilder message(CharSequence message) {
            return setContent(message);
        }

        public ConfirmDialogBuilder setContentSize(int sp) {
            this.contentSize = sp;
            return this;
        }

        public ConfirmDialogBuilder setContentTextSize(int sp) {
            return setContentSize(sp);
        }

        public ConfirmDialogBuilder setMessageTextSize(int sp) {
            return setContentSize(sp);
        }

        /** A colour value (not a resource id). */
        public ConfirmDialogBuilder setContentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public ConfirmDialogBuilder setContentPadding(int left, int top, int right, int bottom) {
            this.contentPadding = new int[]{left, top, right, bottom};
            return this;
        }

        public ConfirmDialogBuilder setMessagePadding(int left, int top, int right, int bottom) {
            return setContentPadding(left, top, right, bottom);
        }

        /** Padding of the whole dialog. */
        public ConfirmDialogBuilder setPadding(int left, int top, int right, int bottom) {
            this.padding = new int[]{left, top, right, bottom};
            return this;
        }

        public ConfirmDialogBuilder padding(int left, int top, int right, int bottom) {
            return setPadding(left, top, right, bottom);
        }

        public ConfirmDialogBuilder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public ConfirmDialogBuilder setNegativeText(String text) {
            return setCancelText(text);
        }

        public ConfirmDialogBuilder negativeText(String text) {
            return setCancelText(text);
        }

        public ConfirmDialogBuilder setCancelTextSize(int sp) {
            this.cancelTextSize = sp;
            return this;
        }

        /** A colour resource id. */
        public ConfirmDialogBuilder setCancelTextColor(int colorRes) {
            this.cancelTextColorRes = colorRes;
            return this;
        }

        public ConfirmDialogBuilder setNegativeTextSize(int sp) {
            return setCancelTextSize(sp);
        }

        public ConfirmDialogBuilder setNegativeTextColor(int colorRes) {
            return setCancelTextColor(colorRes);
        }

        public ConfirmDialogBuilder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public ConfirmDialogBuilder confirmText(String text) {
            return setConfirmText(text);
        }

        public ConfirmDialogBuilder setPositiveText(String text) {
            return setConfirmText(text);
        }

        public ConfirmDialogBuilder positiveText(String text) {
            return setConfirmText(text);
        }

        public ConfirmDialogBuilder setConfirmTextSize(int sp) {
            this.confirmTextSize = sp;
            return this;
        }

        /** A colour resource id. */
        public ConfirmDialogBuilder setConfirmTextColor(int colorRes) {
            this.confirmTextColorRes = colorRes;
            return this;
        }

        public ConfirmDialogBuilder setPositiveTextSize(int sp) {
            return setConfirmTextSize(sp);
        }

        public ConfirmDialogBuilder setPositiveTextColor(int colorRes) {
            return setConfirmTextColor(colorRes);
        }

        public ConfirmDialogBuilder setCornerRadius(int dp) {
            this.cornerRadius = dp;
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** The content text of the string resource resId. */
        public ConfirmDialogBuilder setContent(int resId) {
            // Resolves the string now, with the activity's resources.
            return setContent(activity.getString(resId));
        }

        public ConfirmDialogBuilder setCancelText(int resId) {
            return setCancelText(activity.getString(resId));
        }

        public ConfirmDialogBuilder setConfirmText(int resId) {
            return setConfirmText(activity.getString(resId));
        }

        /** Same as {@link #setCancelTextColor}. */
        public ConfirmDialogBuilder setCancelColor(int colorRes) {
            return setCancelTextColor(colorRes);
        }

        /** The message's text size (same as {@link #setMessageTextSize}). */
        public ConfirmDialogBuilder setTextSize(int sp) {
            return setMessageTextSize(sp);
        }

        /** Both buttons' text colour (a colour resource). */
        public ConfirmDialogBuilder setButtonTextColor(int colorRes) {
            // Sets both ids; a later single setter overrides one side.
            return setCancelTextColor(colorRes).setConfirmTextColor(colorRes);
        }

        /** Same as {@link #setConfirmTextColor}. */
        public ConfirmDialogBuilder setConfirmColor(int colorRes) {
            return setConfirmTextColor(colorRes);
        }

        public ConfirmDialogBuilder setListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialogBuilder listener(ConfirmDialogListener listener) {
            return setListener(listener);
        }

        /**
         * OnDialogClickListener adds nothing, so this is the same as setListener.
         */
        public ConfirmDialogBuilder setClickListener(OnDialogClickListener listener) {
            return setListener(listener);
        }

        public ConfirmDialogBuilder setOnConfirmListener(OnConfirmListener listener) {
            // Kept apart from listener; both are told on confirm, so setting one does not replace
            // the other.
            this.confirmListener = listener;
            return this;
        }

        public ConfirmDialogBuilder onDismiss(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            // Each call makes a new dialog from the current values, and all of them share this
            // builder's listener fields.
            return new ConfirmDialog(this);
        }

        public ConfirmDialog create() {
            return build();
        }
    }

    /** The same builder under its other name. */
    public static class Builder extends ConfirmDialogBuilder {
        /**
         * Setters are inherited and return ConfirmDialogBuilder, so a chain started here continues
         * with that type.
         */
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
