/*
 * Builds a dialog from a frame layout holding a full-width picture and a small close label pinned
 * to the top end corner, inside a transparent window four fifths of the screen wide. The picture
 * is fetched only when show() runs, and the shown-once flag is written at that moment, before the
 * window appears, so it is cleared even if the user never taps anything.
 */
package hl;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.SPUtils;

/**
 * The "bind your street" guide: the server's cover image (BindRankModilarConfig.coverLayerImage)
 * with a close button. It is shown once: showing it clears KEY_SHOW_BINDING_STREET_GUILD_DIALOG.
 * Tapping the image or the close button dismisses it. Views are built in code.
 */
public class BindingStreetDialog extends Dialog {

    public static final String KEY_SHOW = "KEY_SHOW_BINDING_STREET_GUILD_DIALOG";

    public final Activity activity;
    public final String coverLayerImage;
    public final ImageView imageView;

    public BindingStreetDialog(Activity activity, String coverLayerImage) {
        super(activity);
        this.activity = activity;
        this.coverLayerImage = coverLayerImage;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        FrameLayout root = new FrameLayout(activity);
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close label is 32dp tall at the top of the frame, so this 36dp margin starts the
        // picture 4dp below it and the label never covers the image.
        imageLp.topMargin = dp(36);
        root.addView(imageView, imageLp);

        TextView close = new TextView(activity);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setGravity(Gravity.CENTER);
        root.addView(close, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.END | Gravity.TOP));

        close.setOnClickListener(v -> dismiss());
        imageView.setOnClickListener(v -> dismiss());
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is screen width times 4 then divided by 5, e.g. 1080 px gives 864 px; height
            // follows the content.
            window.setLayout(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // A window cannot be attached to a finishing or destroyed activity, so nothing is shown;
        // the preference flag is left untouched, and the guide stays due for a later start.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Glide bound to the activity cancels this load when the activity is destroyed; a null or
        // bad URL leaves the image view empty.
        Glide.with(activity).load(coverLayerImage).into(imageView);
        SPUtils.putBoolean(activity, KEY_SHOW, false);
        super.show();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
