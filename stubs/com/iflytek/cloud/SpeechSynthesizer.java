// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, Msc.jar), which no registry serves.
// Plain: only the members the app calls; no speech engine is loaded.
// No speech is synthesised: startSpeaking answers at once with onCompleted(error "engine not
// available"), and nothing is ever speaking.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** The SDK's error code for a missing speech component. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = 21001;

    private static SpeechSynthesizer synthesizer;
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return synthesizer;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            listener.onCompleted(new SpeechError(ERROR_ENGINE_NOT_AVAILABLE, "语音合成引擎不可用"));
        }
        return ERROR_ENGINE_NOT_AVAILABLE;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }

    public boolean isSpeaking() {
        return false;
    }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }
}
