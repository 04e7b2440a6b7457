package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the content check of a text: list holds the sensitive words found (empty or null when
 * none).
 */
public class ContentCheckResponse extends BaseResponse implements Serializable {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
