package com.dravator.basic.dao.model.response.news;

/**
 * One header item of a news list (navigation grid, top news, services, countdown card ...): its
 * type, which picks the header's layout (e.g. 20003 channel grid, 20025 top news of style 9), and
 * its data, usually a list (of ChannelBean, NewsItemBean ...) or a ChannelHeaderTop9Data.
 */
public class ChannelHeaderData {
    private int type;
    private Object itemData;

    public ChannelHeaderData() {
    }

    public ChannelHeaderData(int type, Object itemData) {
        this.type = type;
        this.itemData = itemData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The header's data, in the type its holder expects. */
    @SuppressWarnings("unchecked")
    public <T> T getItemData() {
        return (T) itemData;
    }

    public void setItemData(Object itemData) {
        this.itemData = itemData;
    }
}
