// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSY's Debuger: player logging, on when setDebug(true).
package videolog;

import android.util.Log;

public class VideoLogger {
    private static final String TAG = "GSYVideoPlayer";
    private static volatile boolean debug;

    private VideoLogger() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void printfLog(String message) {
        if (debug && message != null) {
            Log.i(TAG, message);
        }
    }

    public static void printfError(String message) {
        if (debug && message != null) {
            Log.e(TAG, message);
        }
    }
}
