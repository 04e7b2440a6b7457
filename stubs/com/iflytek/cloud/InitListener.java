// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, Msc.jar), which no registry serves.
// Plain: only the members the app calls; no speech engine is loaded.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
