package app.common;

import com.dravator.basic.dao.appConifg.AppThemeInstance;

import app.integral.SiteSettings;

/**
 * How the leader card of the news list looks: its style comes from the server's app style
 * (leaderStyle: 1 the picture row, otherwise the plain cards); whether it shows the "more" entry
 * comes from the site settings file ("leaderShowMore", default off).
 */
public final class LeaderStyleConfig {

    private LeaderStyleConfig() {
    }

    /** The app style's leader style (0 when the app config has none). */
    public static int getStyle() {
        return AppThemeInstance.getInstance().getLeaderStyle();
    }

    /** Whether the leader card shows its "more" entry, which opens the leaders' channel. */
    public static boolean isShowMore() {
        return SiteSettings.flag("leaderShowMore");
    }
}
