package utils

import android.view.Window
import app.address.StatusBarUtils

/** The system bars of a dialog's window: laid under a transparent status bar, as the page behind it. */
class SystemBarUtil private constructor() {

    fun adaptWindow(window: Window?) {
        window?.let { StatusBarUtils.applyTransparentStatusBar(it) }
    }

    companion object {
        private val INSTANCE = SystemBarUtil()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
