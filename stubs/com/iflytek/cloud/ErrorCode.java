// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, Msc.jar), which no registry serves.
// Plain: only the members the app calls; no speech engine is loaded.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
