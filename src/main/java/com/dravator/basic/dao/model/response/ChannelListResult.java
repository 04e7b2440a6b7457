/*
 * Reply bean for a channel list: the BaseResponse status fields plus the list's id, its alias and
 * the channels. It is Serializable, and so is ChannelBean, so the whole reply can be written out
 * with its list.
 */
package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A channel list reply (also cached locally by LocalDataManager).
 */
public class ChannelListResult extends BaseResponse implements Serializable {

    private String id;
    private String alias;
    /**
     * Null until set; an empty reply may leave it null instead of giving an empty list.
     */
    private List<ChannelBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<ChannelBean> getList() {
        return list;
    }

    public void setList(List<ChannelBean> list) {
        this.list = list;
    }

}
