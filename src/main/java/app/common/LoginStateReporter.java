package app.common;

import android.content.Context;
import android.util.Log;

/**
 * Tells the analytics side that a user signed in or out. Analytics stand-in: it only keeps the
 * state and logs the change.
 */
public final class LoginStateReporter {

    private static final LoginStateReporter INSTANCE = new LoginStateReporter();
    private boolean loggedIn;

    public static LoginStateReporter getInstance() {
        return INSTANCE;
    }

    private LoginStateReporter() {
    }

    public void onLogin(Context context) {
        loggedIn = true;
        Log.d("LoginStateReporter", "login");
    }

    public void onLogout() {
        loggedIn = false;
        Log.d("LoginStateReporter", "logout");
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
