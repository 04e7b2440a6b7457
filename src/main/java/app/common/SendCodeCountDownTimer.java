package app.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Counts down the wait before another SMS code may be asked for on the "send code" text: while it
 * runs the text shows the seconds left and takes no taps; at the end it shows its label again
 * (the label it had, or the one given) and takes taps.
 */
public class SendCodeCountDownTimer extends CountDownTimer {
    private final Activity activity;
    private final TextView view;
    private final CharSequence label;
    private final int colorRes;

    public SendCodeCountDownTimer(Activity activity, TextView view, long millisInFuture, long countDownInterval) {
        this(activity, view, millisInFuture, countDownInterval, view.getText(), 0);
    }

    public SendCodeCountDownTimer(Activity activity, TextView view, long millisInFuture, long countDownInterval, CharSequence label, int colorRes) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.view = view;
        this.label = label;
        this.colorRes = colorRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        view.setEnabled(false);
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(label);
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
