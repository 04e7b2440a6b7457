// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, Msc.jar), which no registry serves.
// A plain engine with only the members the app calls: no sound is made. startSpeaking "speaks" the
// text on the main looper, a tenth of it every 200 ms, and reports it as the SDK does:
// onSpeakBegin, onSpeakProgress(percent, 0, end of the part spoken), onCompleted(null) at the end;
// pauseSpeaking / resumeSpeaking hold and continue it, stopSpeaking ends it unreported. isSpeaking
// is true from the start to the end or stop. An empty text answers onCompleted with an error; no listener, nothing.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** The SDK's error code for a text it cannot speak. */
    public static final int ERROR_TEXT_EMPTY = 20009;

    private static SpeechSynthesizer synthesizer;
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable step;
    private SynthesizerListener listener;
    private boolean paused;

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

    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        if (text == null || text.isEmpty() || listener == null) {
            if (listener != null) {
                listener.onCompleted(new SpeechError(ERROR_TEXT_EMPTY, "文本为空"));
            }
            return ERROR_TEXT_EMPTY;
        }
        SynthesizerListener to = listener;
        this.listener = to;
        int[] percent = {0};
        step = new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechSynthesizer.this) {
                    if (step != this) {
                        return;
                    }
                    percent[0] += 10;
                    to.onSpeakProgress(percent[0], 0, text.length() * percent[0] / 100);
                    if (percent[0] < 100) {
                        handler.postDelayed(this, 200);
                        return;
                    }
                    step = null;
                }
                to.onCompleted(null);
            }
        };
        to.onSpeakBegin();
        handler.postDelayed(step, 200);
        return ErrorCode.SUCCESS;
    }

    public synchronized void pauseSpeaking() {
        if (step != null && !paused) {
            paused = true;
            handler.removeCallbacks(step);
            listener.onSpeakPaused();
        }
    }

    public synchronized void resumeSpeaking() {
        if (step != null && paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.postDelayed(step, 200);
        }
    }

    public synchronized void stopSpeaking() {
        if (step != null) {
            handler.removeCallbacks(step);
        }
        step = null;
        paused = false;
    }

    public synchronized boolean isSpeaking() {
        return step != null;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }
}
