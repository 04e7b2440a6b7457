package loading;

import android.app.Dialog;

/**
 * The app's loading dialog; one shows at a time. dismiss() closes the one showing, if any.
 */
public class LoadingDialog {

    private static Dialog showing;

    private LoadingDialog() {
    }

    public static void dismiss() {
        if (showing != null && showing.isShowing()) {
            showing.dismiss();
        }
        showing = null;
    }
}
