package app.integral;

import android.content.Context;

import com.dravator.basic.dao.model.events.ChannelListChangeEvent;

import app.common.AppUtils;

/**
 * Hands the change-channel screen's result to the home tab (set by that screen, read and cleared
 * by MainFragment on RESULT_OK), and keeps the alias of the channel the user made the home
 * default ("" when none, kept in the preferences).
 */
public final class ChannelCache {

    private static final String PREFS = "channel_cache";
    private static final String KEY_DEFAULT_ALIAS = "default_alias";

    private static ChannelListChangeEvent changeEvent;

    private ChannelCache() {
    }

    public static synchronized ChannelListChangeEvent getChangeEvent() {
        return changeEvent;
    }

    public static synchronized void setChangeEvent(ChannelListChangeEvent event) {
        changeEvent = event;
    }

    public static String getDefaultAlias() {
        Context context = AppUtils.getAppContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEFAULT_ALIAS, "");
    }

    public static void setDefaultAlias(String alias) {
        Context context = AppUtils.getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_DEFAULT_ALIAS, alias == null ? "" : alias).apply();
        }
    }
}
