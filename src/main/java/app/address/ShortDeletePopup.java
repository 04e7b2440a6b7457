/*
 * Bottom-anchored delete confirmation popup that dims its activity and reports a delete tap to a
 * DeleteListener. The constructor inflates and sizes the window and dims the activity. dismiss,
 * the dismiss listener and the cancel tap each restore full opacity. A delete tap only notifies
 * the listener and leaves closing to it.
 */
package app.address;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.common.ScreenUtils2;

/**
 * 删除操作底部弹框
 */
public class ShortDeletePopup extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public TextView deleteButton, cancelButton;

    public ShortDeletePopup(Activity activity) {
        this.activity = activity;
        setFocusable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_short_delete, null);
        deleteButton = view.findViewById(R.id.status_delete);
        cancelButton = view.findViewById(R.id.status_cancel);

        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(view);
        // Width is the screen width less 30dp; for example a 1080px screen at density 3 gives 1080
        // − 90 = 990px.
        setWidth(ScreenUtils2.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 30));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        // Dimming happens when the popup is built, not when it is shown, and dismiss is what
        // restores it.
        setWindowAlpha(activity,0.5f);

        ShortDeletePopup.this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity,1);
            }
        });
    }

    public void setWindowAlpha(Activity activity, float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public ShortDeletePopup.DeleteListener listener;

    public void setListener(ShortDeletePopup.DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {

        void onDelete();
    }


    public void showAtBottom() {
        // Placed at the decor view's bottom edge, raised by 15dp.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, ScreenUtils.dip2px(activity, 15));
    }

    @Override
    public void dismiss() {
        setWindowAlpha(activity,1);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.status_delete) {
            // With no listener set a delete tap does nothing, and in either case the popup stays
            // open.
            if (listener != null)
                listener.onDelete();

        } else if (v.getId() == R.id.status_cancel) {
            dismiss();
            setWindowAlpha(activity,1);
        }
    }
}
