/*
 * Opens the login screen and reports its outcome through success, failure or cancel callbacks. For
 * the two base activity types, the extension stores a result handler in startActivityBack and then
 * launches the login destination from RouteNavigator through startActivityLauncher, copying any
 * extras into the intent. The returned result code selects the callback. Any other activity, or a
 * context that is not an activity, only opens login through RouteNavigator, and no callback ever
 * runs.
 */
package api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import app.address.RouteNavigator
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.client.ui.activity.AbsBaseActivityKt

/**
 * 统一打开登录页，登录成功、失败或取消后分别执行对应回调。
 */
fun Activity.launchLogin(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    extras: Bundle? = null
) {
    when (this) {
        is BaseActivityKt -> startLoginActivity(loginSuccess, loginFailure, loginCancel, extras)
        is AbsBaseActivityKt -> startAbsLoginActivity(loginSuccess, loginFailure, loginCancel, extras)
        else -> RouteNavigator.openLogin(this)
    }
}

fun Context.launchLoginFromContext(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    extras: Bundle? = null,
) {
    if (this is Activity) {
        launchLogin(loginSuccess, loginFailure, loginCancel, extras)
    } else {
        RouteNavigator.openLogin(this)
    }
}

fun BaseActivityKt.startLoginActivity(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    extras: Bundle? = null
) {
    // The handler is assigned before launching so the login result is routed here. It replaces
    // whatever handler the activity held before.
    startActivityBack = { result ->
        handleLoginResult(loginSuccess, loginFailure, loginCancel, result)
    }

    startActivityLauncher.launch(
        Intent(this, RouteNavigator.getLoginPostcard().destination).apply {
            extras?.let { putExtras(it) }
        }
    )
}

fun AbsBaseActivityKt.startAbsLoginActivity(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    extras: Bundle? = null
) {
    startActivityBack = { result ->
        handleAbsLoginResult(loginSuccess, loginFailure, loginCancel, result)
    }

    startActivityLauncher.launch(
        Intent(this, RouteNavigator.getLoginPostcard().destination).apply {
            extras?.let { putExtras(it) }
        }
    )
}

private fun handleLoginResult(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    result: ActivityResult,
) {
    // RESULT_OK maps to success, RESULT_CANCELED to cancel and -2 to failure. Any other result
    // code runs no callback.
    when (result.resultCode) {
        Activity.RESULT_OK -> loginSuccess.invoke()
        Activity.RESULT_CANCELED -> loginCancel.invoke()
        // 登录失败
        -2 -> loginFailure.invoke()
    }
}

private fun handleAbsLoginResult(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    result: ActivityResult,
) {
    when (result.resultCode) {
        Activity.RESULT_OK -> loginSuccess.invoke()
        Activity.RESULT_CANCELED -> loginCancel.invoke()
        // 登录失败
        -2 -> loginFailure.invoke()
    }
}
