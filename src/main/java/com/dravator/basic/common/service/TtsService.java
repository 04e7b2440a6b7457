package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Text to speech module ("/tts/TtsService").
 */
public interface TtsService extends IProvider {

    /**
     * Reads the text aloud.
     *
     * @param isMale         true for the male voice
     * @param beginSpeaking  called when speaking starts
     * @param bufferProgress (percent, begin, end, info) while synthesising
     * @param pause          called when speaking pauses
     * @param resume         called when speaking resumes
     * @param speakProgress  (percent, begin, end) while speaking
     * @param completed      called at the end with null, or with the error's description
     */
    void startSpeaking(String contentText, boolean isMale, Function0<Unit> beginSpeaking,
                       Function4<Integer, Integer, Integer, String, Unit> bufferProgress,
                       Function0<Unit> pause, Function0<Unit> resume,
                       Function3<Integer, Integer, Integer, Unit> speakProgress,
                       Function1<String, Unit> completed);

    void pauseSpeaking();

    void resumeSpeaking();

    void stopSpeaking();

    /**
     * The name other callers use for stopSpeaking.
     */
    default void stop() {
        stopSpeaking();
    }

    void release();

    /**
     * The player state; 1 while speaking.
     */
    int getState();

    void setMode(int mode);
}
