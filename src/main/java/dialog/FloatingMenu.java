package dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import popup.QuickToolViews;

/**
 * The menu of a home page's "+" button, dropped below the button: the quick tools (scan, search).
 * {@code code} names the menu (e.g. "dghomepageadd").
 */
public class FloatingMenu extends PopupWindow {

    /** Told when the menu closes. */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    private final String code;
    private final FrameLayout root;

    public FloatingMenu(Context context, String code) {
        super(context);
        this.code = code;
        root = new FrameLayout(context);
        LinearLayout content = QuickToolViews.build(context, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public String getCode() {
        return code;
    }

    /** The colour behind the menu items. */
    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    /** Shows the menu below {@code anchor}. */
    public void show(View anchor) {
        if (anchor != null && !isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
