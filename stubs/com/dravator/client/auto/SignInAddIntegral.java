// Stand-in for the maker's O2O client SDK (com.dravator.client), which no registry serves: the task-finish id only.
package com.dravator.client.auto;

/**
 * Holds the id of the activity whose task the user is finishing (set from the H5 "finishTask"
 * bridge call), for the points report that follows.
 */
public final class SignInAddIntegral {

    /**
     * The activity id of the task being finished; null when none.
     */
    public static String activityId;

    private SignInAddIntegral() {
    }

    /**
     * Returns the activity id and clears it, so one finish is reported once.
     */
    public static synchronized String takeActivityId() {
        String id = activityId;
        activityId = null;
        return id;
    }
}
