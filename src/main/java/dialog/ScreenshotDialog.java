/*
 * Shows a dimmed, full-screen DialogFragment holding an optional bitmap with a fixed hint below
 * it; a tap anywhere on the layer closes it. The caller sets the bitmap, then calls
 * show(FragmentManager). onCreateDialog drops the title, onCreateView builds the centred column,
 * and onStart stretches the window over the screen.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The one-time guide over the screen: a dimmed full-screen layer showing a snapshot of the view
 * the guide points at (set with {@link #setBitmap}) with a hint; a tap anywhere closes it. The
 * views are built in code.
 */
public class ScreenshotDialog extends DialogFragment {

    /**
     * Held only in this field and not saved in the fragment's state, so a recreated fragment has
     * null here and shows the hint alone.
     */
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Shows the guide unless the fragment manager has already saved its state. */
    public void show(FragmentManager fragmentManager) {
        // Committing after state is saved would throw an IllegalStateException, so the guide is
        // silently skipped then, as it is for a null manager.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, "ScreenshotDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0x99000000);
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (bitmap != null) {
            ImageView image = new ImageView(inflater.getContext());
            image.setImageBitmap(bitmap);
            // Sized to the bitmap's pixel width and height, so it is shown unscaled.
            column.addView(image, new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        }
        TextView hint = new TextView(inflater.getContext());
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(15);
        hint.setGravity(Gravity.CENTER);
        hint.setText("点击这里查看更多内容");
        // 16dp rounded to pixels, e.g. 44 at density 2.75.
        int pad = Math.round(16 * inflater.getContext().getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        column.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Allows state loss, so a tap that arrives after state is saved closes the guide instead
        // of throwing.
        root.setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Done in onStart, when the dialog window exists. The transparent background and
            // full-screen layout let the root's dim colour cover the screen, so taps land on the
            // root rather than outside.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
