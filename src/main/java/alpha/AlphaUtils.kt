package alpha

import android.view.View

/** Sets a view's opacity (TopicDetailActivity fades its header as it scrolls away). */
object AlphaUtils {
    @JvmStatic
    fun setAlpha(view: View, alpha: Float) {
        view.alpha = alpha
    }
}
