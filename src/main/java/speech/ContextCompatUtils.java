package speech;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * Holder of the text-to-speech synthesizer the TTS module (TtsServiceImpl) speaks through: made
 * once on first use with the application's context, dropped by release(). getState() is the
 * player state the service reports: {@link #STATE_SPEAKING} while speaking, else
 * {@link #STATE_IDLE}. setMode keeps the play mode (the audio stream the speech goes to) and hands
 * it to the synthesizer as its "stream_type".
 */
public final class ContextCompatUtils {

    public static final int STATE_IDLE = 0;
    public static final int STATE_SPEAKING = 1;

    private static final ContextCompatUtils INSTANCE = new ContextCompatUtils();

    private SpeechSynthesizer synthesizer;
    private int mode = -1;

    private ContextCompatUtils() {
    }

    public static ContextCompatUtils getInstance() {
        return INSTANCE;
    }

    /** The synthesizer, made on first use; null when it can't be made (no application yet). */
    public synchronized SpeechSynthesizer getSynthesizer() {
        if (synthesizer == null) {
            Context context;
            try {
                context = Utils.getApp();
            } catch (RuntimeException e) {
                return null;
            }
            synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
            if (synthesizer != null && mode >= 0) {
                synthesizer.setParameter("stream_type", String.valueOf(mode));
            }
        }
        return synthesizer;
    }

    public synchronized void release() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
        }
    }

    public synchronized int getState() {
        return synthesizer != null && synthesizer.isSpeaking() ? STATE_SPEAKING : STATE_IDLE;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
        if (synthesizer != null) {
            synthesizer.setParameter("stream_type", String.valueOf(mode));
        }
    }
}
