package token;

import android.text.TextUtils;

import app.ecard.UrlConfig;

/**
 * Hands out the logged-in user's token key for web pages.
 */
public final class TokenManager {

    public static final TokenManager instance = new TokenManager();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return instance;
    }

    /**
     * The user's token, encrypted with the current time (see UrlConfig.getEncryptedUserToken), or
     * "" when nobody is logged in or the token can't be built.
     */
    public String getUserTokenKey() {
        try {
            String key = UrlConfig.INSTANCE.getEncryptedUserToken();
            return TextUtils.isEmpty(key) ? "" : key;
        } catch (RuntimeException e) {
            // No user (not logged in) or no token: nothing to hand out.
            return "";
        }
    }
}
