/*
 * Modal single-message popup that cannot be closed by an outside tap or the back key, so it is
 * left only through its buttons. Only the content and the right button label are set here; the
 * left button keeps whatever text its layout defines. Clicks are forwarded to
 * ContentButtonListener without dismissing the popup, so closing is left to the listener.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class ContentConfirmPopup extends BasePopupWindow {

    public TextView leftView;
    public TextView rightView;

    public ContentButtonListener listener;

    public ContentConfirmPopup(Context context, CharSequence content,
                               String btnText, ContentButtonListener listener) {
        super(context);
        this.listener = listener;
        // With all three switches off, outside taps and the back key do not close the popup.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setBackPressEnable(false);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
        contentView.setText(content);
        rightView.setText(btnText);
        bindClickListeners();
        setPopupFadeEnable(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_title_confirm_only);
    }

    /**
     * 绑定监听器
     */
    public final void bindClickListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_left) {
                    // The listener is used without a null check, so one must be supplied at
                    // construction.
                    listener.onLeftClick();
                } else if (id == R.id.tv_right) {
                    listener.onRightClick();
                }
            }
        };
        setViewClickListener(clickListener, leftView, rightView);
    }


    /**
     * The left method fires for tv_left and the right method for tv_right.
     */
    public interface ContentButtonListener {

        void onLeftClick();

        void onRightClick();
    }
}
