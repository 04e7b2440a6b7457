package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.user.UserInfoBean;

import app.common.AppUtils;
import app.data.LocalDataManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The signed-in user. The user info is kept in the local store (LocalDataManager, key
 * "UserInfo_verUp1"); no stored user means not signed in. The session token is kept beside it in
 * the preferences. Saving null signs out.
 */
public final class UserManager {

    private String currentMediaId;

    private static final String PREFS = "user_manager";
    private static final String KEY_TOKEN = "token";
    private static final UserManager INSTANCE = new UserManager();

    private UserInfoBean userInfo;
    private boolean loaded;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private UserManager() {
    }

    private static Context context() {
        return AppUtils.getAppContext();
    }

    /** The signed-in user; signed out, an empty user (no id), as the me page reads it. */
    public synchronized UserInfoBean getUserInfo() {
        if (!loaded) {
            Context context = context();
            if (context == null) {
                return userInfo != null ? userInfo : new UserInfoBean();
            }
            userInfo = new LocalDataManager(context).getUserInfo();
            loaded = true;
        }
        return userInfo != null ? userInfo : new UserInfoBean();
    }

    /** Same as {@link #getUserInfo()}. */
    public UserInfoBean getUser() {
        return getUserInfo();
    }

    /** Stores the user; null signs out (and forgets the token). */
    public synchronized void saveUserInfo(UserInfoBean info) {
        userInfo = info;
        loaded = true;
        Context context = context();
        if (context != null) {
            new LocalDataManager(context).saveUserInfo(info);
        }
        if (info == null) {
            setToken(null);
        }
    }

    /** Same as {@link #saveUserInfo}. */
    public void setUser(UserInfoBean info) {
        saveUserInfo(info);
    }

    /** Same as {@link #saveUserInfo}. */
    public void setUserInfo(UserInfoBean info) {
        saveUserInfo(info);
    }

    /** The user's id, "" when signed out. */
    public String getUserId() {
        UserInfoBean info = getUserInfo();
        return info == null || info.getId() == null ? "" : info.getId();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isBindPhone() {
        UserInfoBean info = getUserInfo();
        return info != null && !TextUtils.isEmpty(info.getPhone());
    }

    public boolean isPhoneBound() {
        return isBindPhone();
    }

    /** The account info the always-visible variant needs is there: a bound phone. */
    public boolean isUserInfoComplete() {
        return isPhoneBound();
    }

    /** Real-name verified (verifyState 1). */
    public boolean isVerified() {
        UserInfoBean info = getUserInfo();
        return info != null && info.getVerifyState() == 1;
    }

    public String getMediaId() {
        UserInfoBean info = getUserInfo();
        return info == null ? null : info.getMediaId();
    }

    /** The media account the me page opens as the user's media home. */
    public String getCurrentMediaId() {
        return currentMediaId != null ? currentMediaId : getMediaId();
    }

    /** Keeps the current media account in step with the stored user. */
    public void updateMediaId(String mediaId) {
        currentMediaId = mediaId;
    }

    /** The signed-in user's phone number, "" when there is none. */
    public String getUserMobile() {
        String phone = getUserInfo().getPhone();
        return phone == null ? "" : phone;
    }

    /** Whether mediaId is the signed-in user's own media account. */
    public boolean isCurrentUserMedia(String mediaId) {
        String own = getMediaId();
        return isLogin() && own != null && !own.isEmpty() && own.equals(mediaId);
    }

    /** Same as {@link #isCurrentUserMedia}. */
    public boolean isSelfMedia(String mediaId) {
        return isCurrentUserMedia(mediaId);
    }

    // ---- token --------------------------------------------------------------------------------

    public String getToken() {
        Context context = context();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        Context context = context();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (TextUtils.isEmpty(token)) {
            editor.remove(KEY_TOKEN);
        } else {
            editor.putString(KEY_TOKEN, token);
        }
        editor.apply();
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    // ---- checks with callbacks ------------------------------------------------------------------

    /** Answers whether the signed-in user is real-name verified. */
    public void checkRealNameAuth(Function1<Boolean, Unit> callback) {
        callback.invoke(isLogin() && isVerified());
    }

    /** Answers whether the user has a bound phone and is real-name verified (false opens verification). */
    public void checkPhoneBound(Function1<Boolean, Unit> callback) {
        callback.invoke(isPhoneBound() && isVerified());
    }

    /**
     * Re-reads the user and hands it to the callback (null when signed out). The stored copy is the
     * source here: the repo holds no user-info request.
     */
    public void refreshUserInfo(Function1<UserInfoBean, Unit> callback) {
        synchronized (this) {
            loaded = false;
        }
        callback.invoke(getUserInfo());
    }
}
