package navigation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.dravator.basic.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Used when the app restarts itself at the splash screen (e.g. after the safe-mode setting
 * changed): once the splash screen has been started, every screen of the old run is finished (the
 * tracked activities and the calling one), so the new run starts alone.
 */
public class RestartNavigationCallback extends NavCallback {

    public final Context context;

    public RestartNavigationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onArrival(Postcard postcard) {
        BaseApplication application = BaseApplication.instance();
        if (application != null && application.getActivityList() != null) {
            List<Activity> activities = new ArrayList<>(application.getActivityList());
            for (Activity activity : activities) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
