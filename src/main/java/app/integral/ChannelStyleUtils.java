package app.integral;

import com.dravator.basic.dao.model.response.ChannelBean;

/**
 * Which list style a channel gets.
 */
public final class ChannelStyleUtils {

    /** Channel type of video channels. */
    public static final int CHANNEL_TYPE_VIDEO = 2;

    private ChannelStyleUtils() {
    }

    /** A video channel (type 2): its list shows landscape video cards. */
    public static boolean isHorVideoChannel(ChannelBean channel) {
        return channel != null && channel.getChannelType() == CHANNEL_TYPE_VIDEO;
    }
}
