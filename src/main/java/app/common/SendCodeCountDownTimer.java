package app.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The "get code" button's wait after an SMS code is sent: disabled, showing the seconds left; when
 * the time is up (or onFinish is called), enabled again with its text and colour.
 */
public class SendCodeCountDownTimer extends CountDownTimer {

    private final TextView button;
    private final String text;
    private final int color;

    public SendCodeCountDownTimer(Activity activity, TextView button, long millisInFuture, long countDownInterval,
                                  String text, int colorRes) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = text;
        this.color = ContextCompat.getColor(activity, colorRes);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
        button.setTextColor(color);
    }
}
