package live

import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean

/**
 * Switches the radio / TV live page's player between the channel's live stream and a past
 * programme's recording picked in the programme guide.
 */
object LiveProgramSwitcher {

    /**
     * Live plays the channel's stream (liveBean.url) with no progress bar; otherwise the
     * programme's recording (epgBean.playBackUrl) is played and can be sought. A programme with no
     * recording leaves the player as it is. play starts the new source at once.
     */
    fun switchProgram(rtfType: Int, isLive: Boolean, player: XYVideoPlayer?, liveBean: RTFLiveBean?,
                      epgBean: EPGBean?, play: Boolean) {
        player ?: return
        val url = if (isLive) liveBean?.url else epgBean?.playBackUrl
        if (url.isNullOrEmpty()) {
            return
        }
        val title = if (isLive) liveBean?.channelName else epgBean?.title
        player.release()
        player.setLive(isLive)
        // radio (type 2) keeps its audio display across programmes
        if (rtfType == 2) {
            player.setAudio(liveBean?.isBroadcastImg == 0)
        }
        player.setUpLazy(url, false, null, null, title)
        if (play) {
            player.startPlayLogic()
        }
    }
}
