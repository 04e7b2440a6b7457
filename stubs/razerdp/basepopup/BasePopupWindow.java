// Small working replacement of razerdp's BasePopup 2.x (razerdp.basepopup.BasePopupWindow), which no
// registry serves. A full-screen android.widget.PopupWindow: a dimmed background with the
// subclass's content view in the centre; touching outside or pressing back dismisses it unless
// turned off.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    public static final int DEFAULT_BACKGROUND_COLOR = 0x8f000000;

    /** How the popup's gravity is taken: relative to the anchor, or aligned to one of its sides. */
    public enum GravityMode {
        RELATIVE_TO_ANCHOR, ALIGN_TO_ANCHOR_SIDE
    }

    private int offsetX;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int popupGravity = Gravity.NO_GRAVITY;

    private final Context context;
    private final View contentView;
    private final FrameLayout rootView;
    private final PopupWindow popupWindow;

    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean outSideTouchable;
    private boolean popupFadeEnable = true;
    private PopupWindow.OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            rootView.addView(contentView, flp);
            // touches on the content are the content's own, not "outside"
            contentView.setClickable(true);
        }
        rootView.setOnClickListener(v -> {
            if (outSideDismiss) {
                dismiss();
            }
        });
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && backPressEnable) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    /** The popup's content, built once in the constructor (usually createPopupById(layout)). */
    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    /** Shows the popup over the whole window of the activity it was made with. */
    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        popupWindow.setAnimationStyle(popupFadeEnable ? android.R.style.Animation_Dialog : 0);
        popupWindow.setOutsideTouchable(outSideTouchable);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        rootView.requestFocus();
    }

    /**
     * Shows the popup with its content just below {@code anchor}, its right edge lined up with the
     * anchor's right edge (kept on screen); a null anchor shows it centred.
     */
    public void showPopupWindow(View anchor) {
        if (anchor == null || contentView == null) {
            showPopupWindow();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        flp.gravity = Gravity.TOP | Gravity.START;
        flp.leftMargin = Math.max(0, location[0] + anchor.getWidth() - contentView.getMeasuredWidth());
        flp.topMargin = location[1] + anchor.getHeight();
        contentView.setLayoutParams(flp);
        showPopupWindow();
    }

    /** Horizontal offset of the popup from its place by the anchor. */
    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravityMode = mode;
        this.popupGravity = gravity;
        return this;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    /** The colour behind the content (default {@link #DEFAULT_BACKGROUND_COLOR}). */
    public BasePopupWindow setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
        return this;
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Whether a touch outside the content dismisses the popup (default true). */
    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    /** Whether the back key dismisses the popup (default true). */
    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    /** Whether touches outside the popup window reach what is under it (default false). */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        outSideTouchable = touchable;
        return this;
    }

    /** Whether the popup fades in and out (default true). */
    public BasePopupWindow setPopupFadeEnable(boolean enable) {
        popupFadeEnable = enable;
        return this;
    }

    public BasePopupWindow setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
