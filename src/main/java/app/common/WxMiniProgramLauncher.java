package app.common;

import android.content.Context;

/**
 * Launches a WeChat mini program; see {@link MiniProgramOpenUtils}.
 */
public final class WxMiniProgramLauncher {

    private WxMiniProgramLauncher() {
    }

    public static boolean launch(Context context, String originalId, String path) {
        return MiniProgramOpenUtils.open(context, originalId, path);
    }
}
