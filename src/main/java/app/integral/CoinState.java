/*
 * Holds the coin balance as a process-wide static string and broadcasts it as a CoinEvent on the
 * default EventBus whenever reset sets it back to "0".
 */
package app.integral;

import org.greenrobot.eventbus.EventBus;

public class CoinState {
    public static String coins = "0";

    public static void reset() {
        coins = "0";
        EventBus.getDefault().post(new CoinEvent(coins));
    }

    /**
     * Returns "0" on sites flagged for neither service visits nor coin display, whatever value is
     * stored.
     */
    public static String getCoins() {
        if (SiteConfig.isServiceVisitSite() || SiteConfig.isCoinDisplaySite()) {
            return coins;
        }
        return "0";
    }

    public static class CoinEvent {
        public String coins;

        public CoinEvent(String coins) {
            this.coins = coins;
        }

        public String getCoins() {
            return coins;
        }
    }
}
