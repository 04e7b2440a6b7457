// Stand-in for Umeng share SDK's Config, which no registry serves. Plain: holds the mini program mode.
package com.umeng.socialize;

public class Config {
    /** 0 release, 1 test, 2 preview: the WeChat mini program version a share opens. */
    public static int miniType = 0;

    private Config() {
    }

    public static void setMiniTest() {
        miniType = 1;
    }

    public static void setMiniPreView() {
        miniType = 2;
    }

    public static void setMini() {
        miniType = 0;
    }
}
