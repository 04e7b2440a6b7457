package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Speech to text module ("/stt/SttService").
 */
public interface SttService extends IProvider {

    /**
     * Shows the voice input and hands the recognised text to the callback once.
     */
    void startVoiceToText(Context context, Function1<String, Unit> callback);

    /**
     * Starts listening; each recognised text is handed to the callback.
     */
    void startListening(Context context, Function1<String, Unit> callback);

    /**
     * Stops listening; the recogniser stays ready for the next start.
     */
    void stopListening();

    /**
     * Pauses listening when the screen goes away; the same as stopListening.
     */
    default void pause() {
        stopListening();
    }

    /**
     * Frees the recogniser.
     */
    void release();
}
