package com.dravator.basic.core.base

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts an activity from a page and hands its result (code and data) to a callback, through the
 * host activity's result registry; the registration ends with the result.
 */
object ActivityResultHelper {

    private val keys = AtomicInteger()

    fun launch(fragment: Fragment, intent: Intent, callback: (ActivityResult) -> Unit) {
        launch(fragment.requireActivity(), intent, callback)
    }

    fun launch(activity: ComponentActivity, intent: Intent, callback: (ActivityResult) -> Unit) {
        start(activity, intent, null, callback)
    }

    /** With launch options; callback gets the result's data Intent (null when there is none), whatever the code (RouteNavigator). */
    fun launch(activity: ComponentActivity, intent: Intent, options: ActivityOptionsCompat?, callback: (Intent?) -> Unit) {
        if (!activity.isFinishing) start(activity, intent, options) { result -> callback(result.data) }
    }

    private fun start(activity: ComponentActivity, intent: Intent, options: ActivityOptionsCompat?, callback: (ActivityResult) -> Unit) {
        var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "ActivityResultHelper#" + keys.incrementAndGet(), ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            callback(result)
        }
        launcher.launch(intent, options)
    }
}

/** Starts the activity of intent and hands its result to callback (ActivityResultHelper). */
fun Fragment.startForResult(intent: Intent, callback: (ActivityResult) -> Unit) =
    ActivityResultHelper.launch(this, intent, callback)

/** Same as [startForResult], from an activity. */
fun ComponentActivity.launchForResult(intent: Intent, callback: (ActivityResult) -> Unit) =
    ActivityResultHelper.launch(this, intent, callback)
