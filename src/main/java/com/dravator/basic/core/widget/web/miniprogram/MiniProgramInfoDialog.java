/*
 * Builds the mini program's introduction dialog in code from three argument strings, with no
 * layout resource. newInstance copies the AppBean's name, icon and introduction into the arguments
 * so they survive the fragment being recreated; onCreateView reads them back and adds the icon and
 * name only when present, while the description and the button are always added. onStart then
 * clears the window background and sets the width, so the rounded white panel shows its corners.
 * The dismiss listener is held only in a field, so the caller sets it after creating the dialog.
 */
package com.dravator.basic.core.widget.web.miniprogram;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

/**
 * The introduction a mini program shows the first time it opens (X5MiniProgramWebView): its icon,
 * name and introduction text, with a button that closes it. The texts come from the arguments
 * ({@link #INFO_NAME}, {@link #INFO_ICON}, {@link #INFO_DESCRIPTION}); the dismiss listener hears of
 * every closing (button, back, outside tap), which lets the web view load the page.
 */
public class MiniProgramInfoDialog extends DialogFragment {

    /**
     * Public so that any code building the arguments uses the same keys that onCreateView reads
     * back.
     */
    public static final String INFO_NAME = "INFO_NAME";
    public static final String INFO_ICON = "INFO_ICON";
    public static final String INFO_DESCRIPTION = "INFO_DESCRIPTION";

    /**
     * Not kept in the arguments or saved state, so a fragment recreated by the system has it null
     * and onDismiss then calls nothing.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * appBean must not be null, since its getters are called directly; any of the three values may
     * be null and onCreateView copes with that.
     */
    public static MiniProgramInfoDialog newInstance(AppBean appBean) {
        MiniProgramInfoDialog dialog = new MiniProgramInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString(INFO_NAME, appBean.getAppName());
        bundle.putString(INFO_ICON, appBean.getIcon());
        bundle.putString(INFO_DESCRIPTION, appBean.getIntroduction());
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Calling show() after the state is saved would throw IllegalStateException, so the dialog is
     * skipped instead; then it never dismisses, and a caller waiting on the dismiss listener gets
     * no call.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, "MiniProgramInfoDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before any content is set, which is why it sits here, after super creates the
        // dialog and before onCreateView fills it; without it a title bar would sit above the
        // panel.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Falls back to an empty bundle so the getString calls below return null instead of
        // failing when no arguments were set.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        android.content.Context context = inflater.getContext();
        // dp converts to pixels for this screen, e.g. dp(20) at density 2.0 gives 40 px.
        int pad = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        // The rounded corners only show because onStart makes the window background transparent.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        String icon = args.getString(INFO_ICON);
        // A null or empty icon adds no image view at all, so the name moves up to the top.
        // Glide.with(iconView) ties the load to the view's lifecycle.
        if (!TextUtils.isEmpty(icon)) {
            ImageView iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(iconView, new LinearLayout.LayoutParams(dp(56), dp(56)));
            Glide.with(iconView).load(icon).into(iconView);
        }

        String name = args.getString(INFO_NAME);
        if (!TextUtils.isEmpty(name)) {
            TextView nameView = new TextView(context);
            nameView.setText(name);
            nameView.setTextColor(Color.BLACK);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            nameView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(10);
            root.addView(nameView, lp);
        }

        TextView descView = new TextView(context);
        // Always added; the "" default covers a missing key or a stored null, so the view never
        // shows "null".
        descView.setText(args.getString(INFO_DESCRIPTION, ""));
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = dp(12);
        root.addView(descView, descLp);

        TextView okView = new TextView(context);
        okView.setText(android.R.string.ok);
        okView.setTextColor(Color.parseColor("#1E88E5"));
        okView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        okView.setGravity(Gravity.CENTER);
        okView.setPadding(pad, dp(10), pad, 0);
        // dismissAllowingStateLoss avoids an exception if the tap lands after the state is saved;
        // it still goes through onDismiss, so the listener fires.
        okView.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(okView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 80% of the screen width, e.g. 1080 px wide gives 864 px; the height wraps the panel.
            // Done here because the dialog's window exists by onStart.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first so the fragment's own teardown is done before the listener runs.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * The cast truncates, e.g. dp(10) at density 2.75 gives 27.5, so 27 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
