/*
 * Shows a layout as a dialog whose look and behaviour come from plain fields that the nested
 * Builder writes before the fragment is shown. onCreateView inflates the layout and hands it to
 * the ViewListener, onCreateDialog applies the cancel rules, and onStart sizes and places the
 * window. Every field but the listener is saved in the instance state and read back in onCreate; a
 * restored dialog whose listener was lost closes itself. show and dismiss check the fragment's
 * state first so that they neither throw nor repeat.
 */
package com.dravator.basic.common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from a layout: the Builder names the layout, where it sits (gravity, full width,
 * window animation) and whether a tap outside closes it; the view listener is handed the inflated
 * view to find its buttons in and set their clicks.
 */
public class CommonDialogFragment extends DialogFragment {

    /** Gets the inflated layout to bind. */
    public interface ViewListener {
        void bindView(View view);
    }

    private int layoutId;
    private int gravity = Gravity.CENTER;
    private int animStyle;
    private boolean matchWidth;
    private boolean cancelableOutside = true;
    private boolean cancelableBack = true;
    /**
     * Not saved in the bundle, so after the fragment is recreated it is null until set again.
     */
    private ViewListener viewListener;

    /**
     * The empty public constructor lets the FragmentManager recreate the fragment; the values then
     * come from the saved bundle.
     */
    public CommonDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("layoutId");
            // The defaults given here match the field initialisers, so a missing key keeps the
            // same value as a new dialog.
            gravity = savedInstanceState.getInt("gravity", Gravity.CENTER);
            animStyle = savedInstanceState.getInt("animStyle");
            matchWidth = savedInstanceState.getBoolean("matchWidth");
            cancelableOutside = savedInstanceState.getBoolean("cancelableOutside", true);
            cancelableBack = savedInstanceState.getBoolean("cancelableBack", true);
            // A recreated fragment has no listener, so its buttons would get no clicks; when one
            // had been set, the dialog is closed instead of shown unbound.
            if (viewListener == null && savedInstanceState.getBoolean("hasViewListener")) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutId", layoutId);
        outState.putInt("gravity", gravity);
        outState.putInt("animStyle", animStyle);
        outState.putBoolean("matchWidth", matchWidth);
        outState.putBoolean("cancelableOutside", cancelableOutside);
        outState.putBoolean("cancelableBack", cancelableBack);
        outState.putBoolean("hasViewListener", viewListener != null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into the dialog
        // itself.
        View view = inflater.inflate(layoutId, container, false);
        if (viewListener != null) {
            viewListener.bindView(view);
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        // The DialogFragment copies its own cancelable flag onto the dialog, so back handling is
        // set through the fragment rather than on the dialog directly.
        setCancelable(cancelableBack);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        // The transparent background drops the default dialog frame so only the inflated layout
        // shows; the window exists only once the dialog is created, hence this runs in onStart.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = matchWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero keeps the theme's window animations.
        if (animStyle != 0) {
            lp.windowAnimations = animStyle;
        }
        window.setAttributes(lp);
    }

    /** Shows the dialog unless it is already shown. */
    public void show(FragmentManager manager) {
        // Committing after the state is saved throws, and an added fragment is already showing, so
        // both cases return without showing.
        if (isAdded() || manager == null || manager.isStateSaved()) {
            return;
        }
        // The tag is the class name plus the layout id, e.g. layout 12 gives
        // CommonDialogFragment12.
        show(manager, getClass().getSimpleName() + layoutId);
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            // Allowing state loss keeps a dismiss after onSaveInstanceState from throwing; a
            // fragment that is not added is left alone.
            super.dismissAllowingStateLoss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public static class Builder {
        /**
         * Each Builder wraps one fragment; build returns that same instance every time, and later
         * setter calls still change it.
         */
        private final CommonDialogFragment dialog = new CommonDialogFragment();

        public Builder setLayoutId(int layoutId) {
            dialog.layoutId = layoutId;
            return this;
        }

        public Builder setContentLayout(int layoutId) {
            return setLayoutId(layoutId);
        }

        public Builder setLayoutRes(int layoutId) {
            return setLayoutId(layoutId);
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            dialog.animStyle = animStyle;
            return this;
        }

        public Builder setMatchWidth(boolean matchWidth) {
            dialog.matchWidth = matchWidth;
            return this;
        }

        public Builder setFullWidth(boolean matchWidth) {
            return setMatchWidth(matchWidth);
        }

        /** Whether a tap outside the dialog closes it. */
        public Builder setCancelableOutside(boolean cancelable) {
            dialog.cancelableOutside = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            return setCancelableOutside(cancelable);
        }

        public Builder setOutCancel(boolean cancelable) {
            return setCancelableOutside(cancelable);
        }

        public Builder setOutsideCancelable(boolean cancelable) {
            return setCancelableOutside(cancelable);
        }

        /** Whether back closes the dialog. */
        public Builder setCancelable(boolean cancelable) {
            dialog.cancelableBack = cancelable;
            return this;
        }

        public Builder setViewListener(ViewListener listener) {
            dialog.viewListener = listener;
            return this;
        }

        public CommonDialogFragment build() {
            return dialog;
        }

        public CommonDialogFragment build(ViewListener listener) {
            dialog.viewListener = listener;
            return dialog;
        }

        public CommonDialogFragment create(ViewListener listener) {
            return build(listener);
        }
    }
}
