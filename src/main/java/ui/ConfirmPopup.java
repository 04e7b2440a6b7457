/*
 * Two-button confirmation popup that shows a message and hides its left button and divider when no
 * left label is given. Both button clicks go through one listener. While autoDismiss is true, that
 * listener dismisses the popup first and then calls the matching ConfirmListener method.
 */
package ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmPopup extends BasePopupWindow {

    public TextView leftView;
    public TextView rightView;

    public ConfirmListener listener;
    public View dividerView;
    /**
     * Defaults to true and is read on every click, so changing it after construction takes effect
     * for later clicks.
     */
    public boolean autoDismiss = true;

    public ConfirmPopup(Context context, String content ,
                        String leftText, String rightText, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
        dividerView = findViewById(R.id.v_line);
        contentView.setText(content);
        // An empty or null left label removes both the left button and the divider from the
        // layout, leaving only the right button.
        if (TextUtils.isEmpty(leftText)){
            leftView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }else{
            leftView.setText(leftText);
        }
        rightView.setText(rightText);
        bindClickListeners();
        setPopupFadeEnable(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_confirm2);
    }


    private void bindClickListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_left) {
                    // With autoDismiss set, dismiss() runs before the listener. Clearing the flag leaves
                    // only the listener call.
                    if (autoDismiss){
                        dismiss();
                    }
                    // The listener is called without a null check, so a ConfirmListener must be
                    // passed to the constructor.
                    listener.onLeftClick();
                } else if (id == R.id.tv_right) {
                    if (autoDismiss){
                        dismiss();
                    }
                    listener.onRightClick();
                }
            }
        };
        setViewClickListener(clickListener, leftView, rightView);
    }


    /**
     * The left method fires for tv_left and the right method for tv_right.
     */
    public interface ConfirmListener {

        void onLeftClick();

        void onRightClick();
    }
}
