package app.common;

/**
 * Toasts of the main screen: plain, warning and points-gained messages; all shown as short toasts.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(String text) {
        ToastUtils2.show(text);
    }

    public static void showToastRes(int resId) {
        ToastUtils2.showRes(resId);
    }

    public static void showWarnToast(String text) {
        ToastUtils2.show(text);
    }

    public static void showScoreToast(String text) {
        ToastUtils2.show(text);
    }
}
