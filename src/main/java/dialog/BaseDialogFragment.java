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
            window.setBackgroundDrawable(new ColorDrawable(color));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** A view of the dialog's layout, or null before the layout is made. */
    public View findViewById(int id) {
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
