package app.view

import android.view.View

/** Takes the view out of the layout (GONE), as ext.ViewVisibility.hide. */
fun View.hide() {
    visibility = View.GONE
}
