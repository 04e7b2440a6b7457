package com.dravator.basic.dao.model.events;

/**
 * Asks the chat room of a channel (and programme, of a type) to reload its messages.
 */
public class RftChatRefreshEvent {
    private String channelId;
    private String programId;
    private int rtfType;

    public RftChatRefreshEvent(String channelId, String programId, int rtfType) {
        this.channelId = channelId;
        this.programId = programId;
        this.rtfType = rtfType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getProgramId() {
        return programId;
    }

    public int getRtfType() {
        return rtfType;
    }
}
