package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply of a collect or its cancel: the content's id.
 */
public class NewsCollectBean extends BaseResponse implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
