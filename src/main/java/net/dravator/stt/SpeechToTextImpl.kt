/*
 * Starts the platform speech recogniser and passes the recognised text to the caller's callback,
 * or an empty string when no usable text came back. startVoiceToText listens once, and
 * startListening listens again after each result. Both go through listen, which keeps the one live
 * recogniser in a field that stopListening cancels and release destroys and clears.
 */
package net.dravator.stt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.SttService

/**
 * Speech to text over the platform's recogniser: the recognised text goes to the caller's callback.
 */
@Route(path = "/stt/SttService")
class SpeechToTextImpl : SttService {

    /**
     * Set only by listen and cleared by release; the listener restarts through this field, so
     * after release a pending restart does nothing.
     */
    private var recognizer: SpeechRecognizer? = null

    override fun init(context: Context?) {
    }

    override fun startVoiceToText(context: Context, callback: (String) -> Unit) {
        listen(context, callback, false)
    }

    override fun startListening(context: Context, callback: (String) -> Unit) {
        listen(context, callback, true)
    }

    override fun stopListening() {
        recognizer?.cancel()
    }

    override fun release() {
        recognizer?.destroy()
        recognizer = null
    }

    /** A new recogniser for each start; with [again] on, it listens again after each result until stopped. */
    private fun listen(context: Context, callback: (String) -> Unit, again: Boolean) {
        // Drops the recogniser of an earlier start so it does not keep listening beside the new
        // one.
        recognizer?.destroy()
        // The application context keeps the recogniser from holding on to the caller's own
        // context.
        val speech = SpeechRecognizer.createSpeechRecognizer(context.applicationContext)
        recognizer = speech
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        speech.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle?) {
                // Takes the first candidate, or an empty string when the bundle or its list is
                // null or empty.
                callback(results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull() ?: "")
                if (again) recognizer?.startListening(intent)
            }

            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onError(error: Int) {
                // In repeating mode a silence timeout or a no-match error restarts quietly; any
                // other error, or any error in one-shot mode, calls back with an empty string.
                if (again && (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT || error == SpeechRecognizer.ERROR_NO_MATCH)) {
                    recognizer?.startListening(intent)
                } else {
                    callback("")
                }
            }
            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        speech.startListening(intent)
    }
}
