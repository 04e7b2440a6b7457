/*
 * Callback contract for content actions, their results, and plain user actions.
 */
package app.integral;

public interface ActionCallback {
    void onAction(String action, String contentId);

    void onActionResult(String action, String result);

    void onUserAction(String action);
}
