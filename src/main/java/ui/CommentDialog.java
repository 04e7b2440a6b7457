/*
 * Bottom-anchored comment input dialog: construction sets the layout, stretches the window to full
 * width at the screen bottom, wires both buttons and tints the reply button. The reply button
 * stays disabled until the field holds non-blank text, and pressing it hands the raw text to the
 * registered CommentSendListener before dismissing. Showing the dialog focuses the field and opens
 * the soft keyboard after a short delay, and dismissing hides the keyboard first. The hint names
 * the reply target when one is given.
 */
package ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import app.address.CursorDrawableHelper;
import app.integral.AppVariantConfig;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

public class CommentDialog extends AppCompatDialog implements View.OnClickListener, TextWatcher {

    public EditText commentEdit;
    public TextView cancelView;
    public TextView replyView;
    public Context context;
    public CommentSendListener listener;
    public String replyTo;
    public String initialText;


    /**
     * Same as the three-argument form with no initial text, so the field starts empty and the
     * reply button disabled.
     */
    public CommentDialog(Context context, String replyTo) {
        this(context, replyTo, null);
    }


    public CommentDialog(Context context, String replyTo, String initialText) {
        super(context, R.style.SelectDateDialog);
        this.context = context;
        this.replyTo = replyTo;
        this.initialText = initialText;
        initDialog();
    }

    private void initDialog() {
        // The content view must be set before configureWindow and initViews, because findViewById
        // finds nothing until the layout is in place.
        getWindow().setContentView(R.layout.view_comment);
        configureWindow();
        initViews();
    }

    private void initViews() {
        commentEdit = this.findViewById(R.id.et_comment);
        cancelView = this.findViewById(R.id.tv_cancel);
        replyView = this.findViewById(R.id.tv_reply);
        cancelView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        // Starts disabled; an initial text enables it without trimming, so an initial text of only
        // spaces still enables it, unlike typed text.
        replyView.setEnabled(false);
        updateHint(replyTo);
        if (!TextUtils.isEmpty(initialText)) {
            commentEdit.setText(initialText);
            commentEdit.setSelection(initialText.length());
            replyView.setEnabled(true);
        }
        // The watcher is added after the initial setText, so filling in initialText does not
        // trigger afterTextChanged.
        commentEdit.addTextChangedListener(this);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        setupReplyButton();
    }

    private void setupReplyButton() {


        View replyBtn = findViewById(R.id.tv_reply);
        if (replyBtn != null) {
            // The shared background drawable is recolored with the theme color using SRC_ATOP,
            // which keeps its shape and replaces its color.
            Drawable replyBg = ContextCompat.getDrawable(this.context, R.drawable.red_shape_comment_send_bg);
            replyBg.setColorFilter(AppThemeInstance.getInstance().getThemeColorResId(), PorterDuff.Mode.SRC_ATOP);
            replyBtn.setBackground(replyBg);
        }
        CursorDrawableHelper.setCursorDrawable(this.context, commentEdit);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means text of only spaces or line breaks keeps the reply button disabled.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            this.replyView.setEnabled(true);
        } else {
            this.replyView.setEnabled(false);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field is still attached, before the window goes away.
        KeyboardUtils.hideSoftInput(this.commentEdit);

        super.dismiss();
    }

    public void show() {

        super.show();
        // The 50 ms delay lets the window attach after show, so the focus request and keyboard
        // call reach a visible field.
        commentEdit.postDelayed(this::focusAndShowKeyboard, 50);

    }

    public final void focusAndShowKeyboard() {
        commentEdit.requestFocus();
        KeyboardUtils.showSoftInput(commentEdit);
    }

    public final void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.4f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /** Same as {@link #setOnReplyListener}. */
    public CommentDialog setOnSendListener(CommentSendListener listener) {
        return setOnReplyListener(listener);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CommentDialog setOnReplyListener(CommentSendListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_reply) {
            if (listener != null) {
                // The text is sent untrimmed; the dialog closes after a reply click whether or not
                // a listener is set.
                listener.onSend(v, commentEdit.getText().toString());
            }
            dismiss();
        }
    }

    public void updateHint(String replyTo) {

        // With a reply target the hint becomes the formatted reply prompt with that name; with an
        // empty or null target it comes from AppVariantConfig.
        if (!TextUtils.isEmpty(replyTo)) {
            commentEdit.setHint(String.format("回复%s:", replyTo));
        } else {
            String hint = AppVariantConfig.getInputHint(getContext());
            commentEdit.setHint(hint);
        }
    }

}
