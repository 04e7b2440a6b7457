package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A page of news items (live lists).
 */
public class NewsContentResult2 extends BaseResponse implements Serializable {

    private List<NewsItemBean> list;
    private int total;

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
