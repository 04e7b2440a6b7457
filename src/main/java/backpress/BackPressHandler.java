package backpress;

/**
 * A fragment that wants the back key first. BackPressHelper offers the key to the visible
 * fragments, innermost first.
 */
public interface BackPressHandler {
    /**
     * @return true when the fragment consumed the back press
     */
    boolean onBackPressed();
}
