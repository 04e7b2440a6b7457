package result;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts an activity for a result and hands the result's data Intent (null when there is none) to
 * a callback, whatever the result code. A headless fragment on the calling activity receives the
 * result.
 */
public final class ActivityResultHelper {

    public static final ActivityResultHelper INSTANCE = new ActivityResultHelper();

    private static final String TAG = "ActivityResultHelper";

    private ActivityResultHelper() {
    }

    public void launch(FragmentActivity activity, Intent intent, @Nullable ActivityOptionsCompat options, Function1<Intent, Unit> callback) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.start(intent, options == null ? null : options.toBundle(), callback);
    }

    /**
     * Headless fragment that owns the pending requests.
     */
    public static class ResultFragment extends Fragment {
        private final Map<Integer, Function1<Intent, Unit>> callbacks = new HashMap<>();
        private int nextCode = 0x100;

        void start(Intent intent, Bundle options, Function1<Intent, Unit> callback) {
            int code = nextCode++;
            if (nextCode > 0xFFFF) {
                nextCode = 0x100;
            }
            callbacks.put(code, callback);
            startActivityForResult(intent, code, options);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Function1<Intent, Unit> callback = callbacks.remove(requestCode);
            if (callback != null) {
                callback.invoke(data);
            }
        }
    }
}
