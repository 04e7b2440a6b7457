/*
 * Holds the home page top-news settings as received: an on switch, a position, a news count, a
 * protection switch and a list of channels. Each SyChannelBean also keeps client-only state,
 * namely the news chosen for the card and the index of the item shown. These two fields are
 * transient, so Java serialization drops them: after deserializing, the list is null and the index
 * is 0.
 */
package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;
import java.util.List;

/**
 * The "top news" block of the home page: channels whose first items are shown on top.
 */
public class TopNewsInfo implements Serializable {

    /** "1": on */
    private String syIsOpen;
    private String syPosition;
    /**
     * A primitive int, so it reads 0 when the reply or a setter never supplies it.
     */
    private int syNewsNumber;
    /** 1: on */
    private int enableSystemSecurityProtection;
    /**
     * Null until set. The getter returns this same list, so changes made by a caller are seen by
     * every holder of this object.
     */
    private List<SyChannelBean> syChannel;

    public String getSyIsOpen() {
        return syIsOpen;
    }

    public void setSyIsOpen(String syIsOpen) {
        this.syIsOpen = syIsOpen;
    }

    public String getSyPosition() {
        return syPosition;
    }

    public void setSyPosition(String syPosition) {
        this.syPosition = syPosition;
    }

    public int getSyNewsNumber() {
        return syNewsNumber;
    }

    public void setSyNewsNumber(int syNewsNumber) {
        this.syNewsNumber = syNewsNumber;
    }

    public int getEnableSystemSecurityProtection() {
        return enableSystemSecurityProtection;
    }

    public void setEnableSystemSecurityProtection(int enableSystemSecurityProtection) {
        this.enableSystemSecurityProtection = enableSystemSecurityProtection;
    }

    public List<SyChannelBean> getSyChannel() {
        return syChannel;
    }

    public void setSyChannel(List<SyChannelBean> syChannel) {
        this.syChannel = syChannel;
    }


    /** A channel of the top news block. */
    public static class SyChannelBean implements java.io.Serializable {
        /**
         * These three identifiers are all the server-side data a channel holds. The other two
         * fields are local to the client.
         */
        private String channelId;
        private String channelCode;
        private String channelName;
        /** The channel's news picked for the home top card (filled by the client, not by the server). */
        private transient java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> newsItemBeans;
        /** Which of newsItemBeans the top card shows now (client side, advanced page by page). */
        private transient int currentShowIdx;

        /**
         * Nothing in this class keeps the index inside newsItemBeans. Callers must check it
         * against the list size, which may be null or shorter after a refresh, before reading an
         * item.
         */
        public int getCurrentShowIdx() {
            return currentShowIdx;
        }

        public void setCurrentShowIdx(int currentShowIdx) {
            this.currentShowIdx = currentShowIdx;
        }

        public java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> getNewsItemBeans() {
            return newsItemBeans;
        }

        /**
         * Stores the reference as given, without copying. A fresh object or a deserialized copy
         * starts with null here, so the card has nothing to show until this is called.
         */
        public void setNewsItemBeans(java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> newsItemBeans) {
            this.newsItemBeans = newsItemBeans;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }
}
