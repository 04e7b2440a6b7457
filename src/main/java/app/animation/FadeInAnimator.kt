/*
 * Builds one 300 ms linear animator that raises a view's alpha from the constructor's starting
 * value to fully opaque, returned as a one-element array to AnimatorFactory callers.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeInAnimator(
    private val alpha: Float = 0f,
) : AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        // 渐入动画
        val objectAnimatorA = ObjectAnimator.ofFloat(view, "alpha", alpha, 1f)
        objectAnimatorA.duration = 300
        objectAnimatorA.interpolator = LinearInterpolator()
        return arrayOf(objectAnimatorA)
    }

    companion object
}
