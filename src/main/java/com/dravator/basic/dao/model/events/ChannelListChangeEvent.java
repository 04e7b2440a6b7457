package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.ChannelBean;
import java.util.List;

/**
 * The result of the channel editor. When isChangeChannel is true, channelList is the new ordered
 * channel list; otherwise selectChannel (if any) is the channel the user tapped to open.
 */
public class ChannelListChangeEvent {
    public boolean isChangeChannel = false;
    private List<ChannelBean> channelList;
    private ChannelBean selectChannel;

    public ChannelListChangeEvent(boolean isChangeChannel, List<ChannelBean> channelList, ChannelBean selectChannel) {
        this.isChangeChannel = isChangeChannel;
        this.channelList = channelList;
        this.selectChannel = selectChannel;
    }

    public List<ChannelBean> getChannelList() {
        return channelList;
    }

    public ChannelBean getSelectChannel() {
        return selectChannel;
    }

    public boolean isChangeChannel() {
        return isChangeChannel;
    }

    public void setChangeChannel(boolean changeChannel) {
        isChangeChannel = changeChannel;
    }

    public void setChannelList(List<ChannelBean> channelList) {
        this.channelList = channelList;
    }

    public void setSelectChannel(ChannelBean selectChannel) {
        this.selectChannel = selectChannel;
    }
}
