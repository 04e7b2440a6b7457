/*
 * Prefixes "appid=" to the SPEECH_APPID metadata value for speech setup.
 */
package net.dravator.tts

import app.common.MetaDataUtils

class SpeechConfig {
    companion object AppIdProvider {
        fun buildAppIdParam() = "appid=" + MetaDataUtils.getMetaDataValue("SPEECH_APPID")
    }
}
