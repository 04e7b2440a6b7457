package vi;

import com.dravator.basic.core.base.BaseWebViewFragment;

/**
 * Tells the page and the screen whether the page is shown: state 1 shown (resumed), 0 hidden
 * (paused), 2 gone (destroyed). The page gets {@code window.onAppPageStateChange(state)} when it
 * defines it; the two callbacks run when the page becomes shown or hidden.
 */
public class PageStateBridge {

    public BaseWebViewFragment fragment;
    public int pageState = -1;
    private Runnable onShown;
    private Runnable onHidden;

    public PageStateBridge(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    public void setCallbacks(Runnable onShown, Runnable onHidden) {
        this.onShown = onShown;
        this.onHidden = onHidden;
    }

    public int getPageState() {
        return pageState;
    }

    public void setPageState(int state) {
        if (state == pageState) {
            return;
        }
        pageState = state;
        if (state == 1 && onShown != null) {
            onShown.run();
        } else if (state != 1 && onHidden != null) {
            onHidden.run();
        }
        if (fragment != null) {
            fragment.evaluateJavascript("javascript:window.onAppPageStateChange&&window.onAppPageStateChange(" + state + ")");
        }
        if (state == 2) {
            fragment = null;
        }
    }
}
