/*
 * Returns the totals of several contents in one reply; each list entry is a NewsPropertiesBean
 * that names its own content by beanId.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Counts of several contents.
 */
public class NewsPropertiesResult extends BaseResponse implements Serializable {

    private List<NewsPropertiesBean> list;

    public List<NewsPropertiesBean> getList() {
        return list;
    }

    public void setList(List<NewsPropertiesBean> list) {
        this.list = list;
    }

}
