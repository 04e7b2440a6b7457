package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.rtf.EPGBean;

/**
 * Posted by the programme guide when a programme is picked: live (the channel's stream) or a
 * past programme's recording.
 */
public class ChangeProgramEvent {
    private EPGBean epgBean;
    private boolean live;

    public ChangeProgramEvent(EPGBean epgBean, boolean live) {
        this.epgBean = epgBean;
        this.live = live;
    }

    public EPGBean getEpgBean() {
        return epgBean;
    }

    public boolean isLive() {
        return live;
    }
}
