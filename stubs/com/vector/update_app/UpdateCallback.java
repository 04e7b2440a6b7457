// Stand-in for com.vector.update_app's UpdateCallback, which no registry serves: the steps of one
// update check. Subclasses override the steps they care about.
package com.vector.update_app;

import com.google.gson.Gson;

public class UpdateCallback {
    /** Reads the server's answer; by default the library's own JSON shape. */
    protected UpdateAppBean parseJson(String json) {
        return new Gson().fromJson(json, UpdateAppBean.class);
    }

    /** A newer version exists: by default the update dialog is shown. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Called once the check's request has finished, whatever its outcome. */
    protected void onAfter() {
    }

    /** No newer version, or the check failed (error holds why). */
    protected void noNewApp(String error) {
    }

    /** Called before the check's request is sent. */
    protected void onBefore() {
    }
}
