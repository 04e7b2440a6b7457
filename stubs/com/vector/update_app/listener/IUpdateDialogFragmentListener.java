// Stand-in for com.vector.update_app's dialog listener, which no registry serves.
package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

public interface IUpdateDialogFragmentListener {
    /** The user closed the "new version" dialog without updating. */
    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);
}
