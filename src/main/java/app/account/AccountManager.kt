package app.account

import android.text.TextUtils
import user.UserManager

/** The signed-in account as the community's lists ask for it. (Also called account.UserUtils.) */
object AccountManager {
    /** Whether userId is the signed-in user's (nobody signed in: false). */
    @JvmStatic
    fun isCurrentUser(userId: String?): Boolean =
        UserManager.getInstance().isLogin && TextUtils.equals(UserManager.getInstance().userId, userId)
}
