package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the animators that run on a view (e.g. {@link FadeInAnimator}: a 300 ms fade in).
 */
public interface AnimatorFactory {
    Animator[] createAnimators(View view);
}
