package ghost;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * An invisible fragment that starts one screen for a result and hands the result to a callback,
 * so code without an activity of its own (the JS bridge) can wait for a screen. Add it to the
 * activity's fragment manager after {@link #setRequest}; it starts the screen once added and
 * removes itself when the result has come back.
 */
public class GhostFragment extends Fragment {

    public interface Callback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    private int requestCode;
    private Intent intent;
    private Bundle options;
    private Callback callback;
    private boolean started;

    public void setRequest(int requestCode, Intent intent, @Nullable Bundle options, Callback callback) {
        this.requestCode = requestCode;
        this.intent = intent;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intent != null && !started) {
            started = true;
            startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode) {
            return;
        }
        Callback callback = this.callback;
        this.callback = null;
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
