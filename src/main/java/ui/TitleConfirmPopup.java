/*
 * Confirmation popup with a title, an HTML-formatted message and two buttons, which neither an
 * outside tap nor the back key closes. Both button clicks go to TitleButtonListener. The popup
 * never dismisses itself, so closing it is left to the listener.
 */
package ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class TitleConfirmPopup extends BasePopupWindow {
    public TextView titleView;
    public TextView leftView;
    public TextView rightView;

    public TitleButtonListener listener;

    public TitleConfirmPopup(Context context, String title, String content,
                             String leftText, String rightText, TitleButtonListener listener) {
        super(context);
        this.listener = listener;
        setOutSideDismiss(false);

        setBackPressEnable(false);
        RelativeLayout root_view = (RelativeLayout) findViewById(R.id.root_view);
        root_view.setClickable(false);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);

        // Html.fromHtml runs only on non-empty content, so tags in the message render as
        // formatting; empty or null content is set as it is.
        if (TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText(Html.fromHtml(content));
        }
        titleView.setText(title);
        leftView.setText(leftText);
        rightView.setText(rightText);
        bindClickListeners();
        setPopupFadeEnable(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_confirm_title);
    }


    private void bindClickListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_left) {
                    // The listener is used without a null check, so one must be given at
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
    public interface TitleButtonListener {

        void onLeftClick();

        void onRightClick();
    }
}
