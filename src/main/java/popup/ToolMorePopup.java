package popup;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

/**
 * The title bar's "more" menu: quick tools (scan, search) shown below the more icon.
 */
public class ToolMorePopup extends BasePopupWindow {

    public ToolMorePopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return QuickToolViews.build(getContext(), new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /** Whether a touch outside the menu closes it. */
    public ToolMorePopup setOutsideDismiss(boolean dismiss) {
        setOutSideDismiss(dismiss);
        return this;
    }
}
