package navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import backpress.BackPressHandler;

/**
 * Offers the back key to the activity's fragments before the activity handles it: the visible
 * fragments, last added first, each one's children before itself. A fragment implementing
 * BackPressHandler that returns true consumes the key; otherwise a child fragment back stack is
 * popped if there is one.
 */
public final class BackPressHelper {

    private BackPressHelper() {
    }

    /**
     * @return true when a fragment handled the back press
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return activity != null && handleBackPress(activity.getSupportFragmentManager(), false);
    }

    public static boolean handleBackPress(Fragment fragment) {
        return fragment != null && handleBackPress(fragment.getChildFragmentManager(), true);
    }

    private static boolean handleBackPress(FragmentManager manager, boolean popChildStack) {
        if (manager == null || manager.isStateSaved()) {
            return false;
        }
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (isVisibleHandler(child) && dispatch(child)) {
                return true;
            }
        }
        if (popChildStack && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }

    private static boolean dispatch(Fragment fragment) {
        if (handleBackPress(fragment)) {
            return true;
        }
        return fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed();
    }

    private static boolean isVisibleHandler(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getUserVisibleHint()
                && fragment.isResumed();
    }
}
