package navigation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Navigation callback of the start and guide screens: once the next screen has been opened, the
 * screen that opened it (an activity) finishes, so Back does not return to it. Lost or
 * interrupted routes leave it open.
 */
public class NavigationCallback extends NavCallback {

    private final Context context;

    public NavigationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
