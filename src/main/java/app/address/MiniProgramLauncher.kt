package app.address

import android.content.Context
import android.util.Log

/**
 * Starts the uni-app mini programs (ids "__UNI__…") that some tabs and links open. Their runtime,
 * DCloud's uniMP SDK, is an outside SDK that no registry serves and that this build does not
 * contain, so a launch is recorded in the log and answers false (nothing opens).
 */
object MiniProgramLauncher {

    private const val TAG = "MiniProgramLauncher"

    /** Last mini program asked for (id and page path), for tests and diagnostics. */
    @Volatile
    var lastRequest: Pair<String, String?>? = null
        private set

    fun open(context: Context?, appId: String?): Boolean = launchWithPath(context, appId, null)

    fun launch(context: Context?, appId: String?): Boolean = launchWithPath(context, appId, null)

    fun launchWithPath(context: Context?, appId: String?, path: String?): Boolean {
        if (context == null || appId.isNullOrEmpty()) {
            return false
        }
        lastRequest = appId to path
        Log.i(TAG, "uni mini program runtime not in this build: $appId ${path ?: ""}")
        return false
    }

    /** The mini programs open at the moment: none stay open, as their runtime is not in this build. */
    object MiniProgramOpener {
        @JvmStatic
        fun closeAll() {
            Log.i(TAG, "close all mini programs")
        }
    }
}
