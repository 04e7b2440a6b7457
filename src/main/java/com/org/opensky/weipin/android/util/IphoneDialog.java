package com.org.opensky.weipin.android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnoro.activity.R;

/**
 * The app's dialogs in the iPhone style: a title, a message, an ok button (R.id.ok, its action set
 * by the caller) and, in the two-button one, a cancel button that closes it.
 */
public class IphoneDialog {
    public static Dialog getOneBtnDialog(Context context, String title, String message) {
        return build(context, R.layout.dialog_one_btn, title, message);
    }

    public static Dialog getTwoBtnDialog(Context context, String title, String message) {
        return build(context, R.layout.dialog_two_btn, title, message);
    }

    private static Dialog build(Context context, int layout, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        View cancel = dialog.findViewById(R.id.cancel);
        if (cancel != null) cancel.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }
}
