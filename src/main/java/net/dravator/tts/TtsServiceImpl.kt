/*
 * Plays text as synthesized speech behind the TtsService interface, registered under a route path.
 * init must run before speaking: it creates the SpeechUtility with the app id parameter and turns
 * logging off. Each playback control fetches the synthesizer from the ContextCompatUtils singleton
 * and quietly does nothing when there is none. Release, state and mode calls go straight to that
 * singleton. startSpeaking picks a voice and adjusts the text, then passes in a SynthesisListener
 * that relays engine events to the caller's optional lambdas.
 */
package net.dravator.tts

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import com.dravator.basic.common.service.TtsService
import app.integral.SiteConfig
import speech.ContextCompatUtils

@Route(path = "/tts/TtsService")
class TtsServiceImpl : TtsService {

    override fun init(context: Context?) {
        //设置平台id
        SpeechUtility.createUtility(context, SpeechConfig.buildAppIdParam())
        //关闭日志输出
        Setting.setShowLog(false)
    }

    override fun startSpeaking(
        contentText: String?,
        isMale: Boolean,
        beginSpeaking: (() -> Unit)?,
        bufferProgress: ((Int, Int, Int, String?) -> Unit)?,
        pause: (() -> Unit)?,
        resume: (() -> Unit)?,
        speakProgress: ((Int, Int, Int) -> Unit)?,
        completed: ((String?) -> Unit)?
    ) {
        // With no synthesizer, the whole call is a no-op, so none of the callbacks fire, not even
        // completed.
        val syn = ContextCompatUtils.getInstance().getSynthesizer() ?: return
        // A male request always uses one fixed voice. Otherwise the voice depends on the
        // SiteConfig flag.
        if (isMale) {
            syn.setParameter("voice_name", "vimary")//保存在合成音频名称
        } else {
            syn.setParameter("voice_name", if (SiteConfig.useXiaoyuVoice()) "xiaoyu" else "vixy")//保存在合成音频名称
        }
        // Every occurrence of the fixed phrase gets the bracketed marker appended right after it.
        // Null text and text without the phrase pass through unchanged.
        val content: String? = if (contentText != null && contentText.contains("霍林郭勒")) {
            contentText.replace("霍林郭勒", "霍林郭勒[=le4]")
        } else {
            contentText
        }
        // The voice parameter must be set before this call so it applies to this utterance.
        syn.startSpeaking(
            content, SynthesisListener(
                beginSpeaking,//开始合成回调
                bufferProgress,//合成进度
                pause,//暂停播放
                resume,//播放继续
                speakProgress,//播放进度
                completed,//回调接口
            )
        )
    }

    override fun pauseSpeaking() {
        val syn = ContextCompatUtils.getInstance().getSynthesizer() ?: return
        syn.pauseSpeaking()
    }

    override fun resumeSpeaking() {
        val syn = ContextCompatUtils.getInstance().getSynthesizer() ?: return
        syn.resumeSpeaking()
    }

    override fun stopSpeaking() {
        val syn = ContextCompatUtils.getInstance().getSynthesizer() ?: return
        syn.stopSpeaking()
    }

    override fun release() {
        ContextCompatUtils.getInstance().release()
    }

    override fun getState(): Int {
        return ContextCompatUtils.getInstance().getState()
    }

    override fun setMode(mode: Int) {
        ContextCompatUtils.getInstance().setMode(mode)
    }

    /**
     * Maps each engine callback to one optional lambda. A null lambda simply drops that event, and
     * onEvent is always ignored.
     */
    class SynthesisListener(
        private val beginCallback: (() -> Unit)?,
        private val bufferCallback: ((Int, Int, Int, String?) -> Unit)?,
        private val pausedCallback: (() -> Unit)?,
        private val resumedCallback: (() -> Unit)?,
        private val progressCallback: ((Int, Int, Int) -> Unit)?,
        private val completedCallback: ((String?) -> Unit)?
    ) : SynthesizerListener {

        override fun onSpeakBegin() {
            beginCallback?.invoke()
        }

        override fun onCompleted(speechError: SpeechError?) {
            // A successful finish reports null. A failure reports the error's plain description
            // string instead.
            completedCallback?.invoke(speechError?.getPlainDescription(true))
        }

        override fun onSpeakPaused() {
            pausedCallback?.invoke()
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }

        override fun onSpeakResumed() {
            resumedCallback?.invoke()
        }

        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
            bufferCallback?.invoke(percent, beginPos, endPos, info)
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            progressCallback?.invoke(percent, beginPos, endPos)
        }
    }
}
