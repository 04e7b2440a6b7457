package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.io.Serializable;

/**
 * One entry of the "me" page's menus: a drawable resource (or, when it is 0, the channel's thumb),
 * its text and whether a red dot shows on it.
 */
public class MeItemBean implements Serializable {

    private int item_pic;
    private String item_txt;
    private boolean showRedDot;
    private ChannelBean channelBean;

    public MeItemBean() {
    }

    public MeItemBean(int item_pic, String item_txt) {
        this.item_pic = item_pic;
        this.item_txt = item_txt;
    }

    public int getItem_pic() {
        return item_pic;
    }

    public void setItem_pic(int item_pic) {
        this.item_pic = item_pic;
    }

    public String getItem_txt() {
        return item_txt;
    }

    public void setItem_txt(String item_txt) {
        this.item_txt = item_txt;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public ChannelBean getChannelBean() {
        return channelBean;
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }
}
