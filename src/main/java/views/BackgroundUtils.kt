package views

import android.view.View

/** A view's background from a drawable resource (the publish page's submit button). */
object BackgroundUtils {
    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)
}
