package integral;

import android.app.Activity;
import android.content.Context;

import app.integral.IntegralHelper;

import com.dravator.basic.common.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Start-up work the splash screen runs once consent has been given (not on the very first start,
 * where the consent popup shows instead).
 */
public final class StartupHelper {

    public static final String KEY_LAST_OPEN_DAY = "KEY_STARTUP_LAST_OPEN_DAY";

    private StartupHelper() {
    }

    /**
     * A normal start of an installed app: on the first start of each day the device id is
     * reported, as the server counts daily opens by it.
     */
    public static void handleFirstEnter(Activity activity) {
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (!today.equals(SPUtils.getString(context, KEY_LAST_OPEN_DAY))) {
            SPUtils.putString(context, KEY_LAST_OPEN_DAY, today);
            IntegralHelper.reportDeviceId();
        }
    }

    /**
     * Every start: lets the points SDK ask for the signed-in user's id when it needs one.
     */
    public static void handleStartup() {
        IntegralHelper.initUniqueIdRequest();
    }
}
