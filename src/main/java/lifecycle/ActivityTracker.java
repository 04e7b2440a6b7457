package lifecycle;

/**
 * Activity lifecycle callbacks registered once by CoreApplication (and unregistered in
 * onTerminate). It keeps the same record as the base application's ActivityLifecycleManager: the
 * created activities, the resumed one and the started count.
 */
public class ActivityTracker extends ActivityLifecycleManager {
}
