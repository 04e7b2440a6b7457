package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments: the subclass names its layout ({@link #getLayoutRes}) and
 * window background colour ({@link #getBgColorRes}), reads its arguments in {@link #initBundle}
 * and sets up its views in {@link #initWidget}. {@link #onDismiss()} closes the dialog; it is also
 * called once when the dialog is closed otherwise (back, outside tap), so subclasses hear of every
 * dismissal there.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View rootView;
    private boolean dismissed;
    /** The host, set on attach. */
    public android.content.Context mContext;
    /** How dark the screen behind the dialog gets (window dimAmount). */
    public float dimAmount = 0.5f;
    /** Whether configureWindow lays the dialog over the whole screen. */
    public boolean isFullScreen;
    private boolean cancelableOutside = true;

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getThemeRes() != 0) {
            setStyle(STYLE_NO_TITLE, getThemeRes());
        }
    }

    /** The dialog's theme (0: the default). */
    public int getThemeRes() {
        return 0;
    }

    /** The window's background; null: the colour of {@link #getBgColorRes}. */
    public android.graphics.drawable.GradientDrawable createBackgroundDrawable() {
        return null;
    }

    /** The colour resource subclasses paint their background with (0: none). */
    public int getBackgroundColor() {
        return 0;
    }

    /** Sizes and places the window; by default it fills the screen. */
    public void configureWindow(Window window) {
    }

    /** Whether a tap outside the dialog closes it. */
    public void setCancelableOutside(boolean cancelable) {
        cancelableOutside = cancelable;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

    /** Same as {@link #onDismiss()}. */
    public void dismissDialog() {
        onDismiss();
    }

    public abstract int getLayoutRes();

    /** The window background colour resource; 0 keeps a transparent window. */
    public int getBgColorRes() {
        return 0;
    }

    public void initBundle(@Nullable Bundle bundle) {
    }

    public void initWidget(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dismissed = false;
        initBundle(getArguments());
        initWidget(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            int colorRes = getBgColorRes();
            int color = colorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(requireContext(), colorRes);
            android.graphics.drawable.GradientDrawable background = createBackgroundDrawable();
            window.setBackgroundDrawable(background != null ? background : new ColorDrawable(color));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            configureWindow(window);
            dialog.setCanceledOnTouchOutside(cancelableOutside);
        }
    }

    /** A view of the dialog's layout, or null before the layout is made. */
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }

    /** Shows the dialog unless the fragment manager has already saved its state. */
    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isStateSaved() || isAdded()) {
            return;
        }
        dismissed = false;
        show(fragmentManager, getClass().getSimpleName());
    }

    /** Closes the dialog. */
    public void onDismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!dismissed) {
            onDismiss();
        }
    }
}
