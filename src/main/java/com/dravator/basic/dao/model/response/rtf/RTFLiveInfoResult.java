package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A radio or TV channel's live info: the stream, share link, cover, name, type (1 TV, 2 radio),
 * whether its programmes are recorded, and whether radio shows a picture (isBroadcastImg 1).
 */
public class RTFLiveInfoResult extends BaseResponse {
    private String id;
    private String url;
    private String shareUrl;
    private String coverImg;
    private String channelName;
    private int type;
    private int recordSwitch;
    private int isBroadcastImg;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getType() {
        return type;
    }

    public int getRecordSwitch() {
        return recordSwitch;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }
}
