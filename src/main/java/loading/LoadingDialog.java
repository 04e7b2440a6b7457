package loading;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's loading dialog; one shows at a time. show() puts up a message with a spinner (replacing
 * the one showing), dismiss() closes the one showing, if any.
 */
public class LoadingDialog {

    private static Dialog showing;

    private LoadingDialog() {
    }

    public static Dialog show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        dismiss();
        showing = ProgressDialog.show(context, null, message, true, cancelable, onCancel);
        return showing;
    }

    public static Dialog show(Context context, String message) {
        return show(context, message, false, null);
    }

    public static Dialog showLoading(Context context, String message) {
        return show(context, message);
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void dismiss() {
        if (showing != null && showing.isShowing()) {
            showing.dismiss();
        }
        showing = null;
    }
}
