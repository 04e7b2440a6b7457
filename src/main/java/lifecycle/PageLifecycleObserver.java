package lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A view or helper that follows its page's lifecycle: added to the page's Lifecycle, it is told of
 * onCreate ... onDestroy; each callback does nothing unless overridden.
 *
 * Registered with the network callback (NetworkStateCallback.register), it is also told when its
 * content can play: onPageShown when a network becomes available, onPageHidden when it is lost,
 * onPageSelected with the validated transport (2 Wi-Fi, 3 another).
 */
public interface PageLifecycleObserver extends DefaultLifecycleObserver, app.lifecycle.PageLifecycleObserver {

    default void onPageSelected(int pageIndex) {
    }

    default void onPageShown() {
    }

    default void onPageHidden() {
    }

    @Override
    default void onNetworkChanged(int state) {
        if (state == 0) {
            onPageShown();
        } else if (state == 1) {
            onPageHidden();
        } else {
            onPageSelected(state);
        }
    }
}
